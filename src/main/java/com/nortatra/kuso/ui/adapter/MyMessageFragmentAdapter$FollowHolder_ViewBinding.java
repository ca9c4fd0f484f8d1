/*
 * Connects the four view fields of MyMessageFragmentAdapter.FollowHolder to children of an
 * inflated item layout and later releases them. The constructor resolves each id in the source
 * view, and Butterknife throws if one is missing. unbind clears the holder reference first and
 * then nulls the fields, so it works only once.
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
import com.nortatra.kuso.ui.component.RoundCornerImageView;

public class MyMessageFragmentAdapter$FollowHolder_ViewBinding implements Unbinder {
  private MyMessageFragmentAdapter.FollowHolder target;

  @UiThread
  public MyMessageFragmentAdapter$FollowHolder_ViewBinding(MyMessageFragmentAdapter.FollowHolder target, View source) {
    this.target = target;

    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", RoundCornerImageView.class);
    target.describe = Utils.findRequiredViewAsType(source, R.id.describe, "field 'describe'", TextView.class);
    target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    // view_dot needs no cast because the holder keeps it as a generic View.
    target.view_dot = Utils.findRequiredView(source, R.id.view_dot, "field 'view_dot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageFragmentAdapter.FollowHolder target = this.target;
    // Throws on repeated unbind, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.describe = null;
    target.iv_follow = null;
    target.view_dot = null;
  }
}
