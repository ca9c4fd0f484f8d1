/*
 * Binds the activity's viewPager field from the given root view and clears it again on unbind, in
 * ButterKnife's Unbinder style.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class FullScreenPlayActivity_ViewBinding implements Unbinder {
  private FullScreenPlayActivity activity;

  @UiThread
  public FullScreenPlayActivity_ViewBinding(FullScreenPlayActivity activity, View view) {
    this.activity = activity;
    // The helper throws when view_pager is missing from the layout or is not a ViewPager.
    activity.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullScreenPlayActivity activity = this.activity;
    // The first unbind nulls the activity reference, so a second call throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.viewPager = null;
  }
}
