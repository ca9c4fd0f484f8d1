/*
 * Footer view for the refresh layout: startAnim lazily builds one endless 750 ms animator whose
 * values pick which of three balls is drawn full size, and reset cancels it and returns to the
 * first ball. onDraw reads pulseIndex, so each animator update only stores it and invalidates.
 */
package com.nortatra.kuso.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * Load-more footer of the refresh layouts: three small balls that pulse in turn while loading.
 */
public class SmallBallPulseView extends View implements IBottomView {

    private Paint paint;
    private float radius;
    private float gap;
    //当前放大的小球
    private int pulseIndex = 0;
    private ValueAnimator animator;

    public SmallBallPulseView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#999999"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // Starting one step left of centre puts the middle ball exactly at the centre, with the
        // others one step (2·radius + gap) on either side.
        float x = getWidth() / 2f - 2 * radius - gap;
        for (int i = 0; i < 3; i++) {
            // The pulsing ball is drawn at full size, the others at 60%.
            canvas.drawCircle(x, y, i == pulseIndex ? radius : radius * 0.6f, paint);
            x += 2 * radius + gap;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 3);
            animator.setDuration(750);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The integer value truncates, so 0, 1 and 2 each hold for about a third of
                    // the 750 ms; 3 appears only at the very end and is folded into 2.
                    pulseIndex = Math.min((Integer) animation.getAnimatedValue(), 2);
                    invalidate();
                }
            });
        }
        // Repeated startAnim calls while dragging don't restart the cycle.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        pulseIndex = 0;
        invalidate();
    }
}
