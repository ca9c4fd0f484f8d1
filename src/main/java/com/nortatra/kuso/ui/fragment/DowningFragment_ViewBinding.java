/*
 * Connects DowningFragment's four @BindView fields to views in the inflated layout and clears them
 * on unbind. The constructor looks up each id in source, and findRequiredViewAsType throws when a
 * view is missing or has the wrong type; the error message names the field. unbind sets the target
 * to null first, so a second call throws IllegalStateException.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class DowningFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; a null value marks the bindings as already
   * cleared.
   */
  private DowningFragment target;

  @UiThread
  public DowningFragment_ViewBinding(DowningFragment target, View source) {
    this.target = target;

    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoDataHint = Utils.findRequiredViewAsType(source, R.id.tv_no_data_hint, "field 'tvNoDataHint'", TextView.class);
    target.clNoComment = Utils.findRequiredViewAsType(source, R.id.cl_no_comment, "field 'clNoComment'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DowningFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are cleared, any use of the fragment's views throws NullPointerException.
    target.ivNoData = null;
    target.tvNoDataHint = null;
    target.clNoComment = null;
    target.recyclerView = null;
  }
}
