/*
 * Wires the view fields of a TopicDetailAdapter.DataVH to the views in its item layout, and later
 * clears them. The constructor looks up each required id in the source view, casts the view to the
 * field's type and assigns it. unbind then drops the target and nulls the same fields, and it may
 * run only once per binding.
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

public class TopicDetailAdapter$DataVH_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled. unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private TopicDetailAdapter.DataVH target;

    @UiThread
    public TopicDetailAdapter$DataVH_ViewBinding(TopicDetailAdapter.DataVH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is absent or the view
        // has a different type, so a layout missing any of these views cannot leave the holder
        // half bound.
        target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", IjkNiceDanmuView.class);
        target.imgPortrait = Utils.findRequiredViewAsType(source, R.id.img_portrait, "field 'imgPortrait'", CircleImageView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.tv_praise_num, "field 'tvPraiseNum'", TextView.class);
        target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
        // tv_comment is bound as an ImageView, which matches the type declared for tvComment in
        // DataVH.
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", ImageView.class);
        target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicDetailAdapter.DataVH target = this.target;
        // A second call fails here instead of silently clearing a holder that is no longer
        // tracked.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that any later unbind hits the check
        // above.
        this.target = null;

        target.niceVideoPlayer = null;
        target.imgPortrait = null;
        target.tvUserName = null;
        target.ivMore = null;
        target.tvPraiseNum = null;
        target.ivPraise = null;
        target.tvCommentNum = null;
        target.tvComment = null;
        target.tvCollectNum = null;
        target.ivCollect = null;
    }
}
