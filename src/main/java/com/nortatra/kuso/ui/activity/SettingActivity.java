/*
 * Settings screen. initView tints the status bar, sets the title and draws the toggles from
 * SPUtils keys and JPush state, along with the cache size, the version and an upgrade badge.
 * onStart fetches the user's profile each time to show the phone number. onViewClicked flips
 * preferences and redraws their icons, stops or resumes push, clears the cache, runs an upgrade
 * check or opens other screens. pushEnabled mirrors JPush's stopped state; person stays null until
 * the profile request succeeds.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.KusoApplication;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.PersonInfo;
import com.nortatra.kuso.model.Upgrade;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.SettingPresenter;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.pop.UpdateApkPop;
import com.alritro.utils.CacheManager;
import com.alritro.utils.IntentNavigator;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    /**
     * Overwritten from JPushInterface.isPushStopped in loadSettingsInfo, then flipped on each push
     * toggle so the next click knows which way to go.
     */
    private boolean pushEnabled = true;
    @BindView(R.id.head_iv_back)
    ImageView headIvBack;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.ll_bind_phone)
    LinearLayout llBindPhone;
    @BindView(R.id.tv_tel_number)
    TextView tvTelNumber;
    @BindView(R.id.tv_wifi_auto)
    TextView tvWifiAuto;
    @BindView(R.id.tv_wifi_hint)
    TextView tvWifiHint;
    @BindView(R.id.iv_wifi_hint)
    ImageView ivWifiHint;
    @BindView(R.id.tv_push_notification)
    TextView tvPushNotification;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.tv_cache_number)
    TextView tvCacheNumber;
    @BindView(R.id.ll_user_update_version)
    LinearLayout llUserUpdateVersion;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_version_message)
    TextView tvVersionMessage;
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.rl_wifi_hint)
    RelativeLayout rlWifiHint;
    @BindView(R.id.rl_common_head)
    RelativeLayout rl_common_head;
    @BindView(R.id.status_bar_view)
    View status_bar_view;

    /**
     * Taken from AppState at setup and replaced by the version code returned from a manual upgrade
     * check.
     */
    private int latestVersionCode;//最新版本号
    private int currentVersionCode;//当前版本号
    /**
     * Null until loadPersonInfo succeeds; until then the bind-phone row does nothing.
     */
    private PersonInfo.Person person;

    @Override
    public BasePresenter createPresenter() {
        // onStart and the upgrade check cast presenter to SettingPresenter, so this must keep
        // returning one.
        return createSettingPresenter();
    }

    @Override
    public void initView() {
        if (ThemeUtils.isDayMode()) {
            status_bar_view.setBackgroundResource(R.color.white);
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }
        immersionBar.statusBarView(status_bar_view).init();
        initTitle();
        updateWifiAutoIcon();
        updateWifiHintState();
        loadSettingsInfo();
    }


    private void updateWifiAutoIcon() {
        //Wi_fi自动播放按钮
        if (SPUtils.getInstance().getBoolean("auto_paly_wifi", false)) {
            setCheckIcon(R.drawable.ic_check_open, tvWifiAuto);
        } else {
            setCheckIcon(R.drawable.ic_check_close, tvWifiAuto);
        }
    }

    private void updateWifiHintState() {
        // True shows the every-time label with the open icon; false or missing shows the once
        // label with the closed icon.
        if (SPUtils.getInstance().getBoolean("wifi_hint_everytime", false)) {
            tvWifiHint.setText("每次提醒");
            ivWifiHint.setImageResource(R.drawable.ic_check_open);
        } else {
            tvWifiHint.setText("提醒一次");
            ivWifiHint.setImageResource(R.drawable.ic_check_close);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //获取个人信息
        ((SettingPresenter) presenter).loadPersonInfo(new ResultCallback<PersonInfo>() {
            @Override
            public void onSuccess(@NonNull PersonInfo result) {
                person = result.result;
                tvTelNumber.setText(person.getMobile());
            }

            @Override
            public void onFailure(@Nullable String error) {

            }
        });
    }

    /**
     * 设置基本信息
     */
    private void loadSettingsInfo() {
        String cacheSize = CacheManager.getInstance().getCacheSize(this);
        tvCacheNumber.setText(cacheSize);//缓存大小
        // The stopped state decides both the starting icon and pushEnabled.
        if (JPushInterface.isPushStopped(KusoApplication.getContext())) {
            setCheckIcon(R.drawable.ic_check_close, tvPushNotification);
            pushEnabled = false;
        } else {
            setCheckIcon(R.drawable.ic_check_open, tvPushNotification);
            pushEnabled = true;
        }
        String versionName = AppState.getInstance().getVersionName();
        // A version name such as "1.2.0" shows as "V1.2.0". An empty one leaves the layout's text.
        if (!TextUtils.isEmpty(versionName)) {
            tvVersionName.setText("V" + versionName);
        }
        // parseInt throws NumberFormatException if the stored version code is not an integer. With
        // current 12 and latest 13 the new-version hint shows; with 13 and 13 it hides.
        currentVersionCode = Integer.parseInt(AppState.getInstance().getVersionCode());
        latestVersionCode = AppState.latestVersionCode;

        if (currentVersionCode < latestVersionCode) {
            tvVersionMessage.setVisibility(View.VISIBLE);
        } else {
            tvVersionMessage.setVisibility(View.GONE);
        }

    }

    private void initTitle() {
        headTvTitle.setText("设置");

    }

    public SettingPresenter createSettingPresenter() {
        return new SettingPresenter();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.head_iv_back, R.id.ll_bind_phone, R.id.tv_wifi_auto, R.id.rl_wifi_hint, R.id.tv_push_notification,
            R.id.ll_clear_cache, R.id.ll_user_update_version, R.id.tv_user_accounts, R.id.tv_user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_iv_back:
                finish();
                break;
            case R.id.ll_bind_phone:
                //跳转绑定手机
                if (person != null) {
                    BindMobActivity.start(this, person.getMobile(), person.getRealname());

                }
                break;
            case R.id.rl_wifi_hint:
                //wifi下播放提醒
                SPUtils.getInstance().put("4Gplay", false);
                SPUtils.getInstance().put("wifi_hint_everytime", !SPUtils.getInstance().getBoolean("wifi_hint_everytime"));
                updateWifiHintState();
                break;
            case R.id.tv_wifi_auto:
                //Wi-Fi自动播放
                if (AppState.getInstance().isAutoPlayWifi()) {
                    SPUtils.getInstance().put("auto_paly_wifi", false);
                } else {
                    SPUtils.getInstance().put("auto_paly_wifi", true);
                }
                updateWifiAutoIcon();
                break;
            case R.id.tv_push_notification:
                //消息推送开关
                if (pushEnabled) {
                    setCheckIcon(R.drawable.ic_check_close, tvPushNotification);
                    pushEnabled = false;
                    JPushInterface.stopPush(KusoApplication.getContext());
                } else {
                    setCheckIcon(R.drawable.ic_check_open, tvPushNotification);
                    pushEnabled = true;
                    JPushInterface.resumePush(KusoApplication.getContext());
                }
                break;
            case R.id.ll_clear_cache:
                //清理缓存
                tvCacheNumber.setText("0M");
                CacheManager.getInstance().clearAllCache(this);
                ToastUtils.showShort("清理成功");
                break;
            case R.id.ll_user_update_version:
                //app升级检测
                ((SettingPresenter) presenter).checkUpgrade(new ResultCallback<Upgrade>() {
                    @Override
                    public void onSuccess(@NonNull Upgrade result) {
                        latestVersionCode = result.getResult().getVersion_code();
                        if (currentVersionCode < result.getResult().getVersion_code()) {
                            new UpdateApkPop(SettingActivity.this, result).toggle(llSetting);
                        } else {
                            if (currentVersionCode == latestVersionCode) {
                                ToastUtils.showShort("当前已经是最新版本");
                            } else {
                                ToastUtils.showShort("当前是测试版本");
                            }
                        }
                    }

                    @Override
                    public void onFailure(@Nullable String error) {
                        ToastUtils.showShort("网络连接失败!!!");
                    }
                });
                break;
            case R.id.tv_user_accounts:
                // Passes the first locally stored UserInfo row to the change-user-info screen.
                UserInfo user = UserInfo.findFirst(UserInfo.class);
                IntentNavigator.getInstance().openChangeUserInfo(this, user);
                break;
            case R.id.tv_user_agreement:
                IntentNavigator.getInstance().openUserAgreement((Context) this, 0);
                break;
        }
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so bounds are set to its
     * minimum size. The icon goes on the right-hand side of the text.
     */
    private void setCheckIcon(int resId, TextView tv) {
        Drawable open = ContextCompat.getDrawable(this, resId);
        open.setBounds(0, 0, open.getMinimumWidth(), open.getMinimumHeight());
        tv.setCompoundDrawables(null, null, open, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
