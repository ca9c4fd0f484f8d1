/*
 * Wires ChangeUserNameDialog to its layout. The constructor looks up each view by id in source,
 * casts it into the dialog's package-private fields, and routes clicks on the close icon and the
 * confirm text to onViewClicked. ButterKnife.bind creates this object. unbind reverses the wiring
 * by nulling the dialog's fields and detaching both click listeners.
 */
package com.nortatra.kuso.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nortatra.kuso.R;

public class ChangeUserNameDialog_ViewBinding implements Unbinder {
  private ChangeUserNameDialog target;

  /**
   * closeView and confirmView are kept so unbind can remove their listeners after the dialog's
   * fields are cleared.
   */
  private View closeView;

  private View confirmView;

  @UiThread
  public ChangeUserNameDialog_ViewBinding(ChangeUserNameDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_close_change_username, "field 'ivCloseChangeUsername' and method 'onViewClicked'");
    target.ivCloseChangeUsername = butterknife.internal.Utils.castView(view, R.id.iv_close_change_username, "field 'ivCloseChangeUsername'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the icon
    // is handled once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The edit field is looked up and typed in one step because it has no click binding.
    target.etNewUsername = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_new_username, "field 'etNewUsername'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_make_sure_change, "field 'tvMakeSureChange' and method 'onViewClicked'");
    target.tvMakeSureChange = butterknife.internal.Utils.castView(view, R.id.tv_make_sure_change, "field 'tvMakeSureChange'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeUserNameDialog target = this.target;
    // unbind can succeed only once, because target is nulled right after this check and a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCloseChangeUsername = null;
    target.etNewUsername = null;
    target.tvMakeSureChange = null;

    closeView.setOnClickListener(null);
    closeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
