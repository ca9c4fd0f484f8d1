/*
 * Launch screen that loads the first stored UserInfo into AppState, if there is one, then opens
 * the main screen at once and finishes.
 */
package com.nortatra.kuso.ui.activity;

import android.util.Log;
import android.widget.TextView;

import com.nortatra.kuso.AppState;
import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.SplashPresenter;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.base.BaseActivity;

import org.litepal.crud.DataSupport;

public class SplashActivity extends BaseActivity {

    /**
     * Starts at 2, so the first run of jumpRunnable brings it to 1 and jumps. Further runs take it
     * below 1 and do nothing.
     */
    int remainingCount = 2;//倒计时计数，减到1时跳转
    TextView tvCountDown;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initView() {
        Log.e("currentTimeMillis", System.currentTimeMillis()+"");
        //一些app启动时必干的事情
        UserInfo user = DataSupport.findFirst(UserInfo.class);
        // With no stored user, AppState is left unchanged.
        if(user != null){
            AppState.getInstance().setUser(user);
        }
        jumpToMain();
    }

    Runnable jumpRunnable = new Runnable() {
        @Override
        public void run() {
            remainingCount--;
            if(remainingCount == 1){
                jumpToMain();
            }
        }
    };

    /**
     * Tapping the countdown skips the wait.
     */
    void clickCountDown() {
        jumpToMain();
    }

    @Override
    public void onBackPressed() {//防止back键取消启动页面
    }

    public SplashPresenter newPresenter() {
        return new SplashPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    private void jumpToMain(){
        appHelper.startMain(this);
        // Finishing removes the splash screen, so Back from the main screen does not return to it.
        finish();
    }
}
