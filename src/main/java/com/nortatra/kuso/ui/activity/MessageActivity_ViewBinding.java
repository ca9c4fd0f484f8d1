/*
 * Finds MessageActivity's four annotated views by id and sends clicks on the back icon, through a
 * debounced listener, to onViewClicked with the clicked view. unbind clears those fields and that
 * listener, and throws if it is called twice.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;
    private View backView;

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or has the wrong view type, naming the field in
        // the message.
        target.tabClassfy = Utils.findRequiredViewAsType(source, R.id.tab_classfy, "field 'tabClassfy'", SlidingTabLayout.class);
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", ViewPager.class);
        target.toolbar_top = Utils.findRequiredViewAsType(source, R.id.view_toolbar_top, "field 'toolbar_top'", Toolbar.class);
        target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
        // The back icon has no field of its own. Only backView keeps it, so that unbind can remove
        // its listener.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passing the clicked view lets onViewClicked switch on its id.
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        // A null target means unbind already ran once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tabClassfy = null;
            target.vpContainer = null;
            target.toolbar_top = null;
            target.status_bar_view = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
        }
    }
}
