/*
 * Runs the phone-binding screen. It reads the number from the launching intent's "tel" extra and
 * starts a 60-second countdown on the send button right away. The user can then ask for a new code
 * or submit the text in etMob. Both actions go through the VerificationPresenter returned by
 * createPresenter, and each result is shown as a toast. A bind only closes the screen when the
 * reply code is "10000". The casts in onClick assume that the inherited presenter is the object
 * createPresenter returned.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.VerificationPresenter;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.alritro.utils.CountDownButtonTimer;

public class VerificationActivity extends BaseActivity {

    @BindView(R.id.et_mob)
    EditText etMob;
    @BindView(R.id.send_yanzhengma)
    Button sendYanzhengma;
    @BindView(R.id.iv_bind_next)
    ImageView ivBindNext;
    @BindView(R.id.rl_common_head)
    RelativeLayout rl_common_head;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    private String telephone = "";

    @Override
    protected int getLayoutId() {
        // The title is set as a side effect here, so it is applied whenever the base class asks
        // for the layout id.
        setTitle("绑定手机号");        return R.layout.activity_verification;
    }

    @Override
    public BasePresenter createPresenter() {
        return createVerificationPresenter();
    }

    @Override
    public void initView() {
        // The status bar background contrasts with its icons: white when dark icons are supported,
        // black otherwise, so the icons stay readable.
        if (ThemeUtils.isSupportStatusBarDarkFont()) {
            status_bar_view.setBackgroundResource(R.color.white);
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }
        immersionBar.statusBarView(status_bar_view).init();
        // getStringExtra gives null when the extra is missing, and that null replaces the ""
        // default and is passed to both presenter calls.
        telephone = getIntent().getStringExtra("tel");
        // 60000 ms total at 1000 ms ticks gives 60 ticks. The timer starts on entry, the same way
        // it starts after a successful send.
        new CountDownButtonTimer(60000L, 1000L, sendYanzhengma).start();
    }

    public VerificationPresenter createVerificationPresenter() {
        return new VerificationPresenter();
    }


    @OnClick({R.id.send_yanzhengma, R.id.iv_bind_next})
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the GrowingIO agent before the view id decides which action
        // runs.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_bind_next:
                // Only an exactly empty string is rejected here. Input made only of spaces passes
                // and is sent to bindPhone.
                if (!etMob.getText().toString().equals("")) {
                    ((VerificationPresenter) presenter).bindPhone(telephone, etMob.getText().toString(), new ResultCallback<BaseBean>() {
                        @Override
                        public void onFailure(@Nullable String s) {
                            // A transport or request failure shows the same toast as a reply with
                            // a code other than "10000".
                            Toast toast = Toast.makeText(VerificationActivity.this, "绑定失败", Toast.LENGTH_SHORT);
                            VdsAgent.showToast(toast);
                        }

                        @Override
                        public void onSuccess(@NonNull BaseBean bean) {
                            // Only code "10000" shows success and closes the screen; any other
                            // code shows a failure message and leaves it open.
                            if (bean.code.equals("10000")) {
                                Toast toast = Toast.makeText(VerificationActivity.this, "绑定成功", Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast);
                                VerificationActivity.this.finish();
                            } else {
                                Toast toast = Toast.makeText(VerificationActivity.this, "绑定失败", Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast);
                            }
                        }
                    });
                } else {
                    Toast toast = Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT);
                    VdsAgent.showToast(toast);
                }

                break;
            case R.id.send_yanzhengma:

                ((VerificationPresenter) presenter).sendCode(telephone, new ResultCallback<BaseBean>() {
                    @Override
                    public void onFailure(@Nullable String s) {
                        // On failure no new countdown starts, so the button is left in whatever
                        // state the earlier timer left it.
                        Toast toast = Toast.makeText(VerificationActivity.this, "验证码发送失败", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseBean bean) {
                        Toast toast = Toast.makeText(VerificationActivity.this, "验证码已发送", Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                        // A fresh 60-tick countdown starts only after the presenter reports
                        // success.
                        new CountDownButtonTimer(60000L, 1000L, sendYanzhengma).start();
                    }
                });
                break;
        }
    }
}
