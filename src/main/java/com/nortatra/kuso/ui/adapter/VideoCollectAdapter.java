/*
 * Lists collected videos over a caller-supplied list that it changes in place, in either browse or
 * edit mode. In browse mode, a tap on a row opens the video: full screen for video type 1 and a
 * detail page otherwise. In edit mode, each row shows a delete icon. Tapping it asks the hosting
 * activity to remove the item and then drops the row. setEditMode rebinds every row so that all
 * icons appear or hide together.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.ui.activity.VideoCollectActivity;
import com.alritro.utils.IntentNavigator;
import com.alritro.utils.NumberFormatUtils;

import java.util.List;

public class VideoCollectAdapter extends RecyclerView.Adapter {

    private boolean editMode;

    private Context context;
    /**
     * The caller's list, kept by reference. delVideo removes from it, so the caller sees each
     * deletion.
     */
    private List<VideoBean> videos;

    public VideoCollectAdapter(Context context, List<VideoBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((Holder) viewHolder, position);
    }

    /**
     * Icon visibility is set on every bind because recycled holders may carry the state of the
     * previous mode.
     */
    public void bindHolder(Holder holder, int position) {
        if (editMode) {
            holder.ivDel.setVisibility(View.VISIBLE);
        } else {
            holder.ivDel.setVisibility(View.GONE);
        }
        holder.bind(videos.get(position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.video_thumb)
        ImageView videoThumb;
        @BindView(R.id.video_time)
        TextView videoTime;
        @BindView(R.id.video_title)
        TextView videoTitle;
        @BindView(R.id.video_play_num)
        TextView videoPlayNum;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored in edit mode, and also while the holder has no adapter
                    // position, as during a removal.
                    if (!editMode && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        VideoBean videoBean = videos.get(getAdapterPosition());
                        if (videoBean.getVideo_type() == 1) {
                            IntentNavigator.getInstance().openFullScreenPush(context, videoBean);
                        } else {
                            IntentNavigator.getInstance().openPlayDetail(context, videoBean);
                        }
                    }
                }
            });
        }

        void bind(VideoBean videoBean) {
            Glide.with(context)
                    .load(videoBean.getVideo_img())
                    .into(videoThumb);

            // The duration is shown only when it is non-empty and not the string "0".
            if (!TextUtils.isEmpty(videoBean.getVideo_timelen()) && !videoBean.getVideo_timelen().equals("0")) {
                videoTime.setVisibility(View.VISIBLE);
                videoTime.setText(videoBean.getVideo_timelen());
            } else {
                videoTime.setVisibility(View.GONE);
            }
            videoTitle.setText(videoBean.getTitle());
            // The text is the nickname, seven spaces, then the formatted play count and suffix.
            // With zero or fewer plays the view becomes INVISIBLE, which keeps its space, so a
            // nickname alone is set but never seen.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(videoBean.getNickname())) {
                sb.append(videoBean.getNickname()).append("       ");
            }
            int play_num = videoBean.getPlay_num();
            if (play_num <= 0) {
                videoPlayNum.setVisibility(View.INVISIBLE);
            } else {
                videoPlayNum.setVisibility(View.VISIBLE);
                sb.append(NumberFormatUtils.formatCount(play_num)).append("次播放");
            }
            videoPlayNum.setText(sb.toString());
        }

        /**
         * The context must be a VideoCollectActivity, or the cast throws. The item's id and 0 go
         * to removeCollect before the row is removed. For example, deleting position 2 of 6 rebinds
         * positions 2 to 4.
         */
        @OnClick(R.id.iv_del)
        void delVideo() {
            // The position is read at tap time rather than at bind, so earlier deletions do not
            // shift which item is removed.
            int adapterPosition = getAdapterPosition();
            ((VideoCollectActivity) context).removeCollect(videos.get(adapterPosition).getId(), 0);
            videos.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
            if (adapterPosition != videos.size()) {
                notifyItemRangeChanged(adapterPosition, videos.size() - adapterPosition);
            }
        }
    }
}
