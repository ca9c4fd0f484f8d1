/*
 * Sets a debouncing click listener on the whole source view that forwards to
 * RedPacketDialog.onClick, and unbind removes it; a second unbind throws IllegalStateException.
 */
package com.nortatra.kuso.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class RedPacketDialog_ViewBinding implements Unbinder {
    private RedPacketDialog target;

    private View view;

    @UiThread
    public RedPacketDialog_ViewBinding(final RedPacketDialog target, View source) {
        this.target = target;

        View view;
        view = source;
        // Kept in a field because unbind needs this view to clear its listener after the
        // constructor's local is gone.
        this.view = view;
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
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view.setOnClickListener(null);
        view = null;
    }
}
