/*
 * Connects DdraftsActivity's view fields to the inflated layout and sends back-arrow clicks to its
 * onClick, and unbind undoes both. The constructor looks up each id under the source view. Butter
 * Knife's Utils throws when a required view is missing or has the wrong class, and the description
 * string names the field in that error. unbind nulls every field and detaches the click listener,
 * so the views no longer reference the activity.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class DdraftsActivity_ViewBinding implements Unbinder {
    private DdraftsActivity target;

    /**
     * Kept only so that unbind can remove the click listener installed below.
     */
    private View headIvBackView;

    @UiThread
    public DdraftsActivity_ViewBinding(final DdraftsActivity target, View source) {
        this.target = target;
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        // The back arrow is both a bound field and a click source. It is looked up once, cast with
        // a separate type check, and then remembered.
        View headIvBack = Utils.findRequiredView(source, R.id.head_iv_back, "field 'headIvBack' and method 'onClick'");
        target.headIvBack = Utils.castView(headIvBack, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
        headIvBackView = headIvBack;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap calls onClick only once.
        headIvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.headTvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
        target.rlCommonHead = Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rlCommonHead'", RelativeLayout.class);
        target.rvAcProduction = Utils.findRequiredViewAsType(source, R.id.rv_ac_production, "field 'rvAcProduction'", RecyclerView.class);
        target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
        target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvControl = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'tvControl'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DdraftsActivity target = this.target;
        // target is read and cleared before anything else, so a second unbind throws instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.statusBarView = null;
        target.headIvBack = null;
        target.headTvTitle = null;
        target.rlCommonHead = null;
        target.rvAcProduction = null;
        target.tvTab = null;
        target.rlNodata = null;
        target.rlContent = null;
        target.llContent = null;
        target.tvControl = null;

        headIvBackView.setOnClickListener(null);
        headIvBackView = null;
    }
}
