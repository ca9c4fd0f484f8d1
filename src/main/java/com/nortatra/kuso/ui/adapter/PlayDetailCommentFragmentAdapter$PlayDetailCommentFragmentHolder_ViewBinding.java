/*
 * Binds the six views of one top-level comment row to the holder's fields by view id, and clears
 * them again on unbind. The constructor fills every field from the row's view tree. unbind nulls
 * the fields and can run only once for each binding object.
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
import com.nortatra.kuso.ui.component.RoundCornerImageView;

public class PlayDetailCommentFragmentAdapter$PlayDetailCommentFragmentHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PlayDetailCommentFragmentAdapter.PlayDetailCommentFragmentHolder target;

  @UiThread
  public PlayDetailCommentFragmentAdapter$PlayDetailCommentFragmentHolder_ViewBinding(
      PlayDetailCommentFragmentAdapter.PlayDetailCommentFragmentHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view there is not of the given class.
    target.ivCommentUserImg = Utils.findRequiredViewAsType(source, R.id.iv_comment_user_img, "field 'ivCommentUserImg'", RoundCornerImageView.class);
    target.tvCommentUsername = Utils.findRequiredViewAsType(source, R.id.tv_comment_username, "field 'tvCommentUsername'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tvCommentTime'", TextView.class);
    target.iv_agree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
    target.tv_agree_num = Utils.findRequiredViewAsType(source, R.id.tv_agree_num, "field 'tv_agree_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDetailCommentFragmentAdapter.PlayDetailCommentFragmentHolder target = this.target;
    // A second unbind call finds a null target here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommentUserImg = null;
    target.tvCommentUsername = null;
    target.tvCommentContent = null;
    target.tvCommentTime = null;
    target.iv_agree = null;
    target.tv_agree_num = null;
  }
}
