package com.nortatra.kuso.ui.component;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * The red packet's "open" button spinning about its vertical axis, a full turn every 800 ms, until
 * the animation is cleared.
 */
public class OpenAnimation extends Animation {

    private Camera camera = new Camera();
    private float centerX;
    private float centerY;

    public OpenAnimation() {
        setDuration(800);
        setRepeatCount(INFINITE);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        camera.save();
        camera.rotateY(360 * interpolatedTime);
        camera.getMatrix(matrix);
        camera.restore();
        // Rotates about the view's centre instead of its left edge.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
