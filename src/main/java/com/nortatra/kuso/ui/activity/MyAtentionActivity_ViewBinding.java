/*
 * Binds MyAtentionActivity's fields to views looked up by id in the inflated layout. The back icon
 * is both stored in headIvBack and wired to the activity's no-argument onClick. unbind clears
 * every field, detaches that one listener and releases the activity, and it throws if called
 * twice.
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
import com.nortatra.kuso.ui.component.FollowNoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

public class MyAtentionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MyAtentionActivity target;

  /**
   * The only clickable view here, kept so unbind can remove its listener.
   */
  private View viewHeadIvBack;

  @UiThread
  public MyAtentionActivity_ViewBinding(final MyAtentionActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // The back icon is looked up once and serves both the field and the click listener. castView
    // checks that it is an ImageView, and the description names both uses in any error.
    view = Utils.findRequiredView(source, R.id.head_iv_back, "field 'headIvBack' and method 'onClick'");
    target.headIvBack = Utils.castView(view, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
    viewHeadIvBack = view;
    // The debounced tap calls onClick() with no view, since back is the only click this activity
    // binds.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    // Every remaining view is required; a layout missing any of these ids throws here with the
    // field's name.
    target.headTvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
    target.tvControl = Utils.findRequiredViewAsType(source, R.id.tv_control, "field 'tvControl'", TextView.class);
    target.tvToRecord = Utils.findRequiredViewAsType(source, R.id.tv_to_record, "field 'tvToRecord'", ImageView.class);
    target.headToolbar = Utils.findRequiredViewAsType(source, R.id.head_toolbar, "field 'headToolbar'", Toolbar.class);
    target.rlCommonHead = Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rlCommonHead'", RelativeLayout.class);
    target.rvAcAtention = Utils.findRequiredViewAsType(source, R.id.rv_ac_atention, "field 'rvAcAtention'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.followNodata = Utils.findRequiredViewAsType(source, R.id.follow_nodata, "field 'followNodata'", FollowNoDataView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAtentionActivity target = this.target;
    // The local copy allows the fields to be cleared after this.target is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the fourteen fields assigned in the constructor.
    target.statusBarView = null;
    target.headIvBack = null;
    target.headTvTitle = null;
    target.tvControl = null;
    target.tvToRecord = null;
    target.headToolbar = null;
    target.rlCommonHead = null;
    target.rvAcAtention = null;
    target.refreshLayout = null;
    target.dotView = null;
    target.llProgress = null;
    target.followNodata = null;
    target.flContent = null;
    target.rlContent = null;

    // The listener is removed before its reference is dropped, so a later tap no longer reaches
    // the activity.
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
  }
}
