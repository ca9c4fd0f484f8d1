/*
 * Connects a NewSquareVideoViewHolder to the views of its row layout. The constructor finds each
 * required view by id inside the given source view and stores it, cast to the field's type, in the
 * matching holder field. unbind clears those same fields again. The binding keeps the holder as
 * its target between the two calls, so unbind must follow construction and can succeed only once.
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
import com.nortatra.kuso.ui.component.CircleImageView;
import com.nortatra.kuso.ui.component.IjkNiceDanmuView;

public class SquareNewAdapter$NewSquareVideoViewHolder_ViewBinding implements Unbinder {
  private SquareNewAdapter.NewSquareVideoViewHolder target;

  @UiThread
  public SquareNewAdapter$NewSquareVideoViewHolder_ViewBinding(
      SquareNewAdapter.NewSquareVideoViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from source or the
    // view has another type, so a layout lacking any of these ids cannot be bound.
    target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", IjkNiceDanmuView.class);
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", ImageView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.tv_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tv_collect_num'", TextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SquareNewAdapter.NewSquareVideoViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than run again on a
    // holder already emptied.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field leaves the holder with no references to the row's views.
    target.imgPortrait = null;
    target.tvUserName = null;
    target.niceVideoPlayer = null;
    target.ivPraise = null;
    target.tvPraiseNum = null;
    target.tvComment = null;
    target.tvCommentNum = null;
    target.iv_collect = null;
    target.tv_collect_num = null;
    target.iv_more = null;
  }
}
