/*
 * Shows a list of VideoBean items as cover tiles in a RecyclerView and opens full-screen playback
 * when one is tapped. updateVideos either replaces or appends to the shared videos list, and each
 * inner holder reads that list, the fragment, the activity and currentPage from the adapter when
 * it binds or handles a click. A tap records its position in clickedPosition, which the caller can
 * read back through getClickedPosition.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.VideoBean;
import com.alritro.utils.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

public class SquareRecycleAdapter extends RecyclerView.Adapter<SquareRecycleAdapter.SquareRecycleHolder> {

    private List<VideoBean> videos = new ArrayList<>();
    private Fragment fragment;
    private Activity activity;
    private int clickedPosition = -1;
    /**
     * Page number from the last updateVideos call, handed to the player on click.
     */
    private int currentPage;

    public SquareRecycleAdapter(Activity activity, Fragment fragment) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * With clear, the list is swapped and fully refreshed; otherwise new items go after the old
     * ones, e.g. 20 held plus 10 given notifies an insert of 10 items starting at position 20.
     */
    public void updateVideos(List<VideoBean> videos, boolean clear, int currentPage) {
        this.currentPage = currentPage;
        if (clear) {
            this.videos.clear();
            this.videos.addAll(videos);
            notifyDataSetChanged();
        } else {
            int positionStart = this.videos.size();
            this.videos.addAll(videos);
            notifyItemRangeInserted(positionStart, videos.size());
        }

    }

    /**
     * Non-static so binding and clicks can use the adapter's activity, fragment, videos and
     * clickedPosition.
     */
    public class SquareRecycleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        RelativeLayout container;
        @BindView(R.id.iv_video_bg)
        ImageView ivVideoBg;
        @BindView(R.id.tv_video_length)
        TextView tvVideoLength;
        @BindView(R.id.tv_video_look_number)
        TextView tvVideoLookNumber;
        @BindView(R.id.ll_time_look_count)
        LinearLayout llTimeLookCount;

        SquareRecycleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivVideoBg.setTransitionName("transitionImage");
            }
        }

        public View getCoverView() {
            return ivVideoBg;
        }

        public void bind(VideoBean videoBean, int position) {
            // With a null activity nothing is set, so a recycled view keeps its previous content.
            if (activity != null) {

                ViewGroup.LayoutParams containerParams = container.getLayoutParams();
                // The first six positions get a fixed height of 300; later ones use the video's
                // own height, e.g. position 8 with height 450 gets 450, before SizeUtils converts
                // it.
                int needHeight = position < 6 ? 300 : videoBean.getVideo_height();
                containerParams.height = (int) SizeUtils.applyDimension(needHeight, 1);
                Glide.with(fragment)
                        .asBitmap()
                        .apply(new RequestOptions().placeholder(R.drawable.ic_default_verti))
                        .thumbnail(0.2f)
                        .load(videoBean.getVideo_img())
                        .into(ivVideoBg);

                llTimeLookCount.setVisibility(View.VISIBLE);
                tvVideoLookNumber.setText(videoBean.getPlay_num() + "次观看");
                tvVideoLength.setText(String.valueOf(videoBean.getVideo_timelen()));

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the position at tap time rather than the bound one, which can be
                        // stale after inserts; NO_POSITION means the holder is no longer in the
                        // list.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        clickedPosition = position;
                        // Passes a copy of the videos from the tapped one to the end, e.g. tapping
                        // position 4 of 10 passes 6 videos, along with the cover view and current
                        // page.
                        IntentNavigator.getInstance().openFullScreenPlay(
                                activity,
                                ivVideoBg,
                                new ArrayList<>(videos.subList(clickedPosition, videos.size())),
                                currentPage);
                    }
                });
            }
        }
    }

    @Override
    public SquareRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_home_square, parent, false);
        return new SquareRecycleHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SquareRecycleHolder holder, int position) {
        holder.bind(videos.get(position), position);
    }

    @Override
    public int getItemCount() {
        return videos == null || videos.isEmpty() ? 0 : videos.size();
    }

    /**
     * Stays -1 until the first tap.
     */
    public int getClickedPosition() {
        return clickedPosition;
    }
}
