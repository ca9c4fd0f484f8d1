/*
 * Connects a SystemMessageHolder to its item layout: the constructor finds the four required views
 * by id in source and assigns them to the holder's fields, failing through Utils with the quoted
 * field description when one is missing or of another type. unbind nulls each field and the
 * target, and throws if called a second time.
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

public class SystemMessageAdapter$SystemMessageHolder_ViewBinding implements Unbinder {
  private SystemMessageAdapter.SystemMessageHolder target;

  @UiThread
  public SystemMessageAdapter$SystemMessageHolder_ViewBinding(SystemMessageAdapter.SystemMessageHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.iv_spread = Utils.findRequiredViewAsType(source, R.id.iv_spread, "field 'iv_spread'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageAdapter.SystemMessageHolder target = this.target;
    // A null target marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.tv_intro = null;
    target.iv_spread = null;
  }
}
