/*
 * Connects the three wallpaper buttons to WallPaperActivity.onClickListener through debouncing
 * click listeners and keeps those views so unbind() can detach them. No fields are written on the
 * activity, so unbind() only clears the listeners, and a second call throws.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;

public class WallPaperActivity_ViewBinding implements Unbinder {
  private WallPaperActivity target;

  private View dynamicView, staticView, choiceView;

  @UiThread
  public WallPaperActivity_ViewBinding(final WallPaperActivity target, View source) {
    this.target = target;

    // The description names only the method, since these views are looked up just for clicks and
    // are not stored on the activity.
    View dynamicView = Utils.findRequiredView(source, R.id.dynamic_wallpaper, "method 'onClickListener'");
    this.dynamicView = dynamicView;
    dynamicView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    View staticView = Utils.findRequiredView(source, R.id.static_wallpaper, "method 'onClickListener'");
    this.staticView = staticView;
    staticView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
    View choiceView = Utils.findRequiredView(source, R.id.choice_wallpaper, "method 'onClickListener'");
    this.choiceView = choiceView;
    choiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickListener(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind() already ran, so the second call fails loudly instead of
    // touching views that were already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;

      dynamicView.setOnClickListener(null);
      dynamicView = null;
      staticView.setOnClickListener(null);
      staticView = null;
      choiceView.setOnClickListener(null);
      choiceView = null;
    }
  }
}
