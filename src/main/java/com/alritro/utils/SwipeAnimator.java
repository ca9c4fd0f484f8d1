package com.alritro.utils;

import android.view.View;

/**
 * Slides a panel (the play detail's reply panel) up into view and back down out of it.
 * Distances are in dp.
 */
public class SwipeAnimator {

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * Shows the view and slides it up by distance from below its place.
     */
    public void animate(int duration, View view, int distance) {
        view.setVisibility(View.VISIBLE);
        view.setTranslationY(distance * view.getResources().getDisplayMetrics().density);
        view.animate().translationY(0).setDuration(duration).start();
    }

    /**
     * Slides the view down by distance, hides it and puts it back in place, then tells the
     * listener, if any.
     */
    public void animate(int duration, final View view, int distance, final OnAnimationEndListener listener) {
        view.animate()
                .translationY(distance * view.getResources().getDisplayMetrics().density)
                .setDuration(duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        view.setTranslationY(0);
                        if (listener != null) {
                            listener.onAnimationEnd();
                        }
                    }
                })
                .start();
    }
}
