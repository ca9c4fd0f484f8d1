/*
 * Connects BindMobActivity's annotated fields to the views in its layout by id and routes clicks
 * on the back icon and submit button to its onClick. The constructor performs all lookups and
 * listener setup in one pass, and unbind reverses it.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nortatra.kuso.R;

public class BindMobActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and uses that to detect a second call.
   */
  private BindMobActivity target;

  /**
   * Views that carry click listeners are kept separately so unbind can detach those listeners
   * after the target's fields are cleared.
   */
  private View headIvBackClickView;

  private View tvBindNextClickView;

  @UiThread
  public BindMobActivity_ViewBinding(final BindMobActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is not found in source, and the description string names
    // the field in that error.
    target.status_bar_view = butterknife.internal.Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
    view = butterknife.internal.Utils.findRequiredView(source, R.id.head_iv_back, "field 'headIvBack' and method 'onClick'");
    target.headIvBack = butterknife.internal.Utils.castView(view, R.id.head_iv_back, "field 'headIvBack'", ImageView.class);
    headIvBackClickView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding the view to
    // target.onClick.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headTvTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.head_tv_title, "field 'headTvTitle'", TextView.class);
    target.etMob = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_mob, "field 'etMob'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_bind_next, "field 'tvBindNext' and method 'onClick'");
    target.tvBindNext = butterknife.internal.Utils.castView(view, R.id.tv_bind_next, "field 'tvBindNext'", TextView.class);
    tvBindNextClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRealname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
    target.vLine = butterknife.internal.Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.llBindTop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_bind_top, "field 'llBindTop'", LinearLayout.class);
    target.tvRealname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
    target.tvIpay = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_ipay, "field 'tvIpay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding references to its views after
    // unbinding.
    target.status_bar_view = null;
    target.headIvBack = null;
    target.headTvTitle = null;
    target.etMob = null;
    target.tvBindNext = null;
    target.etRealname = null;
    target.vLine = null;
    target.llBindTop = null;
    target.tvRealname = null;
    target.tvIpay = null;

    // Removing the listeners matters because each anonymous listener captures target.
    headIvBackClickView.setOnClickListener(null);
    headIvBackClickView = null;
    tvBindNextClickView.setOnClickListener(null);
    tvBindNextClickView = null;
  }
}
