/*
 * Binds and unbinds the content text, unread dot and expand arrow of
 * MyMessageFragmentAdapter.RecommentHolder. The constructor finds each id in the source view, and
 * Butterknife throws if one is absent. unbind nulls the holder reference first, so a later call
 * throws instead of clearing twice.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class MyMessageFragmentAdapter$RecommentHolder_ViewBinding implements Unbinder {
  private MyMessageFragmentAdapter.RecommentHolder target;

  @UiThread
  public MyMessageFragmentAdapter$RecommentHolder_ViewBinding(MyMessageFragmentAdapter.RecommentHolder target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The dot is kept as a plain View, so no cast target is given.
    target.view_dot = Utils.findRequiredView(source, R.id.view_dot, "field 'view_dot'");
    target.iv_spread = Utils.findRequiredViewAsType(source, R.id.iv_spread, "field 'iv_spread'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageFragmentAdapter.RecommentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.view_dot = null;
    target.iv_spread = null;
  }
}
