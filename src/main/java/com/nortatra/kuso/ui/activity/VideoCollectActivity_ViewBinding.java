/*
 * Binds VideoCollectActivity's view fields by id from a source view and routes clicks on the
 * control view to clickControl, then clears them again in unbind. The constructor runs on the UI
 * thread and uses required lookups, so a layout without one of these ids fails at bind time.
 * unbind can run only once; a second call throws IllegalStateException.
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

public class VideoCollectActivity_ViewBinding implements Unbinder {
  private VideoCollectActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View controlView;

  @UiThread
  public VideoCollectActivity_ViewBinding(VideoCollectActivity target, View source) {
    this.target = target;

    target.headTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
    View view;
    // One lookup serves both the tvControl field and the click listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_control, "field 'tvControl' and method 'clickControl'");
    target.tvControl = butterknife.internal.Utils.castView(view, R.id.tv_control, "field 'tvControl'", TextView.class);
    controlView = view;
    // Debounced listener, so rapid repeated taps do not toggle edit mode several times at once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickControl();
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
    VideoCollectActivity target = this.target;
    // target doubles as the bound flag; it is nulled before the fields so a repeated unbind is
    // caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headTvTitle = null;
    target.tvControl = null;
    target.headToolbar = null;
    target.rl_common_head = null;
    target.recyclerView = null;
    target.status_bar_view = null;

    // Removing the listener drops its captured reference to the activity.
    controlView.setOnClickListener(null);
    controlView = null;
  }
}
