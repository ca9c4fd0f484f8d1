/*
 * Shows top-level video comments in a RecyclerView, one row per entry of an in-memory list, and
 * passes likes and row taps to listeners set from outside. Rows are inflated by createHolder and
 * filled by bindHolder, which hands each comment to the holder's bind for avatar, name, text, time
 * line and like state. addComments and addComment grow the list. updateSubcommentNum sends a
 * payload so that only that row's time line is redrawn. Like taps change the comment and the row
 * locally as well as calling the listener.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.AddComment;
import com.nortatra.kuso.model.CommentList;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.component.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * PlayDetailCommentFragment 适配器
 */

public class PlayDetailCommentFragmentAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for every row. An entry's index is its adapter position, and a locally posted
     * comment goes in at index 0.
     */
    private List<CommentList.ResultBean> comments;

    private Activity activity;

    /**
     * May stay null, in which case like taps do nothing.
     */
    OnAgreeClickListener agreeListener;

    OnItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PlayDetailCommentFragmentHolder) holder, position);
    }

    /**
     * RecyclerView calls this with the payloads from notifyItemChanged, so partial refreshes reach
     * the three-argument bindHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindHolder((PlayDetailCommentFragmentHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PlayDetailCommentFragmentAdapter(Activity activity) {
        this.comments = new ArrayList<>();
        this.activity = activity;
    }

    /**
     * 添加评论
     *
     * @param comments 评论集合
     */
    public void addComments(List<CommentList.ResultBean> comments) {
        // When the list holds exactly one entry, that entry is dropped before appending, so the
        // new page replaces it. With zero entries, or two or more, the new comments are appended
        // after the existing ones.
        if (this.comments.size() == 1) {
            this.comments.clear();
        }
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * 添加一条本地的新评论
     *
     * @param comment 本地创建评论
     */
    public void addComment(AddComment comment) {
        AddComment.ResultBean resultBean = comment.getResult();
        // The comment id arrives as a string and is parsed here, so a non-numeric id throws
        // NumberFormatException. Nickname and avatar come from the first stored UserInfo row, so
        // such a row must exist.
        this.comments.add(0, new CommentList.ResultBean(Integer.parseInt(resultBean.getId()),
                resultBean.getVideo_id(), resultBean.getUser_id(), resultBean.getParentid(),
                resultBean.getContent(), 1, resultBean.getCreate_at(),
                UserInfo.findFirst(UserInfo.class).getNickname(),
                UserInfo.findFirst(UserInfo.class).getAvatar(), 0));
        notifyItemInserted(0);
        notifyDataSetChanged();
    }

    /**
     * 更新某条评论回复数量
     *
     * @param position   更新的位置
     * @param commentNum 新的回复数量
     */
    public void updateSubcommentNum(int position, int commentNum) {
        // position must be a valid index into the list. The payload string is never inspected: any
        // non-empty payload makes bindHolder redraw only the time line.
        comments.get(position).setSubcomment_num(commentNum);
        notifyItemChanged(position, "refresh_commentNum");
    }


    public PlayDetailCommentFragmentHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_playdetail_comment, parent, false);
        return new PlayDetailCommentFragmentHolder(view);
    }


    /**
     * position is captured when the row is bound and written into comment.position on tap, so the
     * listener reads the row index from the comment itself.
     */
    public void bindHolder(PlayDetailCommentFragmentHolder holder, final int position) {
        final CommentList.ResultBean comment = comments.get(position);
        holder.bind(comment);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    comment.position = position;
                    itemClickListener.onItemClick(comment);
                }
            }
        });
    }

    public void bindHolder(PlayDetailCommentFragmentHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            bindHolder(holder, position);
        } else {
            CommentList.ResultBean comment = comments.get(position);
            // create_at is in seconds, and multiplying by the long 1000L gives milliseconds
            // without int overflow. A friendly text longer than 10 characters is replaced by the
            // fixed just-now text, the same rule the holder's bind uses.
            String createdTime = TimeUtils.getFriendlyTimeSpanByNow(comment.getCreate_at() * 1000L);
            if (createdTime.length() > 10) {
                createdTime = "刚刚";
            }
            // For example, with 3 replies the line is the time, then " · 3", then the reply
            // suffix. With 0 replies only the reply label follows the time.
            if (comment.getSubcomment_num() == 0) {
                holder.tvCommentTime.setText(createdTime + " · 回复");
            } else {
                holder.tvCommentTime.setText(createdTime + " · " + comment.getSubcomment_num() + "条回复");
            }
        }
    }


    @Override
    public int getItemCount() {
        return comments.size();
    }


    /**
     * A non-static inner class, so it can reach the adapter's activity and listeners.
     */
    class PlayDetailCommentFragmentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_comment_user_img)
        RoundCornerImageView ivCommentUserImg;   //评论用户的头像
        @BindView(R.id.tv_comment_username)
        TextView tvCommentUsername;   //评论者的名称
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;  //评论的内容
        @BindView(R.id.tv_comment_time)
        TextView tvCommentTime; //评论的时间
        @BindView(R.id.iv_agree)
        ImageView iv_agree;//点赞图标
        @BindView(R.id.tv_agree_num)
        TextView tv_agree_num;//点赞数

        /**
         * The comment bound most recently. The click listeners read it at tap time, so they act on
         * whatever entry the recycled row now shows.
         */
        CommentList.ResultBean comment;


        PlayDetailCommentFragmentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        /**
         * Sets every view from the comment and registers the listeners again, so a recycled row
         * keeps none of its earlier state. An is_agree of 0 means not liked (gray icon, hint
         * color); any other value shows the red icon and a pink count.
         */
        public void bind(CommentList.ResultBean comment) {
            this.comment = comment;
            tv_agree_num.setText(String.valueOf(comment.getAgree_num()));
            if (this.comment.getIs_agree() == 0) {
                iv_agree.setImageResource(R.drawable.ic_praise_gray);
                tv_agree_num.setTextColor(activity.getResources().getColor(R.color.font_color_black_hint));
            } else {
                iv_agree.setImageResource(R.drawable.ic_praise_red);
                tv_agree_num.setTextColor(activity.getResources().getColor(R.color.pink));
            }
            tvCommentContent.setText(comment.getContent());
            String createdTime = TimeUtils.getFriendlyTimeSpanByNow(comment.getCreate_at() * 1000L);
            if (createdTime.length() > 10) {
                createdTime = "刚刚";
            }
            if (comment.getSubcomment_num() == 0) {
                tvCommentTime.setText(createdTime + " · 回复");
            } else {
                tvCommentTime.setText(createdTime + " · " + comment.getSubcomment_num() + "条回复");
            }

            tvCommentUsername.setText(comment.getNickname());
            // The avatar loads as a bitmap, and a failed load shows the gray_white color instead.
            Glide.with(activity)
                    .asBitmap()
                    .load(comment.getAvatar())
                    .apply(new RequestOptions()
                            .error(R.color.gray_white))
                    .into(ivCommentUserImg);

            bindListeners();
        }


        private void bindListeners() {
            iv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first like counts: once is_agree is 1, further taps do nothing. The
                    // listener is called before agree_num is incremented, so it sees is_agree 1
                    // together with the old count.
                    if (agreeListener != null && comment.getIs_agree() == 0) {
                        comment.setIs_agree(1);
                        iv_agree.setImageResource(R.drawable.ic_praise_red);
                        agreeListener.onAgreeClick(comment);
                        comment.setAgree_num(comment.getAgree_num() + 1);
                        tv_agree_num.setText(String.valueOf(comment.getAgree_num()));
                        tv_agree_num.setTextColor(activity.getResources().getColor(R.color.pink));
                    }

                }
            });

            ivCommentUserImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PersonActivity.class);
                    intent.putExtra("uid", comment.getUser_id());
                    // Opens the commenter's profile, passing their user id under "uid" with
                    // request code 1000, so the result comes back to the activity's
                    // onActivityResult.
                    activity.startActivityForResult(intent, 1000);
                }
            });

        }
    }


    /**
     * 点赞的监听
     */
    public void setAgreeListener(OnAgreeClickListener agreeClickListener) {
        this.agreeListener = agreeClickListener;
    }


    public interface OnAgreeClickListener {
        void onAgreeClick(CommentList.ResultBean comment);
    }


    /**
     * 点击条目的监听
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(CommentList.ResultBean comment);
    }
}
