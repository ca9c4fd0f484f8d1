/*
 * Connects FamousPersonFragment's five @BindView fields (list, refresh layout, dot animation,
 * progress container and content container) to views in the inflated layout, and clears them on
 * unbind. findRequiredViewAsType throws when an id is missing or the view has another type, and
 * the message names the field. unbind nulls the target first, so calling it a second time throws
 * IllegalStateException.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

public class FamousPersonFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private FamousPersonFragment target;

  @UiThread
  public FamousPersonFragment_ViewBinding(FamousPersonFragment target, View source) {
    this.target = target;

    target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamousPersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSc = null;
    // Once refreshLayout is null, FamousPersonFragment's null checks in finishRefresh and in the
    // delayed runnable skip their work.
    target.refreshLayout = null;
    target.dotView = null;
    target.llProgress = null;
    target.flContent = null;
  }
}
