/*
 * Binds TestActivity's start icon, red-packet image, container and open image, and routes clicks
 * on the first two to onclickRedPacket through debouncing listeners. unbind nulls the activity
 * fields and detaches both listeners, and it throws if called twice.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  /**
   * Kept only so unbind can detach the listeners attached in the constructor.
   */
  private View viewIvStart;

  private View viewIvRedPacket;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onclickRedPacket'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    viewIvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickRedPacket(v);
      }
    });
    // This listener can later be replaced by the activity's showRedPacketIcon, after which
    // red-packet taps no longer reach onclickRedPacket.
    view = Utils.findRequiredView(source, R.id.iv_redPacket, "field 'ivRedPacket' and method 'onclickRedPacket'");
    target.ivRedPacket = Utils.castView(view, R.id.iv_redPacket, "field 'ivRedPacket'", ImageView.class);
    viewIvRedPacket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclickRedPacket(v);
      }
    });
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // Null target marks a binding already cleared, so a second unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStart = null;
    target.ivRedPacket = null;
    target.rlContainer = null;
    target.ivOpen = null;

    // Setting the listener to null also removes any listener the activity installed on the red
    // packet after binding.
    viewIvStart.setOnClickListener(null);
    viewIvStart = null;
    viewIvRedPacket.setOnClickListener(null);
    viewIvRedPacket = null;
  }
}
