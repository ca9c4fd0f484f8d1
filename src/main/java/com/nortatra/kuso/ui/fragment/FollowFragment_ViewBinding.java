/*
 * Binds FollowFragment's view fields by id from the inflated layout and routes clicks on the
 * look-more image to onViewCLick() through a debouncing listener. The constructor fills every
 * field in one pass, and the required-view lookups fail on a missing id or wrong type. unbind()
 * reverses this by nulling each field and detaching the click listener.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.FollowNoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

/**
 * Holds the fragment only until unbind() runs; unbind() clears every bound field.
 */
public class FollowFragment_ViewBinding implements Unbinder {
  private FollowFragment target;

  private View lookMoreClickView;

  @UiThread
  public FollowFragment_ViewBinding(final FollowFragment target, View source) {
    this.target = target;

    View view;
    target.videoList = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'videoList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", ConstraintLayout.class);
    target.tvStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvStickyHeaderView'", TextView.class);
    target.followUserListView = Utils.findRequiredViewAsType(source, R.id.follow_user, "field 'followUserListView'", RecyclerView.class);
    // Looked up once as a plain View, so the same reference serves the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_look_more, "field 'lookMoreView' and method 'onViewCLick'");
    target.lookMoreView = Utils.castView(view, R.id.iv_look_more, "field 'lookMoreView'", ImageView.class);
    // Kept so the click listener can be detached in unbind().
    lookMoreClickView = view;
    // DebouncingOnClickListener drops clicks that arrive before the next frame, so a fast double
    // tap switches tabs only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewCLick();
      }
    });
    target.coord_video_follow = Utils.findRequiredViewAsType(source, R.id.coord_video_follow, "field 'coord_video_follow'", CoordinatorLayout.class);
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    target.follow_nodata = Utils.findRequiredViewAsType(source, R.id.follow_nodata, "field 'follow_nodata'", FollowNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragment target = this.target;
    // A second call throws, so a binding is torn down at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above trip on every later call.
    this.target = null;

    target.videoList = null;
    target.refreshLayout = null;
    target.ll_progress = null;
    target.dotView = null;
    target.no_data_view = null;
    target.tvStickyHeaderView = null;
    target.followUserListView = null;
    target.lookMoreView = null;
    target.coord_video_follow = null;
    target.fl_content = null;
    target.follow_nodata = null;

    // Detaches the listener that captured target, so the view can no longer call into the
    // fragment.
    lookMoreClickView.setOnClickListener(null);
    lookMoreClickView = null;
  }
}
