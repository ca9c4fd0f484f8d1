/*
 * Binds the update-text TextView of a PopUpdateAdapter.TextHolder by id and releases it on unbind;
 * the lookup throws if the id is absent or not a TextView, and a second unbind throws because
 * target is already null.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class PopUpdateAdapter$TextHolder_ViewBinding implements Unbinder {
  private PopUpdateAdapter.TextHolder target;

  @UiThread
  public PopUpdateAdapter$TextHolder_ViewBinding(PopUpdateAdapter.TextHolder target, View source) {
    this.target = target;

    target.tvUpdateContent = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tvUpdateContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PopUpdateAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdateContent = null;
  }
}
