/*
 * Butter Knife binder for ReportPop. It binds the submit image and the list view, and routes
 * debounced clicks on the submit image to onViewClick. unbind clears the fields and removes the
 * listener, and a second unbind throws.
 */
package com.nortatra.kuso.ui.pop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class ReportPop_ViewBinding implements Unbinder {
  private ReportPop target;

  private View viewIvSubmit;

  @UiThread
  public ReportPop_ViewBinding(final ReportPop target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_submit, "field 'iv_submit' and method 'onViewClick'");
    target.iv_submit = Utils.castView(view, R.id.iv_submit, "field 'iv_submit'", ImageView.class);
    viewIvSubmit = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap leads to one onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_submit = null;
    target.recyclerview = null;

    // Removing the listener drops the view's reference to this binder and, through it, to the
    // popup.
    viewIvSubmit.setOnClickListener(null);
    viewIvSubmit = null;
  }
}
