/*
 * Backs the album grid: each row shows a Glide thumbnail of a VideoClip's file and a selected or
 * unselected icon. A single selection is held as an index, with -1 for none. setSelectedPosition
 * moves it and rebinds the old and new rows, and getSelectedVideo reads it back for the activity.
 * Row taps are only forwarded to the OnVideoClickListener, which decides whether to select.
 */
package com.nortatra.kuso.tutusdk.album;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nortatra.kuso.R;

import java.util.List;

public class VideoAlbumAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<VideoClip> videos;
    private OnVideoClickListener clickListener;
    private int selectedPosition = -1; // 被选中条目的索引
    private int previousPosition = -1; // 之前被选中的条目索引

    public VideoAlbumAdapter(Context context, List<VideoClip> videos){
        this.context = context;
        this.videos = videos;
        inflater = LayoutInflater.from(context);
    }

    public void setClickListener(OnVideoClickListener listener){
        clickListener = listener;
    }

    public VideoViewHolder createVideoViewHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.kuso_album_select_video_item, parent, false);
        return new VideoViewHolder(view);
    }

    public void bindItem(final VideoViewHolder holder, int position){
        if (videos != null){
            String path = videos.get(position).getPath();
            if (!TextUtils.isEmpty(path)){
                // Glide loads the thumbnail straight from the file path.
                Glide.with(context).load(path).into(holder.thumbView);
            }
            // The icon is recomputed on every bind, which is why a selection change needs only the
            // two affected rows rebound.
            int selectedIcon = position == selectedPosition ? R.drawable.kuso_video_album_picture_selected : R.drawable.kuso_video_album_picture_unselected;
            holder.selectedIcon.setBackground(context.getResources().getDrawable(selectedIcon));
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read from the holder when the click happens rather than
                        // captured from this bind.
                        clickListener.onItemClick(v, holder.getPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount(){
        return videos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoViewHolder(parent,viewType);
    }

    public void setSelectedPosition(int position) {
        // Negative positions are ignored, so this method can move the selection but never clear
        // it.
        if (videos != null && position >= 0) {
            // Example: selecting row 2 and then row 5 leaves previous at 2 and selected at 5, and
            // both rows rebind, so row 2 returns to the unselected icon.
            previousPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(previousPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    public VideoClip getSelectedVideo(){
        // Returns null while nothing has been selected.
        return selectedPosition >= 0 && videos != null ? videos.get(selectedPosition) : null;
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder{
        private ImageView thumbView;
        private View selectedIcon;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView)itemView.findViewById(R.id.lsq_video_thumb_view);
            selectedIcon = itemView.findViewById(R.id.lsq_movie_selected_icon);
        }
    }

    public interface OnVideoClickListener{
        void onItemClick(View view, int position);
    }
}
