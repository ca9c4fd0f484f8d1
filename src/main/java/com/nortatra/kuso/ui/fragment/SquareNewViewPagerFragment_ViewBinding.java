/*
 * Binds the genre video page's list, refresh layout, progress and empty-state views into a
 * SquareNewViewPagerFragment by resource id, failing at once if a required view is missing. unbind
 * nulls the same seven fields. It clears its target first, so it may be called only once, and
 * there are no listeners to detach.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

public class SquareNewViewPagerFragment_ViewBinding implements Unbinder {
  private SquareNewViewPagerFragment target;

  @UiThread
  public SquareNewViewPagerFragment_ViewBinding(SquareNewViewPagerFragment target, View source) {
    this.target = target;

    target.videoList = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'videoList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
    target.rl_container = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    target.clNoComment = Utils.findRequiredViewAsType(source, R.id.cl_no_comment, "field 'clNoComment'", ConstraintLayout.class);
    target.tvNoDataHint = Utils.findRequiredViewAsType(source, R.id.tv_no_data_hint, "field 'tvNoDataHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareNewViewPagerFragment target = this.target;
    // Clearing the target before nulling the fields makes a repeated unbind throw rather than
    // touch a fragment that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why stopRefreshing checks
    // refreshLayout before using it.
    target.videoList = null;
    target.refreshLayout = null;
    target.ll_progress = null;
    target.dotView = null;
    target.rl_container = null;
    target.clNoComment = null;
    target.tvNoDataHint = null;
  }
}
