/*
 * Binds MineWalletActivity's fields to views found by id in the inflated layout. It sends taps on
 * six views (the back icon, the control text, the three summary rows and the share text) to the
 * activity's onClick(View), which switches on the view id. unbind reverses this: it nulls every
 * bound field, removes each click listener and releases the activity, and it throws if called
 * again.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.RoundCornerImageView;

public class MineWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private MineWalletActivity target;

  /**
   * One field per clickable view, kept only so unbind can detach that view's listener.
   */
  private View viewHeadIvBack;

  private View viewTvControl;

  private View viewLlRpt1;

  private View viewLlRpt2;

  private View viewLlRpt3;

  private View viewTvMineShare;

  @UiThread
  public MineWalletActivity_ViewBinding(final MineWalletActivity target, View source) {
    this.target = target;

    View view;
    // The layout must contain all eleven field ids plus the six clickable ids. A missing id or a
    // wrong view type throws here with the quoted field name.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'tvTitle'", TextView.class);
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    target.tvRpt = Utils.findRequiredViewAsType(source, R.id.tv_rpt, "field 'tvRpt'", TextView.class);
    target.tvCoins = Utils.findRequiredViewAsType(source, R.id.tv_coins, "field 'tvCoins'", TextView.class);
    target.tvPurse = Utils.findRequiredViewAsType(source, R.id.tv_purse, "field 'tvPurse'", TextView.class);
    target.rlWalletshare = Utils.findRequiredViewAsType(source, R.id.rl_walletshare, "field 'rlWalletshare'", RelativeLayout.class);
    target.ivSharebg = Utils.findRequiredViewAsType(source, R.id.iv_sharebg, "field 'ivSharebg'", ImageView.class);
    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.iv_userhead, "field 'ivUserhead'", RoundCornerImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvRptNum = Utils.findRequiredViewAsType(source, R.id.tv_rpt_num, "field 'tvRptNum'", TextView.class);
    target.tvRptMoney = Utils.findRequiredViewAsType(source, R.id.tv_rpt_money, "field 'tvRptMoney'", TextView.class);
    // Views that are only clicked are described as "method 'onClick'", and that text appears in
    // the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.head_iv_back, "method 'onClick'");
    viewHeadIvBack = view;
    // The debouncing listener filters out repeat taps delivered in quick succession before the
    // activity's handler runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_control, "method 'onClick'");
    viewTvControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three summary rows share one handler; the activity's onClick tells them apart by id.
    view = Utils.findRequiredView(source, R.id.ll_rpt_1, "method 'onClick'");
    viewLlRpt1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rpt_2, "method 'onClick'");
    viewLlRpt2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rpt_3, "method 'onClick'");
    viewLlRpt3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_share, "method 'onClick'");
    viewTvMineShare = view;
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
    MineWalletActivity target = this.target;
    // The local copy lets the fields below be cleared after this.target is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field assigned in the constructor so the activity no longer holds the views.
    target.tvTitle = null;
    target.status_bar_view = null;
    target.tvRpt = null;
    target.tvCoins = null;
    target.tvPurse = null;
    target.rlWalletshare = null;
    target.ivSharebg = null;
    target.ivUserhead = null;
    target.tvUsername = null;
    target.tvRptNum = null;
    target.tvRptMoney = null;

    // Each listener is removed before its reference is dropped, so a later tap no longer reaches
    // the activity.
    viewHeadIvBack.setOnClickListener(null);
    viewHeadIvBack = null;
    viewTvControl.setOnClickListener(null);
    viewTvControl = null;
    viewLlRpt1.setOnClickListener(null);
    viewLlRpt1 = null;
    viewLlRpt2.setOnClickListener(null);
    viewLlRpt2 = null;
    viewLlRpt3.setOnClickListener(null);
    viewLlRpt3 = null;
    viewTvMineShare.setOnClickListener(null);
    viewTvMineShare = null;
  }
}
