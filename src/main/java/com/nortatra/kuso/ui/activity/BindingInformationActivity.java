/*
 * Binds a mobile number to the account. The user enters the number, a verification code and a
 * password twice. The code button checks the number, calls queryBindStatus and starts a 60-second
 * countdown on that button. The apply button checks the number and the password match, then calls
 * bindAccount. On response code "10000" it closes the screen and posts a bind-success event. Views
 * are bound in onCreate, and presenter calls go through the presenter created by createPresenter.
 */
package com.nortatra.kuso.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.BindingInformationPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.alritro.utils.CountDownButtonTimer;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

import java.util.regex.Pattern;

public class BindingInformationActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_per_top)
    RelativeLayout rlPerTop;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.ll_account)
    LinearLayout llAccount;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_applyfor)
    TextView tvApplyfor;
    @BindView(R.id.bt_get_yanzhengma)
    Button btGetYanzhengma;

    /**
     * Created on the first successful code request and reused after that, so later requests
     * restart the same timer instead of creating another.
     */
    private CountDownButtonTimer countDownTimer;
    // Mobile number format accepted by isValidPhone
    public String phonePattern = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(16[0-9])|(18[0-9])|(19[0-9]))\\d{8}$";

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_binding_information;
    }

    public BindingInformationPresenter newPresenter() {
        return new BindingInformationPresenter();
    }

    @Override
    public void initView() {
        // Sets up a transparent status bar with light icons, tied to the status_bar_view
        // placeholder, and gives the title bar and status bar the same colour.
        ThemeUtils.with(this)
                .transparentStatusBar()
                .darkFont(false)
                .statusBarView(R.id.status_bar_view)
                .titleBar(rlPerTop, R.color.bottom_tab_text_select)
                .statusBarColor(R.color.bottom_tab_text_select)
                .statusBarAlpha(0.0f)
                .apply();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * Both the apply button and the code button check the number in the same order: first empty,
     * then format.
     */
    @OnClick({R.id.iv_back, R.id.tv_applyfor, R.id.bt_get_yanzhengma})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.tv_applyfor:
                // The empty check runs first so a blank field shows the prompt to enter a number
                // instead of the format error the regex would also give.
                if(etAccount.getText().toString().equals("")){
                    Toast.makeText(BindingInformationActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!isValidPhone(etAccount.getText().toString())){
                    Toast.makeText(BindingInformationActivity.this,"手机号格式错误",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only equality is checked, so two empty passwords count as matching; the
                // verification code is passed on without any local check.
                if(!etConfirmPassword.getText().toString().equals(etPassword.getText().toString())){
                    ToastUtils.showShort("两次输入密码不一致");
                    break;
                }
                ((BindingInformationPresenter) presenter).bindAccount(etAccount.getText().toString(),
                        etVerificationCode.getText().toString(),
                        etPassword.getText().toString(),
                        new ResultCallback<BaseBean>() {
                    @Override
                    public void onSuccess(@NonNull BaseBean beans) {
                        // On success the screen closes before the event is posted and the toast
                        // shown. Any other code shows the server's message and leaves the form
                        // open.
                        if(beans.code.equals("10000")){
                            KeyboardUtils.hideSoftInput(BindingInformationActivity.this);
                            finish();
                            EventPoster.postBindSuccess();
                            ToastUtils.showShort("绑定成功");
                        }else {
                            ToastUtils.showShort(beans.message);
                        }
                    }

                    @Override
                    public void onFailure(@Nullable String errMessage) {

                    }
                });

                break;
            case R.id.bt_get_yanzhengma:
                if(etAccount.getText().toString().equals("")){
                    Toast.makeText(BindingInformationActivity.this,"请输入手机号",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(!isValidPhone(etAccount.getText().toString())){
                    Toast.makeText(BindingInformationActivity.this,"手机号格式错误",Toast.LENGTH_SHORT).show();
                    break;
                }
                ((BindingInformationPresenter) presenter).queryBindStatus(etAccount.getText().toString(), new ResultCallback<BaseBean>() {
                    @Override
                    public void onSuccess(@NonNull BaseBean baseModel) {
                        if(baseModel!=null){
                            // The toast and timer are posted to the UI thread because they touch
                            // views and the callback thread is not fixed here.
                            BindingInformationActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BindingInformationActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                                    if(countDownTimer == null){
                                        // 60*1000 gives a 60000 ms countdown that ticks every 1000
                                        // ms, or 60 ticks, driven against btGetYanzhengma.
                                        countDownTimer  = new CountDownButtonTimer(60*1000,1000,btGetYanzhengma);
                                    }
                                    countDownTimer.start();
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(@Nullable String errMessage) {

                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_PAN the window shifts up instead of resizing when the keyboard opens,
        // keeping the focused field visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Binding runs after super.onCreate and depends on the layout being in place by then,
        // since the lookups search the activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Pattern.matches needs the whole string to match, so for example "13812345678" passes ("13",
     * "8", then eight digits), "15412345678" fails because the 15 group excludes 4, and a 12-digit
     * number fails.
     */
    private boolean isValidPhone(String phone) {
        return Pattern.matches(phonePattern, phone);
    }
}
