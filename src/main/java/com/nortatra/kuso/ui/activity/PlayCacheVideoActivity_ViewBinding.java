/*
 * Binds the single NiceVideoPlayer of PlayCacheVideoActivity into its nice_play field, and clears
 * it again in unbind.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class PlayCacheVideoActivity_ViewBinding implements Unbinder {
  private PlayCacheVideoActivity target;

  @UiThread
  public PlayCacheVideoActivity_ViewBinding(PlayCacheVideoActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a NiceVideoPlayer.
    target.nice_play = Utils.findRequiredViewAsType(source, R.id.nice_play, "field 'nice_play'", NiceVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayCacheVideoActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nice_play = null;
  }
}
