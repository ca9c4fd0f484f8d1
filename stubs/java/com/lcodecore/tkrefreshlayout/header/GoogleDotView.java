// Stands in for TwinklingRefreshLayout's GoogleDotView header (com.lcodecore:tkrefreshlayout, not
// served here): a row of pulsing dots, written from the app's callers.
package com.lcodecore.tkrefreshlayout.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IHeaderView;

/**
 * Five dots centred in the view, moved sideways by cir_x pixels. They pulse one after another
 * from startAnim until reset.
 */
public class GoogleDotView extends View implements IHeaderView {

    private static final int DOTS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int cirX;
    private float phase;
    private ValueAnimator animator;

    public GoogleDotView(Context context) {
        this(context, null);
    }

    public GoogleDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoogleDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
    }

    public void setCir_x(int cir_x) {
        cirX = cir_x;
        invalidate();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(800);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    phase = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.start();
    }

    @Override
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        float gap = radius * 3;
        float x = getWidth() / 2f + cirX - gap * (DOTS - 1) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < DOTS; i++) {
            // Each dot swells in turn: its scale peaks when phase passes its share of the cycle.
            float distance = Math.abs(phase - (float) i / DOTS);
            float scale = 1f + 0.5f * Math.max(0f, 1f - distance * DOTS);
            canvas.drawCircle(x + gap * i, y, radius * scale, paint);
        }
    }
}
