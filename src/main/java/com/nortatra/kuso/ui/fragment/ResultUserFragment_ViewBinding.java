/*
 * Fills ResultUserFragment's list and refresh layout fields by id when a view is bound, failing on
 * a missing or wrongly typed view. Unbind clears both fields and the target, and a second unbind
 * throws.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ResultUserFragment_ViewBinding implements Unbinder {
  private ResultUserFragment target;

  @UiThread
  public ResultUserFragment_ViewBinding(ResultUserFragment target, View source) {
    this.target = target;

    target.rvSerchVideo = Utils.findRequiredViewAsType(source, R.id.rv_serch_video, "field 'rvSerchVideo'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultUserFragment target = this.target;
    // Guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSerchVideo = null;
    target.refreshLayout = null;
  }
}
