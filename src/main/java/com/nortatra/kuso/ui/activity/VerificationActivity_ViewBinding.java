/*
 * Looks up five views of VerificationActivity in the source view and stores each in its field.
 * Clicks on the send button and on the next image both go to the one onClick, which tells them
 * apart by view id. unbind clears all five fields and both listeners, and throws if it is called a
 * second time.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  private View viewSendYanzhengma;

  private View viewIvBindNext;

  @UiThread
  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookup throws when the id is missing from source or the view has a
    // different type, so a layout without et_mob fails at bind time.
    target.etMob = Utils.findRequiredViewAsType(source, R.id.et_mob, "field 'etMob'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_yanzhengma, "field 'sendYanzhengma' and method 'onClick'");
    target.sendYanzhengma = Utils.castView(view, R.id.send_yanzhengma, "field 'sendYanzhengma'", Button.class);
    // The raw view is kept so that unbind can remove this listener after the field has been
    // cleared.
    viewSendYanzhengma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bind_next, "field 'ivBindNext' and method 'onClick'");
    target.ivBindNext = Utils.castView(view, R.id.iv_bind_next, "field 'ivBindNext'", ImageView.class);
    viewIvBindNext = view;
    // This is a separate debouncing listener from the send button's, so a tap on one does not
    // suppress a tap on the other.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rl_common_head = Utils.findRequiredViewAsType(source, R.id.rl_common_head, "field 'rl_common_head'", RelativeLayout.class);
    // No cast is needed because the field is a plain View.
    target.status_bar_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationActivity target = this.target;
    // target is set to null below, so a repeat unbind is detected here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMob = null;
    target.sendYanzhengma = null;
    target.ivBindNext = null;
    target.rl_common_head = null;
    target.status_bar_view = null;

    viewSendYanzhengma.setOnClickListener(null);
    viewSendYanzhengma = null;
    viewIvBindNext.setOnClickListener(null);
    viewIvBindNext = null;
  }
}
