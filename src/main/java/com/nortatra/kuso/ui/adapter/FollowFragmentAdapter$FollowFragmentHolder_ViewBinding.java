/*
 * Connects the follow-row holder's view fields to the views of its item layout, and later
 * disconnects them. The constructor finds each view by id inside source and stores it, with its
 * type, on the holder. unbind sets those same fields back to null. It may run only once per
 * binding, because a second call finds no target and throws.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortatra.kuso.R;
import com.nortatra.kuso.ui.component.CircleImageView;
import com.nortatra.kuso.ui.component.IjkNiceDanmuView;

public class FollowFragmentAdapter$FollowFragmentHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It stays set until unbind, and its null value afterwards is what marks
     * the binding as cleared.
     */
    private FollowFragmentAdapter.FollowFragmentHolder target;

    @UiThread
    public FollowFragmentAdapter$FollowFragmentHolder_ViewBinding(FollowFragmentAdapter.FollowFragmentHolder target,
                                                                  View source) {
        this.target = target;

        // findRequiredViewAsType throws when source has no view with this id, or when the view is
        // not of the requested class. The quoted field name goes into that error message. A layout
        // lacking any of these ids therefore fails when the holder is created rather than later.
        target.niceVideoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'niceVideoPlayer'", IjkNiceDanmuView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'",
                TextView.class);
        target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
        target.tv_collect_num = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tv_collect_num'",
                TextView.class);
        target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'",
                CircleImageView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.cons_container = Utils.findRequiredViewAsType(source, R.id.cons_container, "field 'cons_container'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowFragmentAdapter.FollowFragmentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated unbind call fails at the check above
        // instead of touching the holder again.
        this.target = null;

        target.niceVideoPlayer = null;
        target.ivMore = null;
        target.ivShare = null;
        target.tvCommentNum = null;
        target.ivMsg = null;
        target.tv_collect_num = null;
        target.iv_collect = null;
        target.tvAuthor = null;
        target.ivPortrait = null;
        target.tv_time = null;
        target.cons_container = null;
    }
}
