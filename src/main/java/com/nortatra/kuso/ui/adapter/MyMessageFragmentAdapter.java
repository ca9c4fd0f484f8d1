/*
 * Shows a paged list of message entries in a RecyclerView, picking one of three row layouts per
 * entry from its user and video ids. setData either replaces the list or appends to it, and the
 * view-type code chosen in getItemViewType decides which holder onCreateViewHolder builds. Each
 * holder's bindData fills its views and installs click handlers. Those handlers report the entry
 * to the ItemClickListener, mark it read, and open a player or profile screen through
 * IntentNavigator.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.MyMessageModel;
import com.nortatra.kuso.ui.component.RoundCornerImageView;
import com.alritro.utils.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

public class MyMessageFragmentAdapter extends RecyclerView.Adapter {
    LayoutInflater inflater;
    /**
     * Stored by setCallback; MessageCallback declares no methods.
     */
    MessageCallback callback;


    /**
     * Single backing list shared by all holders; click handlers read and update entries in it by
     * adapter position.
     */
    private List<MyMessageModel.ResultBean> messages = new ArrayList<>();

    private ItemClickListener itemClickListener;
    private Activity activity;

    public MyMessageFragmentAdapter(Activity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A refresh replaces everything and redraws the whole list; otherwise only the appended range
     * is announced, so existing rows keep their state.
     */
    public void setData(List<MyMessageModel.ResultBean> list, boolean isRefresh) {
        if (isRefresh) {
            messages.clear();
            messages.addAll(list);
            notifyDataSetChanged();
        } else {
            messages.addAll(list);
            // The new items start at the old size, e.g. 10 existing plus 5 added gives size 15, so
            // the insert starts at 15 - 5 = 10 with count 5.
            notifyItemRangeInserted(messages.size() - list.size(), list.size());
        }


    }

    // 566: message without a sender, 276: message without a video, 29: message about a video
    @Override
    public int getItemViewType(int position) {
        // The user id is tested first, so an entry with user_id 0 gets type 566 even if it has a
        // video; type 276 needs a nonzero user and video_id 0.
        MyMessageModel.ResultBean resultBean = messages.get(position);
        if (resultBean.getUser_id() == 0){
            return 566;
        }

        if (resultBean.getVideo_id() == 0) {
            return 276;
        }
        return 29;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {

        // Type 29 maps to the comment layout and 566 to the recommend layout. Any other code, in
        // practice 276, falls through to the follow layout.
        if (itemType == 29) {
            return new CommentHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_mymsg_comment, viewGroup, false));
        } else if (itemType == 566) {
            return new RecommentHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_mymsg_recommend, viewGroup, false));
        }

        return new FollowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_mymsg_follow, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, int position) {
        MyMessageModel.ResultBean resultBean = messages.get(position);
        // Dispatches on the holder class, which matches the view type chosen for this position.
        if (myHolder instanceof CommentHolder) {
            ((CommentHolder) myHolder).bindData(resultBean);
        } else if (myHolder instanceof RecommentHolder) {
            ((RecommentHolder) myHolder).bindData(resultBean);
        } else {
            ((FollowHolder) myHolder).bindData(resultBean);
        }
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCallback(MessageCallback callback) {
        this.callback = callback;
    }

    /**
     * Row for an entry that has both a sender and a video: avatar, video cover, length, text, time
     * and an unread dot.
     */
    class CommentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_head)
        RoundCornerImageView ivUserHead;
        @BindView(R.id.iv_video_cover)
        ImageView ivVideoCover;
        @BindView(R.id.tv_video_length)
        TextView tvVideoLength;
        @BindView(R.id.tv_describe)
        TextView tvDescribe;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.view_dot)
        View view_dot;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(MyMessageModel.ResultBean bean) {

           // is_read 1 hides the dot; any other value shows it.
           if (bean.getIs_read() == 1){
                view_dot.setVisibility(View.GONE);
           }else {
               view_dot.setVisibility(View.VISIBLE);
           }


            // If the avatar fails to load, the view shows the gray_white colour instead.
            Glide.with(activity)
                    .asBitmap()
                    .thumbnail(0.2f)
                    .apply(new RequestOptions().error(R.color.gray_white))
                    .load(bean.getAvatar())
                    .into(ivUserHead);

            // The entry may carry a video id while its video object is null; then the cover is
            // cleared so a recycled row does not keep the previous entry's image.
            if (bean.getVideo() != null) {
                Glide.with(activity)
                        .asBitmap()
                        .thumbnail(0.2f)
                        .apply(new RequestOptions().error(R.drawable.ic_default_hori))
                        .load(bean.getVideo().getVideo_img())
                        .into(ivVideoCover);
                tvVideoLength.setText(String.valueOf(bean.getVideo().getVideo_timelen()));
            } else {
                Glide.with(activity).clear(ivVideoCover);
                tvVideoLength.setText("");
            }

            tvTime.setText(bean.getCreate_at());
            tvDescribe.setText(bean.getContent());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no video object, a short toast replaces navigation; otherwise
                    // video_type 1 opens the play detail screen, 2 opens the full-screen push
                    // screen, and other types open nothing.
                    if (bean.getVideo() == null) {
                        ToastUtils.showShort("该视频已被作者删除");
                    } else {
                        if (bean.getVideo().getVideo_type() == 1) {
                            IntentNavigator.getInstance().openPlayDetail(activity, bean.getVideo());
                        } else if(bean.getVideo().getVideo_type() == 2){
                            IntentNavigator.getInstance().openFullScreenPush(activity, bean.getVideo());
                        }
                    }

                    // Only an unread entry is reported. It is also marked read in the list, so a
                    // rebind of this position keeps the dot hidden. itemClickListener must be set
                    // before such a click happens.
                    if (bean.getIs_read() == 0) {
                        itemClickListener.onItemClick(bean);
                        messages.get(getAdapterPosition()).setIs_read(1);
                        view_dot.setVisibility(View.GONE);
                    }
                }
            });
            // The avatar click marks the entry read the same way as a row click, then opens the
            // sender's profile by user id.
            ivUserHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getIs_read() == 0) {
                        itemClickListener.onItemClick(bean);
                        messages.get(getAdapterPosition()).setIs_read(1);
                        view_dot.setVisibility(View.GONE);
                    }
                    IntentNavigator.getInstance().openPerson(activity, bean.getUser_id());
                }
            });


        }
    }

    /**
     * Row for type 276 entries, which have a sender but no video: avatar, text and unread dot. A
     * click opens the sender's profile.
     */
    class FollowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_head)
        RoundCornerImageView ivUserHead;
        @BindView(R.id.describe)
        TextView describe;
        @BindView(R.id.iv_follow)
        ImageView iv_follow;
        @BindView(R.id.view_dot)
        View view_dot;


        public FollowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(MyMessageModel.ResultBean bean) {


            if (bean.getIs_read() == 1){
                view_dot.setVisibility(View.GONE);
            }else {
                view_dot.setVisibility(View.VISIBLE);
            }

            Glide.with(activity)
                    .asBitmap()
                    .thumbnail(0.2f)
                    .apply(new RequestOptions().error(R.color.gray_white))
                    .load(bean.getAvatar())
                    .into(ivUserHead);
            describe.setText(bean.getContent());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the comment row, this reports the entry on every click, read or not,
                    // and only hides the dot in the view.
                    itemClickListener.onItemClick(bean);
                    view_dot.setVisibility(View.GONE);
                    IntentNavigator.getInstance().openPerson(activity, bean.getUser_id());
                }
            });

        }
    }

    /**
     * Row for entries with user_id 0: text that can be expanded or collapsed by tapping.
     */
    class RecommentHolder extends RecyclerView.ViewHolder {

        /**
         * Kept per holder instance, not per message; bindData does not reset it or the line limit.
         */
        protected boolean expanded = false;

        @BindView(R.id.iv_spread)
        ImageView iv_spread;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.view_dot)
        View view_dot;

        public RecommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(MyMessageModel.ResultBean bean) {

            if (bean.getIs_read() == 1){
                view_dot.setVisibility(View.GONE);
            }else {
                view_dot.setVisibility(View.VISIBLE);
            }

            tv_content.setText(bean.getContent());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    view_dot.setVisibility(View.GONE);
                    itemClickListener.onItemClick(bean);
                    // Each tap flips the state. Expanded allows up to 1000 lines with the up
                    // arrow, and collapsed limits the text to 2 lines with the down arrow.
                    expanded = !expanded;
                    if (expanded) {
                        iv_spread.setImageResource(R.drawable.top_arrow);
                        tv_content.setMaxLines(1000);
                    } else {
                        iv_spread.setImageResource(R.drawable.bottom_arrow);
                        tv_content.setMaxLines(2);
                    }
                }
            });
        }
    }

    /**
     * Receives the clicked entry. The holders call it without a null check, so it must be
     * registered through setItemClickListener.
     */
    public interface ItemClickListener {
        void onItemClick(MyMessageModel.ResultBean bean);
    }

    /**
     * Declares nothing; the adapter only stores an instance.
     */
    public interface MessageCallback {
    }
}
