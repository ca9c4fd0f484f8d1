/*
 * Connects LoginDialog to its layout. The constructor looks up nine views by id, stores them in
 * the dialog's fields, and routes clicks on seven of them through a debouncing listener to
 * LoginDialog.onClick. unbind reverses this by clearing the fields and detaching the listeners,
 * and it can succeed only once.
 */
package com.nortatra.kuso.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class LoginDialog_ViewBinding implements Unbinder {
    private LoginDialog target;

    /**
     * Click-wired views are kept here so unbind can detach their listeners after the dialog's
     * fields have been nulled.
     */
    private View viewGetYanzhengma;
    private View viewQqlogin;
    private View viewXinlanglogin;
    private View viewWechatlogin;
    private View viewRegister;
    private View viewCancel;
    private View viewXieyi;

    @UiThread
    public LoginDialog_ViewBinding(final LoginDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the string names the field in that error.
        target.etMob = Utils.findRequiredViewAsType(source, R.id.et_mob, "field 'etMob'", EditText.class);
        target.etYanzhenma = Utils.findRequiredViewAsType(source, R.id.et_yanzhenma, "field 'etYanzhenma'", EditText.class);
        // For a view that is both a field and a click target, it is found once, then cast for the
        // field, stored for unbind, and given the listener.
        view = Utils.findRequiredView(source, R.id.bt_get_yanzhengma, "field 'btGetYanzhengma' and method 'onClick'");
        target.btGetYanzhengma = Utils.castView(view, R.id.bt_get_yanzhengma, "field 'btGetYanzhengma'", Button.class);
        viewGetYanzhengma = view;
        // The debouncing listener ignores clicks that follow an accepted one until the main thread
        // resets it, so a fast double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qqlogin, "field 'ivQqlogin' and method 'onClick'");
        target.ivQqlogin = Utils.castView(view, R.id.iv_qqlogin, "field 'ivQqlogin'", ImageView.class);
        viewQqlogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_xinlanglogin, "field 'ivXinlanglogin' and method 'onClick'");
        target.ivXinlanglogin = Utils.castView(view, R.id.iv_xinlanglogin, "field 'ivXinlanglogin'", ImageView.class);
        viewXinlanglogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wechatlogin, "field 'ivWechatlogin' and method 'onClick'");
        target.ivWechatlogin = Utils.castView(view, R.id.iv_wechatlogin, "field 'ivWechatlogin'", ImageView.class);
        viewWechatlogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClick'");
        target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onClick'");
        target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
        viewXieyi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second call throw
        // IllegalStateException instead of clearing everything again.
        LoginDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMob = null;
        target.etYanzhenma = null;
        target.btGetYanzhengma = null;
        target.ivQqlogin = null;
        target.ivXinlanglogin = null;
        target.ivWechatlogin = null;
        target.btnRegister = null;
        target.ivCancel = null;
        target.tvXieyi = null;

        // Listeners are removed through the saved views, because the dialog's fields are already
        // null at this point.
        viewGetYanzhengma.setOnClickListener(null);
        viewGetYanzhengma = null;
        viewQqlogin.setOnClickListener(null);
        viewQqlogin = null;
        viewXinlanglogin.setOnClickListener(null);
        viewXinlanglogin = null;
        viewWechatlogin.setOnClickListener(null);
        viewWechatlogin = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewXieyi.setOnClickListener(null);
        viewXieyi = null;
    }
}
