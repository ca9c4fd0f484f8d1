/*
 * Connects the settings screen's layout to a SettingActivity. The constructor looks up each view
 * by id in the given root view, stores it in the activity's fields, and routes clicks on nine
 * views to the activity's single onViewClicked, which has to tell them apart by the clicked view.
 * Views that get listeners are also kept in private fields so unbind can detach them later. unbind
 * reverses the binding and may run only once; a second call throws.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which sets it to null; that null is how unbind detects a repeat call.
     */
    private SettingActivity target;

    /**
     * Clickable views kept here only so unbind can clear their listeners; tvUserAccountsView has
     * no matching field in the activity.
     */
    private View headIvBackView;
    private View llClearCacheView;
    private View tvPushNotificationView;
    private View tvWifiAutoView;
    private View tvUserAgreementView;
    private View llUserUpdateVersionView;
    private View rlWifiHintView;
    private View llBindPhoneView;
    private View tvUserAccountsView;

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException, quoting this description, if the id is
        // absent from source. A layout missing any of these ids therefore fails at bind time
        // rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.head_iv_back, "field 'headIvBack' and method 'onViewClicked'");
        // castView checks the type, so a view with this id that is not an ImageView also fails
        // here, with the same description in the message.
        target.headIvBack = Utils.castView(view, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
        headIvBackView = view;
        // DebouncingOnClickListener drops clicks that arrive before its re-enable post has run, so
        // a fast double tap on any bound view produces one onViewClicked call. Every clickable
        // view shares this handler and is told apart by v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are found and cast in one step and get no listener, so unbind only
        // nulls their fields.
        target.headTvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache' and method 'onViewClicked'");
        target.llClearCache = Utils.castView(view, R.id.ll_clear_cache, "field 'llClearCache'", LinearLayout.class);
        llClearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_push_notification, "field 'tvPushNotification' and method 'onViewClicked'");
        target.tvPushNotification = Utils.castView(view, R.id.tv_push_notification, "field 'tvPushNotification'", TextView.class);
        tvPushNotificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wifi_auto, "field 'tvWifiAuto' and method 'onViewClicked'");
        target.tvWifiAuto = Utils.castView(view, R.id.tv_wifi_auto, "field 'tvWifiAuto'", TextView.class);
        tvWifiAutoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'tvUserAgreement' and method 'onViewClicked'");
        target.tvUserAgreement = Utils.castView(view, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
        tvUserAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_user_update_version, "field 'llUserUpdateVersion' and method 'onViewClicked'");
        target.llUserUpdateVersion = Utils.castView(view, R.id.ll_user_update_version, "field 'llUserUpdateVersion'", LinearLayout.class);
        llUserUpdateVersionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCacheNumber = Utils.findRequiredViewAsType(source, R.id.tv_cache_number, "field 'tvCacheNumber'", TextView.class);
        target.rl_common_head = Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rl_common_head'", RelativeLayout.class);
        // Bound as a plain View with no class argument, so no type check is made for
        // status_bar_view.
        target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
        target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
        target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
        target.tvVersionMessage = Utils.findRequiredViewAsType(source, R.id.tv_version_message, "field 'tvVersionMessage'", TextView.class);
        target.tvWifiHint = Utils.findRequiredViewAsType(source, R.id.tv_wifi_hint, "field 'tvWifiHint'", TextView.class);
        target.ivWifiHint = Utils.findRequiredViewAsType(source, R.id.iv_wifi_hint, "field 'ivWifiHint'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_wifi_hint, "field 'rlWifiHint' and method 'onViewClicked'");
        target.rlWifiHint = Utils.castView(view, R.id.rl_wifi_hint, "field 'rlWifiHint'", RelativeLayout.class);
        rlWifiHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTelNumber = Utils.findRequiredViewAsType(source, R.id.tv_tel_number, "field 'tvTelNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bind_phone, "field 'llBindPhone' and method 'onViewClicked'");
        target.llBindPhone = Utils.castView(view, R.id.ll_bind_phone, "field 'llBindPhone'", LinearLayout.class);
        llBindPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view is only a click target: the activity has no field for it. That is why the
        // description names just the method and unbind only clears its listener.
        view = Utils.findRequiredView(source, R.id.tv_user_accounts, "method 'onViewClicked'");
        tvUserAccountsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Copies the target into a local before nulling the field. The rest of the method can still
     * reach the activity, while any later call sees null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Clearing these fields drops the activity's references into the view tree it was bound
        // to.
        target.headIvBack = null;
        target.headTvTitle = null;
        target.llClearCache = null;
        target.tvPushNotification = null;
        target.tvWifiAuto = null;
        target.tvUserAgreement = null;
        target.llUserUpdateVersion = null;
        target.tvCacheNumber = null;
        target.rl_common_head = null;
        target.status_bar_view = null;
        target.tvVersionName = null;
        target.llSetting = null;
        target.tvVersionMessage = null;
        target.tvWifiHint = null;
        target.ivWifiHint = null;
        target.rlWifiHint = null;
        target.tvTelNumber = null;
        target.llBindPhone = null;

        // Each anonymous listener captured the activity as target, so removing the listeners
        // breaks the views' links back to it before the view fields are nulled. A view left out
        // here would keep delivering clicks to onViewClicked after unbinding.
        headIvBackView.setOnClickListener(null);
        headIvBackView = null;
        llClearCacheView.setOnClickListener(null);
        llClearCacheView = null;
        tvPushNotificationView.setOnClickListener(null);
        tvPushNotificationView = null;
        tvWifiAutoView.setOnClickListener(null);
        tvWifiAutoView = null;
        tvUserAgreementView.setOnClickListener(null);
        tvUserAgreementView = null;
        llUserUpdateVersionView.setOnClickListener(null);
        llUserUpdateVersionView = null;
        rlWifiHintView.setOnClickListener(null);
        rlWifiHintView = null;
        llBindPhoneView.setOnClickListener(null);
        llBindPhoneView = null;
        tvUserAccountsView.setOnClickListener(null);
        tvUserAccountsView = null;
    }
}
