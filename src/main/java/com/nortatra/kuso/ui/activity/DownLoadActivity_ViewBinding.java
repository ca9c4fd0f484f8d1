/*
 * Looks up each view that DownLoadActivity declares with @BindView under the source view and
 * stores it in the matching field; unbind reverses this. No click handlers are installed, so
 * unbind only has fields to clear. Each lookup goes through Butter Knife's Utils, which throws an
 * IllegalStateException naming the field when an id is missing or the view has a different class.
 * The layout and the field types therefore have to stay in step.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.CstViewPager;

public class DownLoadActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards, which marks the bindings as
     * cleared.
     */
    private DownLoadActivity target;

    @UiThread
    public DownLoadActivity_ViewBinding(DownLoadActivity target, View source) {
        this.target = target;
        // The status bar view is stored as a plain View, so only its presence is checked, not its
        // class.
        target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        target.headIvBack = Utils.findRequiredViewAsType(source, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
        target.headTvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
        target.headClear = Utils.findRequiredViewAsType(source, R.id.head_clear, "field 'headClear'", TextView.class);
        target.tvControl = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'tvControl'", TextView.class);
        target.tvToRecord = Utils.findRequiredViewAsType(source, R.id.tv_to_record, "field 'tvToRecord'", ImageView.class);
        target.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", FrameLayout.class);
        target.headToolbar = Utils.findRequiredViewAsType(source, R.id.head_toolbar, "field 'headToolbar'", Toolbar.class);
        target.rlCommonHead = Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rlCommonHead'", RelativeLayout.class);
        target.tabClassfy = Utils.findRequiredViewAsType(source, R.id.tab_classfy, "field 'tabClassfy'", SlidingTabLayout.class);
        // The view must really be a CstViewPager, because the activity's field is declared with
        // that class and the cast is checked.
        target.vpContainer = Utils.findRequiredViewAsType(source, R.id.vp_container, "field 'vpContainer'", CstViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownLoadActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the activity's view fields are null, so any code that uses them after
        // unbind fails with a NullPointerException.
        target.statusBarView = null;
        target.headIvBack = null;
        target.headTvTitle = null;
        target.headClear = null;
        target.tvControl = null;
        target.tvToRecord = null;
        target.headRight = null;
        target.headToolbar = null;
        target.rlCommonHead = null;
        target.tabClassfy = null;
        target.vpContainer = null;
    }
}
