/*
 * Connects MinePacketActivity's annotated fields and back-button handler to views found under the
 * given root, and disconnects them again. The constructor fills the four view fields and puts a
 * debouncing click listener on the back button that forwards to onClick. unbind clears the fields
 * and that listener, and may run only once per binding.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MinePacketActivity_ViewBinding implements Unbinder {
    /**
     * Nulled in unbind, so a null target marks the binding as already released.
     */
    private MinePacketActivity target;

    /**
     * Kept so unbind can take the click listener off the back button.
     */
    private View backView;

    @UiThread
    public MinePacketActivity_ViewBinding(final MinePacketActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field or method when the layout
        // lacks that id.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'tvTitle'", TextView.class);
        target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MinePacketActivity target = this.target;
        // A second unbind throws here because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.status_bar_view = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
