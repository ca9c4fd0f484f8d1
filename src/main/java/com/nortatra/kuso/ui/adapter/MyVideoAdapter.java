/*
 * Shows videos as a three-column grid of thumbnails. Callers feed VideoBean lists through
 * updateVideos, and each holder keeps the video it last bound. A tap opens either the full-screen
 * push view or the play detail page, depending on the video's type.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.VideoBean;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.MyVideoViewHolder> {

    private Context context;
    private RecyclerView recyclerView;

    private LayoutInflater inflater;
    private List<VideoBean> videos = new ArrayList<>();

    /**
     * Installs a three-column GridLayoutManager on the given view, replacing any manager set
     * before; neither argument is checked for null.
     */
    public MyVideoAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;

        this.inflater = LayoutInflater.from(context);
        this.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
    }

    /**
     * Refresh replaces the list; otherwise items are appended and announced from the old size.
     * Example: 9 items plus 3 new ones inserts positions 9 to 11.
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

    @Override
    public MyVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final MyVideoViewHolder holder, final int position) {
        bindVideoViewHolder(holder, position);
    }

    public MyVideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType) {
        return new MyVideoViewHolder(inflater.inflate(R.layout.item_myvideo, parent, false));
    }

    public void bindVideoViewHolder(final MyVideoViewHolder holder, int position) {
        final VideoBean video = videos.get(position);
        holder.bind(video);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class MyVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        VideoBean video;

        public MyVideoViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_video_pic);

            itemView.setOnClickListener(this);
        }

        /**
         * Keeps the video for onClick and loads only its thumbnail; a null object leaves the old
         * thumbnail and video.
         */
        void bind(Object object) {
            if (object != null) {
                video = (VideoBean) object;
                GlideImageLoader.loadImage(icon, video.getVideo_img());
            }
        }

        /**
         * Video type 1 goes to openFullScreenPush and every other type to openPlayDetail, both
         * given the adapter's context and this row's video.
         */
        @Override
        public void onClick(View v) {
            if (video.getVideo_type() == 1){
                IntentNavigator.getInstance().openFullScreenPush(context,video);
            }else {
                IntentNavigator.getInstance().openPlayDetail(context, video);

            }
        }
    }
}
