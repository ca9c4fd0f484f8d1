/*
 * Binds ResultVideoFragment's three view fields to views found by id under the given root, and
 * unbind sets them back to null. findRequiredViewAsType fails at bind time when a view is missing
 * or of the wrong type, naming the field in its message.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ResultVideoFragment_ViewBinding implements Unbinder {
  private ResultVideoFragment target;

  @UiThread
  public ResultVideoFragment_ViewBinding(ResultVideoFragment target, View source) {
    this.target = target;

    target.rvSerchVideo = Utils.findRequiredViewAsType(source, R.id.rv_serch_video, "field 'rvSerchVideo'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultVideoFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSerchVideo = null;
    target.refreshLayout = null;
    target.flContent = null;
  }
}
