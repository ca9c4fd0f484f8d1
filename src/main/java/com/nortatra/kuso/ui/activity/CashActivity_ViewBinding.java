/*
 * Binds CashActivity's view fields from a source view and routes clicks on the back icon, fill-in
 * text and submit button to its onClick. The constructor looks up each required view, casts where
 * needed and keeps its own references to the clickable views, so that unbind can detach their
 * listeners. unbind clears the target's fields and those listeners and may run only once.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

/**
 * CashActivity的ButterKnife视图绑定类
 */
public class CashActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is the check that rejects a second unbind.
     */
    private CashActivity target;

    /**
     * Held apart from the target's fields because unbind nulls those first and still needs these
     * views to remove their listeners.
     */
    private View headIvBackView;
    private View tvFullPresentationView;
    private View tvBtImmediateCashView;

    @UiThread
    public CashActivity_ViewBinding(CashActivity target, View source) {
        this.target = target;

        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        View headIvBack = Utils.findRequiredView(source, R.id.head_iv_back, "field 'headIvBack' and method 'onClick'");
        target.headIvBack = Utils.castView(headIvBack, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
        headIvBackView = headIvBack;
        // The anonymous listener holds the target activity, so it must be removed in unbind.
        headIvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.headTvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
        target.headToolbar = Utils.findRequiredViewAsType(source, R.id.head_toolbar, "field 'headToolbar'", Toolbar.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        View tvFullPresentation = Utils.findRequiredView(source, R.id.tv_full_presentation, "field 'tvFullPresentation' and method 'onClick'");
        target.tvFullPresentation = Utils.castView(tvFullPresentation, R.id.tv_full_presentation, "field 'tvFullPresentation'", TextView.class);
        tvFullPresentationView = tvFullPresentation;
        tvFullPresentation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View tvBtImmediateCash = Utils.findRequiredView(source, R.id.tv_bt_immediate_cash, "field 'tvBtImmediateCash' and method 'onClick'");
        target.tvBtImmediateCash = Utils.castView(tvBtImmediateCash, R.id.tv_bt_immediate_cash, "field 'tvBtImmediateCash'", TextView.class);
        tvBtImmediateCashView = tvBtImmediateCash;
        // Debouncing suppresses rapid repeat taps, which limits duplicate withdraw requests from a
        // double tap.
        tvBtImmediateCash.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CashActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.headIvBack = null;
        target.headTvTitle = null;
        target.headToolbar = null;
        target.etMoney = null;
        target.tvHint = null;
        target.tvFullPresentation = null;
        target.tvBtImmediateCash = null;

        // Removing each listener drops the view's reference back to the activity.
        headIvBackView.setOnClickListener(null);
        headIvBackView = null;
        tvFullPresentationView.setOnClickListener(null);
        tvFullPresentationView = null;
        tvBtImmediateCashView.setOnClickListener(null);
        tvBtImmediateCashView = null;
    }
}
