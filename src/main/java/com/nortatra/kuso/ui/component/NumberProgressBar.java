/*
 * Progress bar drawn by hand: the setters clamp progress into 0..max and invalidate, and onDraw
 * lays the reached line, the percentage text and the unreached line left to right across the
 * padded width. The last requested progress is kept so that a later setMax can clamp it again.
 */
package com.nortatra.kuso.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part:
 * reached bar, "42%", unreached bar.
 */
public class NumberProgressBar extends View {

    private int max = 100;
    private int progress = 0;
    private int requestedProgress = 0;
    private Paint reachedPaint;
    private Paint unreachedPaint;
    private Paint textPaint;
    private float textOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        reachedPaint.setColor(Color.parseColor("#FD5858"));
        reachedPaint.setStrokeWidth(2 * density);
        unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unreachedPaint.setColor(Color.parseColor("#CCCCCC"));
        unreachedPaint.setStrokeWidth(2 * density);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#FD5858"));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textOffset = 3 * density;
    }

    public void setMax(int max) {
        this.max = max;
        // Example: setProgress(150) with max 100 shows 100; a later setMax(200) restores 150 from
        // requestedProgress.
        this.progress = Math.max(0, Math.min(requestedProgress, max));
        invalidate();
    }

    public void setProgress(int progress) {
        // Kept within 0..max.
        this.requestedProgress = progress;
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Multiplying as long keeps progress * 100 from overflowing int; 42 of 100 gives "42%",
        // and 1 of 3 rounds down to "33%".
        String text = (int) (progress * 100L / max) + "%";
        float textWidth = textPaint.measureText(text);
        float left = getPaddingLeft();
        // The bar length leaves room for the text and its two gaps, so at full progress the text
        // still ends at the right padding.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * textOffset;
        float y = getHeight() / 2f;
        float reachedEnd = left + width * progress / max;
        if (progress > 0) {
            canvas.drawLine(left, y, reachedEnd, y, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Shifting the baseline by half of descent plus ascent centres the text vertically on the
        // line.
        canvas.drawText(text, textStart, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawLine(unreachedStart, y, getWidth() - getPaddingRight(), y, unreachedPaint);
        }
    }
}
