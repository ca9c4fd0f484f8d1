/*
 * Connects MyProductionActivity to its layout. The constructor finds each view by id inside the
 * given root and stores it in the matching activity field, and it sends taps on the back arrow to
 * the activity's onClick through a debouncing listener. unbind sets every field back to null and
 * removes that listener. It is single-use: it clears target and throws on a second call.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

public class MyProductionActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields were filled; null after unbind, which is how a repeated unbind is
     * caught.
     */
    private MyProductionActivity target;
    /**
     * Kept only so that unbind can remove the click listener from the back arrow.
     */
    private View headBackView;

    @UiThread
    public MyProductionActivity_ViewBinding(final MyProductionActivity activity, View source) {
        this.target = activity;

        // findRequiredView throws, naming the field, when the id is not in the layout, so a
        // mismatch fails as soon as binding runs.
        activity.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
        // The back arrow is looked up once as a plain View, cast for the field, and reused as the
        // click target.
        View view = Utils.findRequiredView(source, R.id.head_iv_back, "field 'headIvBack' and method 'onClick'");
        activity.headIvBack = Utils.castView(view, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
        headBackView = view;
        // DebouncingOnClickListener ignores a click that comes too soon after another, so a fast
        // double tap finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick();
            }
        });
        activity.headTvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
        activity.headClear = Utils.findRequiredViewAsType(source, R.id.head_clear, "field 'headClear'", TextView.class);
        activity.tvControl = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'tvControl'", TextView.class);
        activity.tvToRecord = Utils.findRequiredViewAsType(source, R.id.tv_to_record, "field 'tvToRecord'", ImageView.class);
        activity.headRight = Utils.findRequiredViewAsType(source, R.id.head_right, "field 'headRight'", FrameLayout.class);
        activity.headToolbar = Utils.findRequiredViewAsType(source, R.id.head_toolbar, "field 'headToolbar'", Toolbar.class);
        activity.rlCommonHead = Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rlCommonHead'", RelativeLayout.class);

        // The typed lookups also throw if the view under the id is not of the class given.
        activity.rvAcProduction = Utils.findRequiredViewAsType(source, R.id.rv_ac_production, "field 'rvAcProduction'", RecyclerView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        activity.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
        activity.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
        activity.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        activity.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
        activity.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
        activity.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local first lets the guard throw on a second call before anything
        // is changed.
        MyProductionActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        activity.statusBarView = null;

        activity.headIvBack = null;
        activity.headTvTitle = null;
        activity.headClear = null;
        activity.tvControl = null;
        activity.tvToRecord = null;
        activity.headRight = null;
        activity.headToolbar = null;
        activity.rlCommonHead = null;
        activity.rvAcProduction = null;
        // loadData's callbacks check refreshLayout for null, so clearing it here makes responses
        // that arrive later skip all view work.
        activity.refreshLayout = null;
        activity.dotView = null;
        activity.llProgress = null;
        activity.rlContent = null;
        activity.flContent = null;
        activity.tvTab = null;
        activity.rlNodata = null;
        // Removing the listener stops the back arrow from reaching the activity after unbind.
        headBackView.setOnClickListener(null);
        headBackView = null;
    }
}
