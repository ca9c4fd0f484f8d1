/*
 * Shows a grid of video cards in a RecyclerView, each with a cover, length and view count, using
 * one holder type. setData replaces or appends to the video list and records a type value that is
 * passed on when a card is tapped. Tapping a card stores its position and opens the full-screen
 * player with the videos from that position to the end. The player uses the cover view as a
 * shared-element source.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.VideoBean;
import com.alritro.utils.IntentNavigator;
import com.alritro.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsRecycleAdapter extends RecyclerView.Adapter {

    private List<VideoBean> videos = new ArrayList<>();
    /**
     * Written on each card tap and read back through getClickedPosition.
     */
    private int clickedPosition;
    /**
     * Taken from the latest setData call and forwarded unchanged to openFullScreenPlay.
     */
    private int type;
    private Activity activity;
    /**
     * Fixed card height in pixels, truncated to int on each bind.
     */
    private float itemHeight;

    public NewsRecycleAdapter(Activity activity, float itemHeight) {
        this.activity = activity;
        this.itemHeight = itemHeight;
    }

    /**
     * A refresh clears and redraws all cards. An append announces only the new range, starting at
     * the old size, e.g. 8 + 4 gives start 8, count 4.
     */
    public void setData(List<VideoBean> videoList, boolean isRefresh, int type) {
        this.type = type;
        if (isRefresh) {
            videos.clear();
            videos.addAll(videoList);
            notifyDataSetChanged();
        } else {
            videos.addAll(videoList);
            notifyItemRangeInserted(videos.size() - videoList.size(), videoList.size());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, int i) {
        bindHolder((SquareRecycleHolder) myHolder, i);

    }

    @Override
    public int getItemCount() {

        // Yields 0 for an empty list; videos is always created as a list, so the null test never
        // matters here.
        return (videos != null && !videos.isEmpty()) ? videos.size() : 0;
    }

    /**
     * Every card uses the same layout, so viewType is ignored.
     */
    public SquareRecycleHolder createHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_square, viewGroup, false);
        return new SquareRecycleHolder(view);
    }

    public void bindHolder(SquareRecycleHolder myHolder, int position) {
        VideoBean data = videos.get(position);
        myHolder.bindData(data, position);

    }

    public class SquareRecycleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container)
        RelativeLayout container;
        @BindView(R.id.iv_video_bg)
        ImageView ivVideoBg;
        @BindView(R.id.tv_video_length)
        TextView tvVideoLength;
        @BindView(R.id.ll_time_look_count)
        LinearLayout llTimeLookCount;
        @BindView(R.id.tv_video_look_number)
        TextView tvVideoLookNumber;
        @BindView(R.id.tv_ver_line)
        TextView tvVerLine;


        SquareRecycleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The transition name lets the cover act as a shared element on API 21 and above;
            // older versions skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivVideoBg.setTransitionName("transitionImage");
            }
        }

        /**
         * Gives callers the cover image, e.g. to match it for a return transition.
         */
        public View getCoverView() {
            return ivVideoBg;
        }

        public void bindData(VideoBean bean, int position) {
            // If there is no activity, the card keeps whatever a previous bind left.
            if (activity != null) {
                container.getLayoutParams().height = (int) itemHeight;
                Glide.with(activity)
                        .asBitmap()
                        .apply(new RequestOptions().placeholder(R.drawable.ic_default_verti))
                        .thumbnail(0.2f)
                        .load(bean.getVideo_img())
                        .into(ivVideoBg);
                String length = String.valueOf(bean.getVideo_timelen());
                // A length of "0" hides both the length text and its separator; any other value
                // shows them.
                if (TextUtils.isEmpty(length) || TextUtils.equals("0", length)) {
                    tvVideoLength.setVisibility(View.GONE);
                    tvVerLine.setVisibility(View.GONE);
                } else {
                    tvVideoLength.setVisibility(View.VISIBLE);
                    tvVerLine.setVisibility(View.VISIBLE);
                    tvVideoLength.setText(length);
                    tvVerLine.setText(String.valueOf("l"));
                }
                int count = bean.getPlay_num();
                // Zero or negative counts show fixed placeholder text; positive counts go through
                // NumberFormatUtils.formatCount with a suffix.
                if (count <= 0) {
                    tvVideoLookNumber.setText(String.valueOf("暂无观看"));
                } else {
                    tvVideoLookNumber.setText(NumberFormatUtils.formatCount(count) + "次观看");
                }


                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llTimeLookCount.setVisibility(View.VISIBLE);
                        // The position is read at click time, so it reflects inserts made since
                        // binding.
                        clickedPosition = getAdapterPosition();
                        // Passes a copy of the tail of the list, e.g. with 20 videos and a click
                        // at 5 the player gets items 5 to 19, 15 in all.
                        IntentNavigator.getInstance().openFullScreenPlay(activity, SquareRecycleHolder.this.ivVideoBg, new ArrayList<VideoBean>(videos.subList(clickedPosition, videos.size())), type);
                    }
                });

            }
        }
    }

    /**
     * Returns the position of the last tapped card, or 0 before any tap.
     */
    public int getClickedPosition() {
        return clickedPosition;
    }
}
