/*
 * Binds the seven views of one reply row, including the top_view label, to the reply holder's
 * fields by view id, and clears them on unbind. The constructor must run on the UI thread. unbind
 * sets the stored holder to null first and can run only once for each binding object.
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

public class PlayDetailCommentReplyAdapter$PlayDetailCommentFragmentHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. It is null after unbind, which is how a repeated unbind is
   * caught.
   */
  private PlayDetailCommentReplyAdapter.PlayDetailCommentFragmentHolder target;

  @UiThread
  public PlayDetailCommentReplyAdapter$PlayDetailCommentFragmentHolder_ViewBinding(
      PlayDetailCommentReplyAdapter.PlayDetailCommentFragmentHolder target, View source) {
    this.target = target;

    target.ivCommentUserImg = Utils.findRequiredViewAsType(source, R.id.iv_comment_user_img, "field 'ivCommentUserImg'", RoundCornerImageView.class);
    target.tvCommentUsername = Utils.findRequiredViewAsType(source, R.id.tv_comment_username, "field 'tvCommentUsername'", TextView.class);
    target.tvUserCommentTime = Utils.findRequiredViewAsType(source, R.id.tv_user_comment_time, "field 'tvUserCommentTime'", TextView.class);
    target.tvCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvCommentContent'", TextView.class);
    target.iv_agree = Utils.findRequiredViewAsType(source, R.id.iv_agree, "field 'iv_agree'", ImageView.class);
    target.tv_agree_num = Utils.findRequiredViewAsType(source, R.id.tv_agree_num, "field 'tv_agree_num'", TextView.class);
    // top_view is looked up as a TextView, so the layout's view with that id must be a TextView or
    // the lookup throws.
    target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayDetailCommentReplyAdapter.PlayDetailCommentFragmentHolder target = this.target;
    // A second unbind call finds no target here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCommentUserImg = null;
    target.tvCommentUsername = null;
    target.tvUserCommentTime = null;
    target.tvCommentContent = null;
    target.iv_agree = null;
    target.tv_agree_num = null;
    target.top_view = null;
  }
}
