// Stand-in for TuSDK's org.lasque.tusdk.core.utils.TLog (TuSDK is not served): the SDK's log,
// written to logcat while TuSdk.enableDebugLog(true) is in force.
package org.lasque.tusdk.core.utils;

import android.util.Log;

import org.lasque.tusdk.core.TuSdk;

public class TLog {

    private static final String TAG = "TuSdk";

    public static void e(String format, Object... args) {
        if (TuSdk.isDebugLog()) Log.e(TAG, String.format(format, args));
    }
}
