// Stand-in for TuSDK's org.lasque.tusdk.core.utils.ThreadHelper (TuSDK is not served): running work
// later on the main thread, or now on a thread of its own.
package org.lasque.tusdk.core.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static void runThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}
