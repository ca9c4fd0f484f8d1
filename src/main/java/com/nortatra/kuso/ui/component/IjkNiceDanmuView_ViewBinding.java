/*
 * ButterKnife binding that fills nicePlayer and card from the source view by id and fails if
 * either is missing or of the wrong type. unbind nulls both fields and can run only once.
 */
package com.nortatra.kuso.ui.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class IjkNiceDanmuView_ViewBinding implements Unbinder {
  private IjkNiceDanmuView target;

  @UiThread
  public IjkNiceDanmuView_ViewBinding(IjkNiceDanmuView target, View source) {
    this.target = target;

    target.nicePlayer = Utils.findRequiredViewAsType(source, R.id.nice_video, "field 'nicePlayer'", NiceVideoPlayer.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.card, "field 'card'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IjkNiceDanmuView target = this.target;
    // The target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicePlayer = null;
    target.card = null;
  }
}
