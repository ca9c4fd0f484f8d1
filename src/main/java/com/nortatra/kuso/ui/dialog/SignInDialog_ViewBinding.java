/*
 * Links SignInDialog's coin message and sign-in button to the layout, sends taps on the button to
 * the dialog's onClick, and undoes both in unbind. The button view is kept so its listener can be
 * removed; unbind works once and throws on a second call.
 */
package com.nortatra.kuso.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class SignInDialog_ViewBinding implements Unbinder {
    private SignInDialog target;

    private View tvBtSignView;

    @UiThread
    public SignInDialog_ViewBinding(SignInDialog target, View source) {
        this.target = target;

        View view;
        target.tvSignedNum = Utils.findRequiredViewAsType(source, R.id.tv_signed_num, "field 'tvSignedNum'", TextView.class);
        // One lookup feeds both the field cast and the click listener below.
        view = Utils.findRequiredView(source, R.id.tv_bt_sign, "field 'tvBtSign' and method 'onClick'");
        target.tvBtSign = Utils.castView(view, R.id.tv_bt_sign, "field 'tvBtSign'", TextView.class);
        tvBtSignView = view;
        // Debounced, so a quick double tap sends one sign-in request rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSignedNum = null;
        target.tvBtSign = null;

        // Removing the listener keeps taps after unbinding from starting a request on a dialog
        // with nulled fields.
        tvBtSignView.setOnClickListener(null);
        tvBtSignView = null;
    }
}
