/*
 * Lists uploaded videos with cover, title, play count, review status and duration. updateVideos
 * replaces or appends rows; removeVideo deletes one, rebinds the rows after it and posts a
 * list-empty event when the last one goes. Tapping a row opens a player chosen by video type, and
 * the more icon builds a DowloadModel, shows a ShareDialog and reports the model and position to
 * OnDownloadListener.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.ui.dialog.ShareDialog;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.IntentNavigator;
import com.alritro.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    private Context context;
    private RecyclerView recyclerView;

    private LayoutInflater inflater;

    private List<VideoBean> videos = new ArrayList<>();

    public VideoAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        // One inflater made here is reused for every row.
        inflater = LayoutInflater.from(context);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * clear replaces the list; otherwise only the new range is notified, e.g. 10 held plus 5
     * appended gives an insert at 10 with count 5. Both paths need a non-null list.
     */
    public void updateVideos(List<VideoBean> videos, boolean clear) {
        if (clear) {
            this.videos.clear();
            this.videos.addAll(videos);
            notifyDataSetChanged();
        } else {
            this.videos.addAll(videos);
            notifyItemRangeInserted(this.videos.size() - videos.size(), videos.size());
        }
    }

    public void removeVideo(int position) {
        // Positions at or past the end are ignored.
        if (position < videos.size()) {
            videos.remove(position);
            notifyItemRemoved(position);
            // Later rows shift up by one and their captured positions go stale, so they are
            // rebound: removing position 2 from 5 leaves 4 and refreshes positions 2 to 3.
            // Removing the last row skips this.
            if (position != videos.size()) {
                notifyItemRangeChanged(position, videos.size() - position);
            }
            // When the list becomes empty, EventPoster.postListEmpty is called with "2".
            if (videos.size() <= 0) {
                EventPoster.postListEmpty("2");
            }
        }
    }

    class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView coverView;

        private ImageView moreView;

        private TextView nameView;

        private TextView introView;

        private TextView durationView;
        /**
         * Set by bind and read by onClick.
         */
        VideoBean video;
        public VideoHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_short_icon);
            moreView = (ImageView) itemView.findViewById(R.id.iv_more);
            nameView = (TextView) itemView.findViewById(R.id.tv_video_name);
            introView = (TextView) itemView.findViewById(R.id.tv_video_intro);
            durationView = (TextView) itemView.findViewById(R.id.tv_videotime);
            itemView.setOnClickListener(this);
        }

        void bind(Object obj) {
            if (null != obj) {
                this.video = (VideoBean) obj;
                GlideImageLoader.loadImage(coverView, this.video.getVideo_img());
                nameView.setText(this.video.getTitle());
                //0审核中 1是审核通过  2审核未通过
                String status = this.video.getIs_review() == 0 ? "审核中" : this.video.getIs_review() == 1 ? "审核通过" : "审核未通过";
                // The play count goes through NumberFormatUtils.formatCount, then fixed spacing,
                // then the status text.
                introView.setText(NumberFormatUtils.formatCount(this.video.getPlay_num()) + "次观看" + "      " + status);
                String length = this.video.getVideo_timelen();
                // A length of "0" shows no length.
                if (!length.equals("0")) {
                    durationView.setText(length);
                } else {
                    durationView.setText("");
                }
            }
        }

        @Override
        public void onClick(View v) {
            // video_type 1 opens the full-screen push player; any other value opens the play
            // detail page.
            if (video.getVideo_type() == 1) {
                IntentNavigator.getInstance().openFullScreenPush(context, this.video);
            } else {
                IntentNavigator.getInstance().openPlayDetail(context, this.video);
            }

        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, final int position) {
        bindVideoHolder(holder, position);
    }

    public VideoHolder createVideoHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(inflater.inflate(R.layout.item_upvideoed, parent, false));
    }

    /**
     * The more-icon listener is re-attached per bind so its captured position stays current after
     * removeVideo's range refresh.
     */
    public void bindVideoHolder(VideoHolder holder, final int position) {
        final VideoBean video = videos.get(position);
        holder.bind(video);
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built from the bound video's id, title, nickname, URL, image and length, in that
                // order.
                DowloadModel model = new DowloadModel(video.getId(),
                        video.getTitle(),
                        video.getNickname(),
                        video.getVideo_url(),
                        video.getVideo_img(),
                        video.getVideo_timelen());
                new ShareDialog(context, model, video.getVideo_intro(), video.getShareurl(), true).show();
                // The listener is called with no null check, so setOnDownloadListener has to be
                // called before any more icon can be tapped.
                listener.onDownload(model, position);
            }
        });
    }

    OnDownloadListener listener;

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the built model and the row's adapter position, the same index removeVideo takes.
     */
    public interface OnDownloadListener {
        void onDownload(DowloadModel model, int position);
    }
}
