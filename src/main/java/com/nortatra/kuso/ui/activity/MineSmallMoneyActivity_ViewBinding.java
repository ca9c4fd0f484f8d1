/*
 * Wires a MineSmallMoneyActivity to its inflated layout. The constructor looks up each required
 * view by id in the source view and stores it in the activity's fields. It sends taps on the back
 * icon and the withdraw text to the activity's single onClick(View). unbind clears those fields,
 * detaches both listeners and drops the activity reference, so calling it a second time throws.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MineSmallMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private MineSmallMoneyActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; viewTvWithdraw below serves the
   * same purpose for the withdraw text.
   */
  private View viewHeadIvBack;

  private View viewTvWithdraw;

  @UiThread
  public MineSmallMoneyActivity_ViewBinding(final MineSmallMoneyActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from source or the view has the wrong
    // type. A layout missing any of these views therefore fails at bind time instead of leaving a
    // null field, and the quoted text names the field in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'tvTitle'", TextView.class);
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.tvRandcashTip = Utils.findRequiredViewAsType(source, R.id.tv_randcash_tip, "field 'tvRandcashTip'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    // The debouncing listener filters out repeat taps delivered in quick succession. Both
    // clickable views call the same handler, which tells them apart by v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onClick'");
    viewTvWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineSmallMoneyActivity target = this.target;
    // The local copy lets the fields be cleared after this.target has been reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.status_bar_view = null;
    target.tvRandcashTip = null;
    target.tvAmount = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // detached activity.
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewTvWithdraw.setOnClickListener(null);
    viewTvWithdraw = null;
  }
}
