/*
 * Binds FollowNoDataView's fields to views found in the source view by id and routes clicks on the
 * add and retry buttons to its onViewClick. Lookups come from ButterKnife's Utils, which throw
 * when a required view is missing or has the wrong type. The click listeners are
 * DebouncingOnClickListener instances, which drop a click arriving right after another. unbind
 * reverses the binding by clearing the fields and listeners.
 */
package com.nortatra.kuso.ui.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class FollowNoDataView_ViewBinding implements Unbinder {
  private FollowNoDataView target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View btnToAddView;

  private View btnRetryView;

  @UiThread
  public FollowNoDataView_ViewBinding(final FollowNoDataView target, View source) {
    this.target = target;

    target.ivNodata = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'ivNodata'", ImageView.class);
    target.tvTopText = Utils.findRequiredViewAsType(source, R.id.tv_top_text, "field 'tvTopText'", TextView.class);
    target.tvBottomText = Utils.findRequiredViewAsType(source, R.id.tv_bottom_text, "field 'tvBottomText'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding, so the error message names both.
    view = Utils.findRequiredView(source, R.id.btn_to_add, "field 'btnToAdd' and method 'onViewClick'");
    target.btnToAdd = Utils.castView(view, R.id.btn_to_add, "field 'btnToAdd'", Button.class);
    btnToAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'noDataView'", ConstraintLayout.class);
    target.constraint_retry = Utils.findRequiredViewAsType(source, R.id.constraint_retry, "field 'constraint_retry'", ConstraintLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", ImageView.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewClick'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", Button.class);
    btnRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowNoDataView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNodata = null;
    target.tvTopText = null;
    target.tvBottomText = null;
    target.btnToAdd = null;
    target.noDataView = null;
    target.constraint_retry = null;
    target.topView = null;
    target.tvRefresh = null;
    target.btnRetry = null;

    // Removing the listeners keeps later clicks from reaching the released target.
    btnToAddView.setOnClickListener(null);
    btnToAddView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
