/*
 * Collects a payout account (a mobile number or email address) and a real name, and submits them
 * through BindMobPresenter. start passes any currently bound account and name as Intent extras,
 * and initView reads them back to fill an info block. Two text watchers recolour the submit button
 * as the fields change, while onClick repeats the checks before calling the presenter. On a
 * "10000" response code, or when the back icon is tapped, the keyboard is hidden and the activity
 * finishes 100 ms later.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.BindMobPresenter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

public class BindMobActivity extends BaseActivity {
    @BindView(R.id.tv_ipay)
    TextView tvIpay;
    @BindView(R.id.et_mob)
    EditText etMob;
    @BindView(R.id.tv_realname)
    TextView tvRealname;
    @BindView(R.id.ll_bind_top)
    LinearLayout llBindTop;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.head_iv_back)
    ImageView headIvBack;
    @BindView(R.id.tv_bind_next)
    TextView tvBindNext;
    @BindView(R.id.et_realname)
    EditText etRealname;
    @BindView(R.id.v_line)
    View vLine;
    /**
     * Starts as "" but initView replaces it with the "acount" extra, which decides whether the
     * current-binding block is shown.
     */
    private String account = "";
    private String realName;
    public String phonePattern = "^((17[0-9])|(14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";

    /**
     * onClick casts presenter to BindMobPresenter, so that cast depends on this method returning
     * newPresenter's instance.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The extra keys "acount" and "realname" must match the ones initView reads; any mismatch
     * leaves account and realName without the passed values.
     */
    public static void start(Context context, String acount, String realname) {
        Intent intent = new Intent(context, BindMobActivity.class);
        intent.putExtra("acount", acount);
        intent.putExtra("realname", realname);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        account = getIntent().getStringExtra("acount");
        realName = getIntent().getStringExtra("realname");
        // Uses a white status-bar strip only where ThemeUtils reports light status bars are
        // supported, and black otherwise; apply runs after the colour is set.
        if (ThemeUtils.isLightStatusBarSupported()) {
            status_bar_view.setBackgroundResource(R.color.white);
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }
        ThemeUtils.with(status_bar_view).apply();
        vLine.setVisibility(View.GONE);
        headTvTitle.setText("绑定支付宝");
        // A non-empty account means one is already bound, so the top block shows it with its real
        // name; with "" the block is hidden.
        if(!account.equals("")){
            llBindTop.setVisibility(View.VISIBLE);
            tvRealname.setText(realName);
            tvIpay.setText(account);
        }else {
            llBindTop.setVisibility(View.GONE);
        }
        etRealname.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // After a name edit, the button turns red whenever both fields are non-empty, without
            // checking the account format.
            @Override
            public void afterTextChanged(Editable editable) {
                if (!etMob.getText().toString().equals("") &&
                        !etRealname.getText().toString().equals("")) {
                    tvBindNext.setBackgroundResource(R.drawable.bg_bd_bt_red);
                } else {
                    tvBindNext.setBackgroundResource(R.drawable.bg_bd_bt_gray);
                }
            }
        });
        etMob.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!etRealname.getText().toString().equals("")) {
                    if(!RegexUtils.isMobileSimple(etMob.getText().toString()) && !RegexUtils.isEmail(etMob.getText().toString())){
                        tvBindNext.setBackgroundResource(R.drawable.bg_bd_bt_gray);
                    }else {
                        tvBindNext.setBackgroundResource(R.drawable.bg_bd_bt_red);
                    }
                } else {
                    tvBindNext.setBackgroundResource(R.drawable.bg_bd_bt_gray);
                }
            }
        });
    }

    public BindMobPresenter newPresenter() {
        return new BindMobPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mob;
    }

    /**
     * The back icon and the submit button share this handler and are told apart by view id.
     */
    @OnClick({R.id.head_iv_back, R.id.tv_bind_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_iv_back:
                etMob.clearFocus();
                etRealname.clearFocus();
                // The keyboard is hidden and finish is deferred by 100 ms, so the hide request is
                // made while the window is still on screen.
                KeyboardUtils.hideSoftInput(this);
                etMob.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
                break;
            case R.id.tv_bind_next:
                // The account must pass isMobileSimple or isEmail, and this check runs before the
                // name check, so a form with both fields wrong reports only the account error.
                if(!RegexUtils.isMobileSimple(etMob.getText().toString()) && !RegexUtils.isEmail(etMob.getText().toString())){
                    ToastUtils.showShort("支付宝账号格式错误");
                    break;
                }
                if(etRealname.getText().toString().equals("")){
                    ToastUtils.showShort("真实姓名不能为空");
                    break;
                }
                ((BindMobPresenter) presenter).bindMobile(etMob.getText().toString(), etRealname.getText().toString(), new ResultCallback<BaseBean>() {
                    @Override
                    public void onSuccess(@NonNull BaseBean baseModel) {
                        // Only response code "10000" closes the screen; any other code leaves the
                        // form as it is with no message, and onFailure just shows a failure toast.
                        if(baseModel.code.equals("10000")){
                            Toast.makeText(BindMobActivity.this, "绑定成功", Toast.LENGTH_SHORT).show();
                            etMob.clearFocus();
                            etRealname.clearFocus();
                            KeyboardUtils.hideSoftInput(BindMobActivity.this);
                            etMob.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 100);
                        }
                    }

                    @Override
                    public void onFailure(@Nullable String errMessage) {
                        Toast.makeText(BindMobActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }
}
