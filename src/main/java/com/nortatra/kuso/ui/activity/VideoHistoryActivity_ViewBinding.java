/*
 * Binds VideoHistoryActivity's view fields by id from a source view and routes clicks on both the
 * clear view and the control view to clickControl, passing the clicked view so the activity can
 * tell them apart. Required lookups make a layout lacking one of these ids fail while binding.
 * unbind nulls every bound field and detaches both listeners, and throws IllegalStateException if
 * called a second time.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nortatra.kuso.R;

public class VideoHistoryActivity_ViewBinding implements Unbinder {
  private VideoHistoryActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View clearView;
  private View controlView;

  @UiThread
  public VideoHistoryActivity_ViewBinding(VideoHistoryActivity target, View source) {
    this.target = target;

    target.headTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
    View view;
    // One lookup serves both the tvClear field and its click listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.head_clear, "field 'tvClear' and method 'clickControl'");
    target.tvClear = butterknife.internal.Utils.castView(view, R.id.head_clear, "field 'tvClear'", TextView.class);
    clearView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the clear view itself, equal to target.tvClear, so clickControl's identity check
        // picks the clear branch.
        target.clickControl(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_control, "field 'tvControl' and method 'clickControl'");
    target.tvControl = butterknife.internal.Utils.castView(view, R.id.tv_control, "field 'tvControl'", TextView.class);
    controlView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Here v equals target.tvControl, so clickControl toggles edit mode.
        target.clickControl(v);
      }
    });
    target.headToolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head_toolbar, "field 'headToolbar'", Toolbar.class);
    target.rl_common_head = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rl_common_head'", RelativeLayout.class);
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.status_bar_view = butterknife.internal.Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoHistoryActivity target = this.target;
    // target doubles as the bound flag; it is nulled before the fields so a repeated unbind is
    // caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTvTitle = null;
    target.tvClear = null;
    target.tvControl = null;
    target.headToolbar = null;
    target.rl_common_head = null;
    target.recyclerView = null;
    target.status_bar_view = null;

    // Detaching each listener drops its captured reference to the activity.
    clearView.setOnClickListener(null);
    clearView = null;
    controlView.setOnClickListener(null);
    controlView = null;
  }
}
