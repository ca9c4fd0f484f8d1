/*
 * Shows the reply thread for one comment in a RecyclerView, one row per entry of an in-memory
 * list, with position 1 marked by the top_view label. bindHolder passes each entry to the holder's
 * bind, which sets avatar, name, time and text. When the reply is addressed to another user, bind
 * adds a styled, tappable "//@name" tail to the text. addReplies appends loaded pages, and
 * addReply inserts a locally posted reply at index 1 and refreshes the first three rows so the
 * label moves. Like taps and row taps go to listeners set from outside.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.AddComment;
import com.nortatra.kuso.model.CommentReplyModel;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.component.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复列表适配器
 */
public class PlayDetailCommentReplyAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, where an entry's index is its adapter position. Index 1 is where local replies
     * are inserted and where top_view is shown.
     */
    private List<CommentReplyModel.ResultBean.ListsBean> replies;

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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PlayDetailCommentReplyAdapter(Activity activity) {
        this.replies = new ArrayList<>();
        this.activity = activity;
    }


    /**
     * 添加回复
     */
    public void addReplies(List<CommentReplyModel.ResultBean.ListsBean> replies) {
        // Always appends and never clears, so adding the same page twice repeats its entries.
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    /**
     * 添加一条本地的新回复
     *
     * @param reply 本地创建评论
     */
    public void addReply(AddComment reply) {
        // A stored UserInfo row must exist, since it supplies the nickname and avatar.
        UserInfo userInfo = UserInfo.findFirst(UserInfo.class);
        AddComment.ResultBean resultBean = reply.getResult();
        CommentReplyModel.ResultBean.ListsBean newReply = new CommentReplyModel.ResultBean.ListsBean();
        newReply.setAgree_num(0);
        newReply.setAvatar(userInfo.getAvatar());
        newReply.setCommentnum(0);
        // A create_at of 0 makes bind show the fixed just-now time text through its <=0 branch.
        newReply.setCreate_at(0);
        newReply.setId(resultBean.getUser_id());
        newReply.setIs_agree(0);
        newReply.setContent(resultBean.getContent());
        newReply.setVideo_id(resultBean.getVideo_id());
        newReply.setUser_id(resultBean.getUser_id());
        newReply.setParentid(resultBean.getParentid());
        newReply.setNickname(userInfo.getNickname());
        newReply.setIs_agree(0);
        newReply.setAccept_nickname(resultBean.getAccept_nickname());
        newReply.setAccept_uid(resultBean.getAccept_uid());
        // Only a non-empty list takes the reply. With an empty list the reply is built but neither
        // stored nor shown.
        if (replies.size() > 0) {
            this.replies.add(1, newReply);

            notifyItemInserted(1);
            // Rows 0 to 2 are rebound so top_view appears on the new entry at 1 and is hidden on
            // the entry pushed down to 2.
            notifyItemRangeChanged(0, 3);
        }
    }

    public PlayDetailCommentFragmentHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_playdetail_comment_reply, parent, false);
        return new PlayDetailCommentFragmentHolder(view);
    }


    public void bindHolder(final PlayDetailCommentFragmentHolder holder, final int position) {
        final CommentReplyModel.ResultBean.ListsBean reply = replies.get(position);
        holder.bind(reply);

        // Both branches set visibility because holders are recycled, and a row reused at another
        // position must drop the label.
        if (position == 1) {
            holder.top_view.setVisibility(View.VISIBLE);
        } else {
            holder.top_view.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read from the holder at tap time, so it follows inserts.
                    itemClickListener.onItemClick(reply, holder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return replies.size();
    }


    class PlayDetailCommentFragmentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_comment_user_img)
        RoundCornerImageView ivCommentUserImg;   //评论用户的头像
        @BindView(R.id.tv_comment_username)
        TextView tvCommentUsername;   //评论者的名称
        @BindView(R.id.tv_user_comment_time)
        TextView tvUserCommentTime;  //评论时间
        @BindView(R.id.tv_comment_content)
        TextView tvCommentContent;   //评论的内容
        @BindView(R.id.iv_agree)
        ImageView iv_agree;//点赞图标
        @BindView(R.id.tv_agree_num)
        TextView tv_agree_num;//点赞数
        @BindView(R.id.top_view)
        TextView top_view;   //仅在位置1显示

        /**
         * The reply bound most recently. The like and avatar listeners read it at tap time.
         */
        CommentReplyModel.ResultBean.ListsBean reply;

        PlayDetailCommentFragmentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


        public void bind(final CommentReplyModel.ResultBean.ListsBean reply) {
            this.reply = reply;
            tv_agree_num.setText(String.valueOf(reply.getAgree_num()));
            if (this.reply.getIs_agree() == 0) {
                iv_agree.setImageResource(R.drawable.ic_praise_gray);
                tv_agree_num.setTextColor(activity.getResources().getColor(R.color.font_color_black_hint));
            } else {
                iv_agree.setImageResource(R.drawable.ic_praise_red);
                tv_agree_num.setTextColor(activity.getResources().getColor(R.color.pink));
            }

            // Example: content "hi" addressed to "Ann" gives "hi//@Ann", length 8. The clickable
            // span covers 5 to 8 (the name), and the 12sp size and minor color cover 2 to 8,
            // starting at the first "//". If the content itself contains "//", size and color
            // start at that earlier point. An empty accept_nickname falls back to the fixed prefix
            // followed by the uid.
            if (reply.getAccept_uid() > 0) {
                String name = TextUtils.isEmpty(reply.getAccept_nickname()) ?
                        "用户" + reply.getAccept_uid() : reply.getAccept_nickname();
                String content = reply.getContent() + "//@" + name;
                SpannableString spannableString = new SpannableString(content);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        PersonActivity.start(activity, reply.getAccept_uid());
                    }
                };
                // LinkMovementMethod is what lets the ClickableSpan receive taps. The else branch
                // never resets it, so a recycled row keeps it.
                tvCommentContent.setMovementMethod(LinkMovementMethod.getInstance());
                spannableString.setSpan(clickableSpan, content.length() - name.length(), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        12, activity.getResources().getDisplayMetrics())), content.indexOf("//"), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.font_color_black_minor)), content.indexOf("//"), content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvCommentContent.setText(spannableString);
            } else {
                tvCommentContent.setText(reply.getContent());
            }
            tvCommentUsername.setText(reply.getNickname());
            // create_at is in seconds. Zero or negative values, as set for local replies, get the
            // fixed text; otherwise the seconds are multiplied by 1000L to give milliseconds for
            // the friendly span.
            if (reply.getCreate_at() <= 0) {
                tvUserCommentTime.setText("刚刚·回复");
            } else {
                tvUserCommentTime.setText(TimeUtils.getFriendlyTimeSpanByNow(reply.getCreate_at() * 1000L) + "·回复");
            }
            //加载用户头像
            Glide.with(activity).asBitmap().load(reply.getAvatar()).into(ivCommentUserImg);
            // Listeners are registered again on each bind so they read this holder's current
            // reply.
            bindListeners();
        }

        private void bindListeners() {
            iv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first like counts. The listener sees is_agree 1 but the count from
                    // before its increment.
                    if (agreeListener != null && reply.getIs_agree() == 0) {
                        reply.setIs_agree(1);
                        iv_agree.setImageResource(R.drawable.ic_praise_red);
                        agreeListener.onAgreeClick(reply);
                        reply.setAgree_num(reply.getAgree_num() + 1);
                        tv_agree_num.setText(String.valueOf(reply.getAgree_num()));
                        tv_agree_num.setTextColor(activity.getResources().getColor(R.color.pink));
                    }

                }
            });

            ivCommentUserImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, PersonActivity.class);
                    intent.putExtra("uid", reply.getUser_id());
                    // Opens the replier's profile, passing their user id under "uid" with request
                    // code 1000.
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
        void onAgreeClick(CommentReplyModel.ResultBean.ListsBean reply);
    }


    /**
     * 点击条目的监听
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * position comes from getAdapterPosition at tap time. It can be RecyclerView.NO_POSITION
         * (-1) while the row is being removed or a layout is pending.
         */
        void onItemClick(CommentReplyModel.ResultBean.ListsBean reply, int position);
    }
}
