/*
 * Lists watch-history records over the caller's list, which it changes in place, in either browse
 * or edit mode. Each row shows the VideoBean that its record holds. In browse mode, a tap opens
 * that video: full screen for type 1 and a detail page otherwise. In edit mode, each row shows a
 * delete icon whose tap removes the stored record and the row. clear empties only the in-memory
 * list and leaves stored records untouched.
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
import com.nortatra.kuso.holder.VideoHistoryChangedEvent;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.table.VideoRecordTable;
import com.alritro.utils.IntentNavigator;
import com.alritro.utils.NumberFormatUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VideoHistoryAdapter extends RecyclerView.Adapter {

    private boolean editMode;

    private Context context;
    /**
     * The caller's list, kept by reference. delVideo and clear remove from it, so the caller sees
     * the changes.
     */
    private List<VideoRecordTable> records;

    public VideoHistoryAdapter(Context context, List<VideoRecordTable> records) {
        this.context = context;
        this.records = records;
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

    public void bindHolder(Holder holder, int position) {
        // Icon visibility is set on every bind because recycled holders may carry the state of the
        // previous mode.
        if (editMode) {
            holder.ivDel.setVisibility(View.VISIBLE);
        } else {
            holder.ivDel.setVisibility(View.GONE);
        }
        holder.bind(records.get(position));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Drops every row at once. No record is deleted and no history-changed event is posted.
     */
    public void clear() {
        records.clear();
        notifyDataSetChanged();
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
                        VideoBean videoBean = records.get(getAdapterPosition()).getVideoBean();
                        if (videoBean.getVideo_type() == 1) {
                            IntentNavigator.getInstance().openFullScreenPush(context, videoBean);
                        } else {
                            IntentNavigator.getInstance().openPlayDetail(context, videoBean);
                        }
                    }
                }
            });
        }

        void bind(VideoRecordTable record) {
            Glide.with(context)
                    .load(record.getVideoBean().getVideo_img())
                    .into(videoThumb);

            // The duration is shown only when it is non-empty and not the string "0".
            if (!TextUtils.isEmpty(record.getVideoBean().getVideo_timelen()) && !record.getVideoBean().getVideo_timelen().equals("0")) {
                videoTime.setVisibility(View.VISIBLE);
                videoTime.setText(record.getVideoBean().getVideo_timelen());
            } else {
                videoTime.setVisibility(View.GONE);
            }
            videoTitle.setText(record.getVideoBean().getTitle());
            // The text is the nickname, seven spaces, then the formatted play count and suffix.
            // With zero or fewer plays the view becomes INVISIBLE, which keeps its space, so a
            // nickname alone is set but never seen.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(record.getVideoBean().getNickname())) {
                sb.append(record.getVideoBean().getNickname()).append("       ");
            }
            int play_num = record.getVideoBean().getPlay_num();
            if (play_num <= 0) {
                videoPlayNum.setVisibility(View.INVISIBLE);
            } else {
                videoPlayNum.setVisibility(View.VISIBLE);
                sb.append(NumberFormatUtils.formatCount(play_num)).append("次播放");
            }
            videoPlayNum.setText(sb.toString());
        }

        /**
         * Order: delete the stored record, post VideoHistoryChangedEvent, then drop the row, so the
         * event is sent before the list shrinks. For example, deleting position 0 of 3 rebinds
         * positions 0 and 1.
         */
        @OnClick(R.id.iv_del)
        void delVideo() {
            // The position is read at tap time rather than at bind, so earlier deletions do not
            // shift which record is removed.
            int position = getAdapterPosition();
            VideoRecordTable recordTable = records.get(position);
            // The stored record is deleted while the list entry still exists. The entry is removed
            // only after the event has been posted.
            recordTable.delete();
            EventBus.getDefault().post(new VideoHistoryChangedEvent());
            records.remove(position);
            notifyItemRemoved(position);
            if (position != records.size()) {
                notifyItemRangeChanged(position, records.size() - position);
            }
        }
    }
}
