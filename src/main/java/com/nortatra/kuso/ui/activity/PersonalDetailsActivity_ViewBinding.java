/*
 * Binds PersonalDetailsActivity's views into its fields through ButterKnife's Utils helpers, and
 * routes clicks on six of them to the activity's onClick. The constructor looks up each view in
 * source by id and casts it where a concrete type is needed. For each clickable view it also keeps
 * the view in a private field of this binding, so unbind can detach the listener later. unbind
 * works once: it nulls every bound field, removes the six listeners and drops the target, and a
 * second call throws.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.RoundCornerImageView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PersonalDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private PersonalDetailsActivity target;

  /**
   * Holds the back button so unbind can clear its listener after the activity's own field is
   * nulled; the next five fields do the same for the other clickable views.
   */
  private View headIvBackView;

  private View ivUserIconView;

  private View llAttentionView;

  private View llFansView;

  private View llProductionView;

  private View tvBtEditinfoView;

  @UiThread
  public PersonalDetailsActivity_ViewBinding(final PersonalDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    // The local view is reused for each clickable item: it is found once, cast into the activity
    // field, remembered in this binding and given a listener.
    view = Utils.findRequiredView(source, R.id.head_iv_back, "field 'headIvBack' and method 'onClick'");
    target.headIvBack = Utils.castView(view, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
    headIvBackView = view;
    // Suppresses rapid repeat clicks, and passes the clicked View to the one onClick that all six
    // listeners share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.headTvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onClick'");
    target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", RoundCornerImageView.class);
    ivUserIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAttentionNumber = Utils.findRequiredViewAsType(source, R.id.tv_attention_number, "field 'tvAttentionNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_attention, "field 'llAttention' and method 'onClick'");
    target.llAttention = Utils.castView(view, R.id.ll_attention, "field 'llAttention'", LinearLayout.class);
    llAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'tvFansNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans, "field 'llFans' and method 'onClick'");
    target.llFans = Utils.castView(view, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    llFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two text views get no click handler, so this binding keeps no reference to them.
    target.tvIntegralNumber = Utils.findRequiredViewAsType(source, R.id.tv_integral_number, "field 'tvIntegralNumber'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_production, "field 'llProduction' and method 'onClick'");
    target.llProduction = Utils.castView(view, R.id.ll_production, "field 'llProduction'", LinearLayout.class);
    llProductionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bt_editinfo, "field 'tvBtEditinfo' and method 'onClick'");
    target.tvBtEditinfo = Utils.castView(view, R.id.tv_bt_editinfo, "field 'tvBtEditinfo'", TextView.class);
    tvBtEditinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.rcvProduction = Utils.findRequiredViewAsType(source, R.id.rcv_production, "field 'rcvProduction'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local before clearing the field, so the lines below can still reach
    // the activity.
    PersonalDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.headIvBack = null;
    target.headTvTitle = null;
    target.ivUserIcon = null;
    target.tvAttentionNumber = null;
    target.llAttention = null;
    target.tvFansNumber = null;
    target.llFans = null;
    target.tvIntegralNumber = null;
    target.tvIntegral = null;
    target.llProduction = null;
    target.tvBtEditinfo = null;
    target.tvLocation = null;
    target.tvSignature = null;
    target.rcvProduction = null;
    target.refreshLayout = null;
    target.tvTab = null;
    target.rlNodata = null;

    // The listeners are removed through the views kept in this binding, because the activity's
    // fields were already nulled above; left in place, they would keep the activity reachable from
    // the views.
    headIvBackView.setOnClickListener(null);
    headIvBackView = null;
    ivUserIconView.setOnClickListener(null);
    ivUserIconView = null;
    llAttentionView.setOnClickListener(null);
    llAttentionView = null;
    llFansView.setOnClickListener(null);
    llFansView = null;
    llProductionView.setOnClickListener(null);
    llProductionView = null;
    tvBtEditinfoView.setOnClickListener(null);
    tvBtEditinfoView = null;
  }
}
