/*
 * Asks for confirmation before leaving a recording halfway, with two text buttons that both
 * dismiss the dialog and then report to an ExitDialogListener. setConfirmEnabled can grey out and
 * disable the save-and-exit button.
 */
package com.nortatra.kuso.tutusdk.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nortatra.kuso.R;

import org.lasque.tusdk.core.TuSdkContext;

/**
 * 录制中途退出的确认框：直接退出，或保存已录制的视频后退出
 */
public class KusoRecordExitDialog extends Dialog implements View.OnClickListener {

    private TextView exitButton;
    private TextView confirmButton;
    private ExitDialogListener listener;

    public KusoRecordExitDialog(Context context) {
        super(context);
        // A window feature must be requested before setContentView adds the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kuso_record_exit_dialog);
        exitButton = (TextView) findViewById(R.id.lsq_exit_button);
        confirmButton = (TextView) findViewById(R.id.lsq_confirm_button);
        exitButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public void setListener(ExitDialogListener listener) {
        this.listener = listener;
    }

    /**
     * A disabled confirm is greyed out and ignores taps.
     */
    public void setConfirmEnabled(boolean enabled) {
        confirmButton.setEnabled(enabled);
        // The disabled colour is a fixed grey rather than a resource.
        confirmButton.setTextColor(enabled ? TuSdkContext.getColor(R.color.kuso_red) : Color.parseColor("#cccccc"));
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so a tap closes the dialog even when no listener is set.
        dismiss();
        if (listener == null) return;
        if (v == exitButton) {
            listener.onExit();
        } else if (v == confirmButton) {
            listener.onConfirm();
        }
    }

    /**
     * Set through setListener; each tap on either button calls one of these, after the dialog has
     * been dismissed.
     */
    public interface ExitDialogListener {
        //直接退出
        void onExit();

        //保存后退出
        void onConfirm();
    }
}
