// Stand-in for TuSDK's org.lasque.tusdk.core.view.TuSdkViewHelper (TuSDK is not served): the alert
// with a cancel and a confirm button that reports to its delegate, and a click listener that
// lets through one click at a time.
package org.lasque.tusdk.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.View;

public class TuSdkViewHelper {

    public interface AlertDelegate {
        void onAlertConfirm(AlertDialog dialog);

        void onAlertCancel(AlertDialog dialog);
    }

    /** Clicks coming within this many milliseconds of the last one let through are dropped. */
    public static abstract class OnSafeClickListener implements View.OnClickListener {

        private static final long INTERVAL_MS = 500;
        private long lastClick = -INTERVAL_MS;

        @Override
        public final void onClick(View v) {
            long now = SystemClock.uptimeMillis();
            if (now - lastClick < INTERVAL_MS) return;
            lastClick = now;
            onSafeClick(v);
        }

        public abstract void onSafeClick(View v);
    }

    /** Shows the alert; a null button text leaves that button out, a null delegate only closes it. */
    public static AlertDialog alert(final AlertDelegate delegate, Context context, String title, String message,
                                    String cancelText, String confirmText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        if (cancelText != null) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (delegate != null) delegate.onAlertCancel((AlertDialog) dialog);
                }
            });
        }
        if (confirmText != null) {
            builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (delegate != null) delegate.onAlertConfirm((AlertDialog) dialog);
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
