/*
 * Connects the six view fields of NewsRecycleAdapter.SquareRecycleHolder to children of an
 * inflated square item, and releases them later. The constructor resolves each id in the source
 * view and casts it to the field's type, and Butterknife throws if an id is missing. unbind nulls
 * the holder reference first, which makes a second call throw, and then clears every bound field.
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

public class NewsRecycleAdapter$SquareRecycleHolder_ViewBinding implements Unbinder {
  private NewsRecycleAdapter.SquareRecycleHolder target;

  @UiThread
  public NewsRecycleAdapter$SquareRecycleHolder_ViewBinding(NewsRecycleAdapter.SquareRecycleHolder target,
      View source) {
    this.target = target;

    // The container is a RelativeLayout; its layout height is overwritten on each bind.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.ivVideoBg = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'ivVideoBg'", ImageView.class);
    target.tvVideoLength = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'tvVideoLength'", TextView.class);
    target.tvVideoLookNumber = Utils.findRequiredViewAsType(source, R.id.tv_video_look_number, "field 'tvVideoLookNumber'", TextView.class);
    // This LinearLayout groups the length and view-count texts and is made visible when the item
    // is clicked.
    target.llTimeLookCount = Utils.findRequiredViewAsType(source, R.id.ll_time_look_count, "field 'llTimeLookCount'", LinearLayout.class);
    target.tvVerLine = Utils.findRequiredViewAsType(source, R.id.tv_ver_line, "field 'tvVerLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsRecycleAdapter.SquareRecycleHolder target = this.target;
    // A null target means unbind already ran, so this call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.ivVideoBg = null;
    target.tvVideoLength = null;
    target.tvVideoLookNumber = null;
    target.llTimeLookCount = null;
    target.tvVerLine = null;
  }
}
