/*
 * Looks up the ten child views of a video row by id and stores them in the matching fields of a
 * RecommentFragmentAdapter.VideoViewHolder. The constructor fills every field at once. unbind
 * nulls them all again and can succeed only once per binding.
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

public class RecommentFragmentAdapter$VideoViewHolder_ViewBinding implements Unbinder {
    private RecommentFragmentAdapter.VideoViewHolder target;

    @UiThread
    public RecommentFragmentAdapter$VideoViewHolder_ViewBinding(RecommentFragmentAdapter.VideoViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view cannot be cast
        // to the given class; the quoted field name is only used in that error message.
        target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", IjkNiceDanmuView.class);
        target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
        target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
        // The view under tv_comment is cast to ImageView, so the layout must hold an ImageView
        // with that id or binding fails here.
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", ImageView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        target.tv_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tv_collect_num'", TextView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field cleared before the views are nulled, so a second
        // unbind call finds null and throws instead of running again.
        RecommentFragmentAdapter.VideoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
