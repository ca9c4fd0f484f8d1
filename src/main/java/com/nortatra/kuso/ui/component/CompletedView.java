/*
 * A round progress view drawn entirely in onDraw: a filled inner circle, a full background ring
 * around it, and a progress arc with a centred text label. initAttributes reads the radius, stroke
 * width and three colours from styled attributes. initPaints then builds the paints from those
 * values, so it must run second. setProgress stores a new value and requests a redraw.
 */
package com.nortatra.kuso.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.nortatra.kuso.R;

public class CompletedView extends View {

    /**
     * Set on each draw while progress is above zero, then measured and drawn.
     */
    String label;
    //小球的radius
    private float radius;
    // 圆环的半径
    private float arcRadius;
    //圆环的宽度
    private float strokeWidth;
    //圆环的颜色
    private int ringColor;
    //圆的颜色
    private int circleColor;
    //进度条的颜色
    private int progressColor;

    /**
     * Recomputed in every onDraw from the current width and height, so the drawing stays centred
     * after a resize.
     */
    private int centerX;
    private int centerY;

    /**
     * The arc sweep is progress divided by max, so progress 100 draws a full ring.
     */
    private int max = 100;
    private int progress = 100;
    private int defaultMax = 100;

    private float textWidth;
    private float textHeight;// 字体高度

    private Paint circlePaint;// 圆的paint
    private Paint bgArcPaint;// 既定进度条的paint
    private Paint progressArcPaint;// 当前进度条的paint

    private Paint textPaint;// 字体的paint

    /**
     * Only the XML inflation constructor exists, so the view is meant to be declared in a layout.
     */
    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initPaints();
    }

    /**
     * Reads attributes by fixed index: 0 inner circle colour, 1 radius (default 80 px), 2 ring
     * colour, 3 progress and text colour, 4 stroke width (default 10 px). The arc radius is radius
     * plus half the stroke, e.g. 80 + 10/2 = 85, so the stroke covers 80 to 90 and just meets the
     * inner circle.
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.TasksCompletedView, 0, 0);

        radius = typedArray.getDimension(1, 80);

        strokeWidth = typedArray.getDimension(4, 10);
        //初始化颜色
        circleColor = typedArray.getColor(0, 0xFFFFFFFF);
        progressColor = typedArray.getColor(3, 0xFFFFFFFF);
        ringColor = typedArray.getColor(2, 0xFFFFFFFF);
        //计算出进度条的半径
        arcRadius = radius + strokeWidth / 2;

    }

    private void initPaints() {
        //初始化画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);

        bgArcPaint = new Paint();
        bgArcPaint.setAntiAlias(true);
        bgArcPaint.setColor(ringColor);
        bgArcPaint.setStyle(Paint.Style.STROKE);
        bgArcPaint.setStrokeWidth(strokeWidth);

        progressArcPaint = new Paint();
        progressArcPaint.setAntiAlias(true);
        progressArcPaint.setColor(progressColor);
        progressArcPaint.setStyle(Paint.Style.STROKE);
        progressArcPaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(progressColor);
        textPaint.setTextSize(ConvertUtils.sp2px(14));

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The height from ascent to descent, rounded up. onDraw uses it to place the text
        // baseline.
        textHeight = (int) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        //画内圆
        canvas.drawCircle(centerX, centerY, radius, circlePaint);

        // 绘制默认外环
        RectF bgRect = new RectF();
        bgRect.left = centerX - arcRadius;//确定外切矩形范围
        bgRect.top = centerY - arcRadius;
        bgRect.right = centerX - arcRadius + arcRadius * 2; //宽高一样，所以是正方形
        bgRect.bottom = centerY - arcRadius + arcRadius * 2;

        //画圆环 圆弧
        canvas.drawArc(bgRect, 0, 360, false, bgArcPaint);

        // At zero or negative progress, neither the progress arc nor the label is drawn; only the
        // circle and background ring show.
        if (progress > 0) {
            // The sweep starts at 0° (to the right) and is negative, so it runs anticlockwise. For
            // example progress 50 of max 100 gives -180, a half ring over the top.
            RectF rectF = new RectF();
            rectF.left = centerX - arcRadius;//确定外切矩形范围
            rectF.top = centerY - arcRadius;
            rectF.right = centerX - arcRadius + arcRadius * 2; //宽高一样，所以是正方形
            rectF.bottom = centerY - arcRadius + arcRadius * 2;

            //画圆环上面的进度条
            //起始角度是0°（右方向）
            //绘制的角度大小 = -360*(进度值占总值的比率)
            canvas.drawArc(rectF, 0, -360 * ((float) progress / max), false, progressArcPaint);

            //绘制进度文字说明
            if (progress / 20 + 1 <= 2) {
                label = "跳过";
            } else {
                label = "跳过";
            }
            //画进度文字
            textWidth = textPaint.measureText(label, 0, label.length());
            // Half the measured width is subtracted to centre the text horizontally. Adding a
            // quarter of the text height to the centre drops the baseline so the glyphs sit
            // roughly centred vertically.
            canvas.drawText(label, centerX - textWidth/2, centerY+textHeight/4, textPaint);
        }
    }


    /**
     * postInvalidate can be called from any thread. No range check is done, so values above max
     * draw a sweep past a full turn.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        //因为数值改变了，需要重新绘制刷新UI
        postInvalidate();
    }



    /**
     * Has no methods; the stored listener is never called in this class.
     */
    public interface CompleteListener {

    }
    private CompleteListener completeListener;

    public void setCompleteListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }
}
