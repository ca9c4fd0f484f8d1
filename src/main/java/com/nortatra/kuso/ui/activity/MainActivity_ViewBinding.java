/*
 * Links MainActivity's annotated fields to the views with matching ids under the given root. It
 * also attaches a debounced click listener on the upload hint that calls MainActivity.onClick. The
 * constructor fills the fields, and unbind sets them back to null and detaches the listener;
 * unbind may run only once for each instance.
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
import com.nortatra.kuso.ui.component.BottomNavigationView;
import com.nortatra.kuso.ui.component.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Keeps the target and the view that has the listener, so that unbind can undo exactly what
     * the constructor set up.
     */
    private MainActivity target;
    private View noUploadHintView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // description string names the field in that error.
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", NoScrollViewPager.class);
        target.bottom_navigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottom_navigation'", BottomNavigationView.class);
        target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
        target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
        target.rlRedPacket = Utils.findRequiredViewAsType(source, R.id.rl_redpacket, "field 'rlRedPacket'", RelativeLayout.class);
        target.ivRptStart = Utils.findRequiredViewAsType(source, R.id.iv_redPacket_start, "field 'ivRptStart'", ImageView.class);
        target.tvRptEnd = Utils.findRequiredViewAsType(source, R.id.tv_redPacket_end, "field 'tvRptEnd'", TextView.class);
        // A single lookup serves both as the ivNoUploadHint field and as the click source, which
        // is why the description names both.
        View view = Utils.findRequiredView(source, R.id.iv_no_upload_hint, "field 'ivNoUploadHint' and method 'onClick'");
        target.ivNoUploadHint = Utils.castView(view, R.id.iv_no_upload_hint, "field 'ivNoUploadHint'", ImageView.class);
        this.noUploadHintView = view;
        // The debouncing listener ignores a click that follows another too closely, so rapid taps
        // reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws instead
        // of passing quietly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.fragmentContainer = null;
            target.bottom_navigation = null;
            target.status_bar_view = null;
            target.ll_container = null;
            target.rlRedPacket = null;
            target.ivRptStart = null;
            target.tvRptEnd = null;
            target.ivNoUploadHint = null;
            // Removing the listener drops the click path back to the activity before the view
            // reference is released.
            this.noUploadHintView.setOnClickListener(null);
            this.noUploadHintView = null;
        }
    }
}
