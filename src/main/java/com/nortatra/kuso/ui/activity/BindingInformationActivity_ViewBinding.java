/*
 * Binds BindingInformationActivity's annotated fields to the matching views in its layout and
 * sends clicks on the apply button, back icon and code button to its single onClick. The
 * constructor looks up each view by id and stores it in the target. For the three clickable views
 * it also keeps a reference so unbind can later remove their listeners. unbind clears the target's
 * fields and listeners and may run only once.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nortatra.kuso.R;

public class BindingInformationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value marks the bindings as
   * released.
   */
  private BindingInformationActivity target;

  /**
   * Each clickable view is stored here so its listener can be detached even after the target's
   * fields are set to null.
   */
  private View tvApplyforClickView;

  private View ivBackClickView;

  private View btGetYanzhengmaClickView;

  @UiThread
  public BindingInformationActivity_ViewBinding(final BindingInformationActivity target, View source
  ) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the view and casts it in one step, failing with the quoted
    // field name if the id is missing or the type is wrong.
    target.etAccount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.llAccount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'llAccount'", LinearLayout.class);
    target.etVerificationCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.etPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirmPassword = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    // Clickable views are found as plain Views first because the same reference is cast into the
    // field and also given the listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_applyfor, "field 'tvApplyfor' and method 'onClick'");
    target.tvApplyfor = butterknife.internal.Utils.castView(view, R.id.tv_applyfor, "field 'tvApplyfor'", TextView.class);
    tvApplyforClickView = view;
    // The debouncing listener filters rapid repeat taps, so one quick double tap does not submit
    // twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusBarView = butterknife.internal.Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = butterknife.internal.Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlPerTop = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_per_top, "field 'rlPerTop'", RelativeLayout.class);
    // The code button is bound as a Button because the activity hands it to CountDownButtonTimer.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.bt_get_yanzhengma, "field 'btGetYanzhengma' and method 'onClick'");
    target.btGetYanzhengma = butterknife.internal.Utils.castView(view, R.id.bt_get_yanzhengma, "field 'btGetYanzhengma'", Button.class);
    btGetYanzhengmaClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingInformationActivity target = this.target;
    // Calling unbind twice throws, since target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the activity's references to views of a layout it no
    // longer uses.
    target.etAccount = null;
    target.llAccount = null;
    target.etVerificationCode = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.tvApplyfor = null;
    target.statusBarView = null;
    target.ivBack = null;
    target.rlPerTop = null;
    target.btGetYanzhengma = null;

    // Listeners are removed last, after the fields are cleared, since each one captures target and
    // would otherwise keep the activity reachable from its view.
    tvApplyforClickView.setOnClickListener(null);
    tvApplyforClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    btGetYanzhengmaClickView.setOnClickListener(null);
    btGetYanzhengmaClickView = null;
  }
}
