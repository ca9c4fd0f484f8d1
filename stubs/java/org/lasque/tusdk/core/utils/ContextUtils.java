// Stand-in for TuSDK's org.lasque.tusdk.core.utils.ContextUtils (TuSDK is not served): dp
// conversion and the app's name for a given context.
package org.lasque.tusdk.core.utils;

import android.content.Context;

public class ContextUtils {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
