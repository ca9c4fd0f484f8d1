/*
 * Fills the eight view fields of a PlayDetailFragmentAdaper.ItemHolder from one inflated video row
 * and clears them on unbind. Each lookup runs by id against the row root passed in, and each
 * field's declared class decides the cast: ImageView for the cover and more button, TextView for
 * the rest. Once unbind has run, target is null and the binding cannot be reused.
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

public class PlayDetailFragmentAdaper$ItemHolder_ViewBinding implements Unbinder {
  private PlayDetailFragmentAdaper.ItemHolder target;

  @UiThread
  public PlayDetailFragmentAdaper$ItemHolder_ViewBinding(PlayDetailFragmentAdaper.ItemHolder target, View source) {
    this.target = target;

    // A missing id or mismatched view type stops the constructor with an exception, leaving the
    // holder partly filled.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.tvVideoLength = Utils.findRequiredViewAsType(source, R.id.tv_video_length, "field 'tvVideoLength'", TextView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tvPlay'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDetailFragmentAdaper.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeat call hit the check above.
    this.target = null;

    target.tvTop = null;
    target.ivMore = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvUp = null;
    target.tvVideoLength = null;
    target.tvPlay = null;
    target.tvComment = null;
  }
}
