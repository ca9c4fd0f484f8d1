/*
 * Lists videos vertically with thumbnail, title, play count, creation time and duration.
 * updateVideos and removeVideo keep the backing list and the RecyclerView notifications in step,
 * and removeVideo posts an event when the last item goes. Each row's more button opens a
 * ShareDialog and reports the video to OnVideoDownloadListener. A tap on the row opens full-screen
 * push or play detail, depending on the video type.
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

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    private Context context;
    private RecyclerView recyclerView;

    private LayoutInflater inflater;
    private List<VideoBean> videos = new ArrayList<>();

    public VideoListAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.inflater = LayoutInflater.from(this.context);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));

    }

    /**
     * Refresh replaces everything; otherwise items are appended and announced from the old size.
     * Example: 20 videos plus 10 new inserts positions 20 to 29.
     */
    public void updateVideos(List<VideoBean> data, boolean refresh) {
        if (refresh) {
            videos.clear();
            videos.addAll(data);
            notifyDataSetChanged();
        } else {
            videos.addAll(data);
            notifyItemRangeInserted(videos.size() - data.size(), data.size());
        }
    }

    /**
     * Positions at or past the size are ignored, and position must not be negative. Later rows are
     * re-announced as changed so they rebind and pick up their new positions, which the
     * more-button listener captures. Example: removing index 1 from 5 leaves 4, so 3 rows from
     * position 1 change; removing index 4 leaves 4 and skips that step.
     */
    public void removeVideo(int position) {
        if (position < videos.size()) {
            videos.remove(position);
            notifyItemRemoved(position);
            if (position != videos.size()) {
                notifyItemRangeChanged(position, videos.size() - position);
            }
            // Once the list is empty, "2" is posted through EventPoster.postListEmpty.
            if (videos.size()<=0){
                EventPoster.postListEmpty("2");
            }

        }
    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        bindVideoViewHolder(holder, position);
    }

    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_upvideoed, parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * Binds the row and replaces the more-button listener on each bind, capturing this video and
     * position. The tap shows a ShareDialog built with the extra true flag and then calls
     * downloadListener, which has to be set by then.
     */
    public void bindVideoViewHolder(VideoViewHolder holder, final int position) {
        final VideoBean video = videos.get(position);
        holder.bind(video);
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DowloadModel data = new DowloadModel(video.getId(),video.getTitle(),video.getNickname(),video.getVideo_url(),video.getVideo_img(),video.getVideo_timelen());
                ShareDialog miniScheduleDialog = new ShareDialog(context, data,video.getVideo_intro(),video.getShareurl(),true);
                miniScheduleDialog.show();
                downloadListener.onVideoDownloaded(data,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Holder that keeps the last bound video for its row click and fills thumbnail, title, intro
     * line and duration.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView icon;
        private TextView titleView;
        private TextView introView;
        private TextView timeView;
        private ImageView moreButton;

        VideoBean video;

        public VideoViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_short_icon);
            moreButton = (ImageView) itemView.findViewById(R.id.iv_more);
            titleView = (TextView) itemView.findViewById(R.id.tv_video_name);
            introView = (TextView) itemView.findViewById(R.id.tv_video_intro);
            timeView = (TextView) itemView.findViewById(R.id.tv_videotime);

            itemView.setOnClickListener(this);
        }

        void bind(Object object) {
            if (object != null) {
                video = (VideoBean) object;
                GlideImageLoader.loadImage(icon, video.getVideo_img());
                titleView.setText(video.getTitle());
                introView.setText(NumberFormatUtils.formatCount(video.getPlay_num()) + "次观看 " + video.getCreate_at());
                String time =  video.getVideo_timelen();
                // time must be non-null. A value of "0" shows no length.
                if(!time.equals("0")){
                    timeView.setText(time);
                } else {
                    timeView.setText("");
                }

            }
        }

        /**
         * Type 1 opens full-screen push; any other value opens play detail.
         */
        @Override
        public void onClick(View v) {
            if (video.getVideo_type() == 1){
                IntentNavigator.getInstance().openFullScreenPush(context,video);
            }else{
                IntentNavigator.getInstance().openPlayDetail(context, video);
            }
        }
    }

    /**
     * Receives the DowloadModel built for the share dialog and the row position captured at the
     * last bind.
     */
    public interface OnVideoDownloadListener {
        void onVideoDownloaded(DowloadModel model,int position);
    }

    OnVideoDownloadListener downloadListener;

    public void setDownloadListener(OnVideoDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
