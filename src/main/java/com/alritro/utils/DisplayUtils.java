package com.alritro.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.WindowManager;

/**
 * Screen sizes from the system display metrics, so no Context is needed.
 */
public class DisplayUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Hides the status bar. Callers run it from getLayoutId, before the content view is set.
     */
    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static float getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
