/*
 * Connects MyFansActivity to its layout. The constructor finds each view by id inside the given
 * root and stores it in the matching activity field, and it attaches the activity's onClick to the
 * back arrow through a debouncing listener. unbind undoes this by setting every field to null and
 * removing the listener. It may run only once, because it clears target and throws on a second
 * call.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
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

public class MyFansActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields were filled; null after unbind, which is how a second unbind is
     * caught.
     */
    private MyFansActivity target;
    /**
     * Kept so that unbind can detach the click listener from the back arrow.
     */
    private View headBackView;

    @UiThread
    public MyFansActivity_ViewBinding(final MyFansActivity activity, View source) {
        this.target = activity;
        // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
        // another type, so a layout mismatch shows up as soon as binding runs.
        activity.rvAcFans = Utils.findRequiredViewAsType(source, R.id.rv_ac_fans, "field 'rvAcFans'", RecyclerView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
        activity.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
        activity.rl_common_head=Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rl_common_head'", RelativeLayout.class);
        activity.status_bar_view=Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
        // The back arrow is looked up once as a plain View, then cast for the field and reused for
        // the listener.
        View view = Utils.findRequiredView(source, R.id.head_iv_back, "field 'headIvBack' and method 'onClick'");
        activity.headIvBack = Utils.castView(view, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
        headBackView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick();
            }
        });
        activity.headTvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
        activity.tvControl = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'tvControl'", TextView.class);
        activity.tvToRecord = Utils.findRequiredViewAsType(source, R.id.tv_to_record, "field 'tvToRecord'", ImageView.class);
        activity.headToolbar = Utils.findRequiredViewAsType(source, R.id.head_toolbar, "field 'headToolbar'", Toolbar.class);
        activity.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
        activity.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
        activity.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target already null and throws instead of doing nothing.
        MyFansActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity's callbacks check refreshLayout for null, so clearing it here makes late
        // responses skip all view work.
        activity.rvAcFans = null;
        activity.refreshLayout = null;
        activity.flContent = null;
        activity.rl_common_head=null;
        activity.status_bar_view=null;
        activity.headIvBack = null;
        activity.headTvTitle = null;
        activity.tvControl = null;
        activity.tvToRecord = null;
        activity.headToolbar = null;
        activity.dotView = null;
        activity.llProgress = null;
        activity.rlContent = null;

        // Detaching the listener means the back arrow no longer calls into the activity after
        // unbind.
        headBackView.setOnClickListener(null);
        headBackView = null;
    }
}
