/*
 * Binds the eight views UpLoadedFragment uses from the inflated layout by id: the list, refresh
 * layout, progress dots and container, no-data image, hint text, no-data panel and content layout.
 * Each lookup is required and type-checked, so a layout missing one of these ids fails here rather
 * than on first use. unbind clears the same eight fields.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;

public class UpLoadedFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind; a second unbind sees null and is
   * rejected with an exception.
   */
  private UpLoadedFragment target;

  @UiThread
  public UpLoadedFragment_ViewBinding(UpLoadedFragment target, View source) {
    this.target = target;

    target.rcUploaded = Utils.findRequiredViewAsType(source, R.id.rc_uploaded, "field 'rcUploaded'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.dotView, "field 'dotView'", GoogleDotView.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoDataHint = Utils.findRequiredViewAsType(source, R.id.tv_no_data_hint, "field 'tvNoDataHint'", TextView.class);
    // clNoComment is the panel the fragment toggles to show or hide the empty-list state.
    target.clNoComment = Utils.findRequiredViewAsType(source, R.id.cl_no_comment, "field 'clNoComment'", ConstraintLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcUploaded = null;
    target.refreshLayout = null;
    target.dotView = null;
    target.llProgress = null;
    target.ivNoData = null;
    target.tvNoDataHint = null;
    target.clNoComment = null;
    target.rlContent = null;
  }
}
