package com.alritro.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nortatra.kuso.holder.DeleteMsgEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Countdown text: shows the time left until an end time as "HH:mm:ss", once a second. At the end
 * it posts DeleteMsgEvent, on which the task center shows the chest closed again.
 */
public class TimeTextView extends TextView {

    private CountDownTimer timer;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param endTime the end of the countdown, in epoch milliseconds
     */
    public void setTimes(long endTime) {
        // A new end time replaces a countdown that is still running.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(endTime - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                showTime(0);
                EventBus.getDefault().post(new DeleteMsgEvent());
            }
        };
        timer.start();
    }

    private void showTime(long millis) {
        long seconds = millis / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
