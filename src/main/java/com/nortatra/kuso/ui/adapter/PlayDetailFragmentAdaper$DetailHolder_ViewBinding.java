/*
 * Wires the four views of a detail row into a PlayDetailFragmentAdaper.DetailHolder and lets them
 * be released later. The constructor looks up each view by id under the row's root and stores it
 * in the holder's field; unbind nulls the same fields and may run once per instance.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.FoldTextView;

public class PlayDetailFragmentAdaper$DetailHolder_ViewBinding implements Unbinder {
  private PlayDetailFragmentAdaper.DetailHolder target;

  @UiThread
  public PlayDetailFragmentAdaper$DetailHolder_ViewBinding(PlayDetailFragmentAdaper.DetailHolder target, View source) {
    this.target = target;

    // A lookup fails with an exception if the id is missing or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.foldTextView = Utils.findRequiredViewAsType(source, R.id.fole_text, "field 'foldTextView'", FoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDetailFragmentAdaper.DetailHolder target = this.target;
    // A second unbind call ends here, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPlayNum = null;
    target.tvCommentNum = null;
    target.foldTextView = null;
  }
}
