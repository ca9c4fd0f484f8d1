/*
 * EditText that tells a BackListener when the back key is released while an input method is
 * attached, before the input method handles the key.
 */
package com.nortatra.kuso.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 重写EditText 监听 返回键
 */
public class MyEditText extends EditText {

    private BackListener backListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * 重写返回键事件
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is matched, so each back press notifies the listener once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backListener != null) {
                backListener.onBack(this);
            }
        }
        // Returning false leaves the key unconsumed, so the input method and the system still
        // handle back as usual.
        return false;
    }

    public interface BackListener {
        void onBack(TextView txtsearch);
    }
}
