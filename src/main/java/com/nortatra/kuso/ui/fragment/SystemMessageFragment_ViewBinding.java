/*
 * Binds the fragment's single RecyclerView field from the inflated layout by id, throwing if it is
 * absent or not a RecyclerView; unbind sets it back to null.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class SystemMessageFragment_ViewBinding implements Unbinder {
  private SystemMessageFragment target;

  @UiThread
  public SystemMessageFragment_ViewBinding(SystemMessageFragment target, View source) {
    this.target = target;

    target.list_system_message = Utils.findRequiredViewAsType(source, R.id.list_system_message, "field 'list_system_message'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_system_message = null;
  }
}
