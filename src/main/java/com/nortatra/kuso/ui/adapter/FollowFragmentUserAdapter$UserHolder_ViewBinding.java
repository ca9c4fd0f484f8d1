/*
 * Connects the user holder's avatar field to the user_icon view of its layout and clears it again.
 * The constructor throws if that view is missing or of another class, and unbind throws on a
 * second call.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.CircleImageView;

public class FollowFragmentUserAdapter$UserHolder_ViewBinding implements Unbinder {
  private FollowFragmentUserAdapter.UserHolder target;

  @UiThread
  public FollowFragmentUserAdapter$UserHolder_ViewBinding(FollowFragmentUserAdapter.UserHolder target,
      View source) {
    this.target = target;

    target.user_icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'user_icon'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowFragmentUserAdapter.UserHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated call fails at the check above.
    this.target = null;

    target.user_icon = null;
  }
}
