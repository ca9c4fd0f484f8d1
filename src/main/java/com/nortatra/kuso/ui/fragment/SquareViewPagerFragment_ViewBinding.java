/*
 * Connects a SquareViewPagerFragment to the views of its inflated layout and disconnects it again.
 * The constructor looks up five views by id in source and stores each one, cast to its expected
 * type, in the matching fragment field. ButterKnife's required lookup throws if an id is missing
 * or the view has a different type. unbind nulls those same fields so the fragment stops holding
 * the views.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

public class SquareViewPagerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; null is how a repeated unbind is
   * detected.
   */
  private SquareViewPagerFragment target;

  @UiThread
  public SquareViewPagerFragment_ViewBinding(SquareViewPagerFragment target, View source) {
    this.target = target;

    target.recycleSquare = Utils.findRequiredViewAsType(source, R.id.recycle_square, "field 'recycleSquare'", RecyclerView.class);
    target.refreshSquare = Utils.findRequiredViewAsType(source, R.id.refresh_square, "field 'refreshSquare'", TwinklingRefreshLayout.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.flSquare = Utils.findRequiredViewAsType(source, R.id.fl_square, "field 'flSquare'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleSquare = null;
    target.refreshSquare = null;
    target.dotView = null;
    target.llProgress = null;
    target.flSquare = null;
  }
}
