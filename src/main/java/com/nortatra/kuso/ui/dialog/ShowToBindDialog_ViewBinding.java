/*
 * Attaches ShowToBindDialog's two text buttons and close icon to its fields and sends a tap on any
 * of them to the dialog's single onClick, which tells them apart by view id. Each view is kept in
 * a field so unbind can remove its listener, and unbind nulls the dialog's fields. Calling unbind
 * a second time throws.
 */
package com.nortatra.kuso.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class ShowToBindDialog_ViewBinding implements Unbinder {
    private ShowToBindDialog target;

    private View tvWaitGoView;
    private View tvNowGoView;
    private View ivDismissView;

    @UiThread
    public ShowToBindDialog_ViewBinding(ShowToBindDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout, naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.tv_wait_go, "field 'tvWaitGo' and method 'onClick'");
        target.tvWaitGo = Utils.castView(view, R.id.tv_wait_go, "field 'tvWaitGo'", TextView.class);
        tvWaitGoView = view;
        // Each view gets its own debouncing listener, so a double tap on one view calls onClick
        // once; the tapped view is passed on for the id switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_now_go, "field 'tvNowGo' and method 'onClick'");
        target.tvNowGo = Utils.castView(view, R.id.tv_now_go, "field 'tvNowGo'", TextView.class);
        tvNowGoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The close icon is cast to ImageView rather than TextView, so the layout must hold an
        // ImageView for that id.
        view = Utils.findRequiredView(source, R.id.iv_dismiss, "field 'ivDismiss' and method 'onClick'");
        target.ivDismiss = Utils.castView(view, R.id.iv_dismiss, "field 'ivDismiss'", ImageView.class);
        ivDismissView = view;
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
        ShowToBindDialog target = this.target;
        // Clearing target first makes any later unbind call fail at once instead of nulling fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWaitGo = null;
        target.tvNowGo = null;
        target.ivDismiss = null;

        // Listeners are removed so taps after unbinding do not reach a dialog whose fields are
        // null.
        tvWaitGoView.setOnClickListener(null);
        tvWaitGoView = null;
        tvNowGoView.setOnClickListener(null);
        tvNowGoView = null;
        ivDismissView.setOnClickListener(null);
        ivDismissView = null;
    }
}
