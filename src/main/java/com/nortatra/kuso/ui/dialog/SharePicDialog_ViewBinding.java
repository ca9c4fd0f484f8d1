/*
 * Connects SharePicDialog's RecyclerView and cancel TextView to the layout, routes taps on the
 * cancel view to the dialog's onClick, and undoes all of it in unbind. The view holding the click
 * listener is kept in a field so unbind can detach it. unbind may run only once.
 */
package com.nortatra.kuso.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class SharePicDialog_ViewBinding implements Unbinder {
    private SharePicDialog target;

    private View tvCancelView;

    @UiThread
    public SharePicDialog_ViewBinding(SharePicDialog target, View source) {
        this.target = target;

        View view;
        target.rvShare = Utils.findRequiredViewAsType(source, R.id.rv_sharepic, "field 'rvShare'", RecyclerView.class);
        // One lookup serves both the field and the click hook; the error message names both, so a
        // missing view points to each user of it.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        tvCancelView = view;
        // DebouncingOnClickListener ignores further clicks until the main looper runs the reset it
        // posts, so a quick double tap calls onClick once.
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
        SharePicDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvShare = null;
        target.tvCancel = null;

        // Detaching the listener stops taps from reaching a dialog whose fields are already null.
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
