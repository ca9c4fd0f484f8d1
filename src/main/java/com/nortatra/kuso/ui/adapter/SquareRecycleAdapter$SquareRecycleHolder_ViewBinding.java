/*
 * Connects a SquareRecycleHolder to its item layout: the constructor finds each required view by
 * id inside source and stores it in the holder's matching field, and unbind clears those fields
 * again. Utils reports a missing or mistyped view using the quoted field description. Unbind must
 * follow construction exactly once, since a second call finds target already null.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class SquareRecycleAdapter$SquareRecycleHolder_ViewBinding implements Unbinder {
  private SquareRecycleAdapter.SquareRecycleHolder target;

  @UiThread
  public SquareRecycleAdapter$SquareRecycleHolder_ViewBinding(SquareRecycleAdapter.SquareRecycleHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.ivVideoBg = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'ivVideoBg'", ImageView.class);
    target.tvVideoLength = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'tvVideoLength'", TextView.class);
    target.tvVideoLookNumber = Utils.findRequiredViewAsType(source, R.id.tv_video_look_number, "field 'tvVideoLookNumber'", TextView.class);
    target.llTimeLookCount = Utils.findRequiredViewAsType(source, R.id.ll_time_look_count, "field 'llTimeLookCount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareRecycleAdapter.SquareRecycleHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds on to the holder.
    this.target = null;

    target.container = null;
    target.ivVideoBg = null;
    target.tvVideoLength = null;
    target.tvVideoLookNumber = null;
    target.llTimeLookCount = null;
  }
}
