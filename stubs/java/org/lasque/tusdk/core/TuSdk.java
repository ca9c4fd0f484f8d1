// Stand-in for TuSDK's org.lasque.tusdk.core.TuSdk (TuSDK is not served): start-up (app key,
// debug log) and the message hub through which the recording screens show toasts, errors and
// status texts.
package org.lasque.tusdk.core;

import android.content.Context;
import android.widget.Toast;

public class TuSdk {

    private static final MessageHub MESSAGE_HUB = new MessageHub();
    private static String appKey;
    private static boolean debugLog;

    public static void enableDebugLog(boolean enable) {
        debugLog = enable;
    }

    public static boolean isDebugLog() {
        return debugLog;
    }

    public static void init(Context context, String key) {
        appKey = key;
        TuSdkContext.init(context);
    }

    public static MessageHub messageHub() {
        return MESSAGE_HUB;
    }

    /** Shows one message at a time, as a toast. */
    public static class MessageHub {

        private Toast current;
        private boolean navigationBarHidden;

        /** Kept for the views a message is shown over. */
        public void applyToViewWithNavigationBarHidden(boolean hidden) {
            navigationBarHidden = hidden;
        }

        public void showToast(Context context, String text) {
            show(context, text);
        }

        public void showToast(Context context, int resId) {
            show(context, context.getString(resId));
        }

        public void showError(Context context, String text) {
            show(context, text);
        }

        public void showError(Context context, int resId) {
            show(context, context.getString(resId));
        }

        public void setStatus(Context context, String text) {
            show(context, text);
        }

        public void dismissRightNow() {
            if (current != null) current.cancel();
            current = null;
        }

        private void show(Context context, String text) {
            dismissRightNow();
            current = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            current.show();
        }
    }
}
