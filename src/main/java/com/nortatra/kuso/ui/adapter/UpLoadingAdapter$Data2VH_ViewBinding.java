/*
 * Copies the six views of one upload row from the inflated row layout into the holder's fields,
 * and nulls them again on unbind. A view that is missing, or is of another type, fails in the
 * constructor through Butter Knife's required-view lookup.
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
import com.nortatra.kuso.ui.component.NumberProgressBar;

public class UpLoadingAdapter$Data2VH_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets this to null, and the null value is how a
   * cleared binding is recognised.
   */
  private UpLoadingAdapter.Data2VH target;

  @UiThread
  public UpLoadingAdapter$Data2VH_ViewBinding(UpLoadingAdapter.Data2VH target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvVideoLength = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'tvVideoLength'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pbProgress, "field 'pbProgress'", NumberProgressBar.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.downloadSize = Utils.findRequiredViewAsType(source, R.id.downloadSize, "field 'downloadSize'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadingAdapter.Data2VH target = this.target;
    // A second unbind call throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;
    target.tvVideoLength = null;
    target.name = null;
    target.pbProgress = null;
    target.ivMore = null;
    target.downloadSize = null;
  }
}
