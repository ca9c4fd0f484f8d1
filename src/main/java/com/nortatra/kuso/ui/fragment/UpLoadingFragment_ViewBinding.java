/*
 * Butter Knife binder for UpLoadingFragment. The constructor looks up four views in the inflated
 * source by ID and stores them in the fragment's fields, and fails if a view is missing or has the
 * wrong type. unbind clears those fields again.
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

public class UpLoadingFragment_ViewBinding implements Unbinder {
  private UpLoadingFragment target;

  @UiThread
  public UpLoadingFragment_ViewBinding(UpLoadingFragment target, View source) {
    this.target = target;

    // The description string is used only in the error message when the view is absent or cannot
    // be cast.
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoData'", ImageView.class);
    target.tvNoDataHint = Utils.findRequiredViewAsType(source, R.id.tv_no_data_hint, "field 'tvNoDataHint'", TextView.class);
    target.clNoComment = Utils.findRequiredViewAsType(source, R.id.cl_no_comment, "field 'clNoComment'", ConstraintLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadingFragment target = this.target;
    // unbind works once; the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoData = null;
    target.tvNoDataHint = null;
    target.clNoComment = null;
    target.recyclerView = null;
  }
}
