/*
 * Binds a SplashActivity's count-down text view to its tvCountDown field and sends clicks on it to
 * clickCountDown. unbind undoes both.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Holds the raw view so that unbind can detach its click listener after the target's field has
   * been nulled.
   */
  private View viewTvCountDown;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_count_down, "field 'tvCountDown' and method 'clickCountDown'");
    target.tvCountDown = Utils.castView(view, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    viewTvCountDown = view;
    // The debouncing listener ignores a click that comes too soon after the previous one, so quick
    // repeat taps reach clickCountDown once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCountDown();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw here instead of touching
    // stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountDown = null;

    viewTvCountDown.setOnClickListener(null);
    viewTvCountDown = null;
  }
}
