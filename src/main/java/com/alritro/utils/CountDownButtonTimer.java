/*
 * Countdown that locks a button while waiting before a code can be requested again. Each tick
 * disables the button and shows the seconds left; finishing re-enables it and restores its label
 * and color.
 */
package com.alritro.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class CountDownButtonTimer extends CountDownTimer {
    private Button button;

    public CountDownButtonTimer(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onFinish() {

        button.setClickable(true);
        button.setText("获取验证码");
        button.setTextColor(Color.parseColor("#252525"));

    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows as 59s.
        button.setText("重新发送" + millisUntilFinished / 1000 + "s");
        button.setTextColor(Color.parseColor("#888887"));

    }
}
