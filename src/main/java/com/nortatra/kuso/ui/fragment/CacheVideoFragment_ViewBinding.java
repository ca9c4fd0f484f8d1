/*
 * Connects CacheVideoFragment's three annotated fields to views in its inflated layout by id, and
 * throws at once if an id is missing or has the wrong type. unbind nulls the same fields and
 * throws if it is called a second time.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class CacheVideoFragment_ViewBinding implements Unbinder {
  private CacheVideoFragment target;

  @UiThread
  public CacheVideoFragment_ViewBinding(CacheVideoFragment target, View source) {
    this.target = target;

    target.cacheList = Utils.findRequiredViewAsType(source, R.id.cache_list, "field 'cacheList'", RecyclerView.class);
    target.tvNoDataHint = Utils.findRequiredViewAsType(source, R.id.tv_no_data_hint, "field 'tvNoDataHint'", TextView.class);
    target.clNoComment = Utils.findRequiredViewAsType(source, R.id.cl_no_comment, "field 'clNoComment'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CacheVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cacheList = null;
    target.tvNoDataHint = null;
    target.clNoComment = null;
  }
}
