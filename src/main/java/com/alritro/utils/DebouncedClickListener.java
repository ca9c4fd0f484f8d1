package com.alritro.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops repeated taps: onSingleClick runs at most once per second.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000L;

    /**
     * Starts one interval back, so the first tap always passes, even right after boot.
     */
    private long lastClickTime = -MIN_CLICK_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_INTERVAL) {
            lastClickTime = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
