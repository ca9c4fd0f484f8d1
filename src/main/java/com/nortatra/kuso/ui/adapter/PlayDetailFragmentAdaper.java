/*
 * Builds a video detail list in which row 0 shows the current video's text details, row 1 its
 * labels, and each row from 2 on one related video. setDetail, setLabels and addVideos store data
 * in fields and ask the RecyclerView to rebind only the rows that depend on it. The view type
 * comes from the position and picks the holder class, and binding then dispatches on that class;
 * holders read the adapter's activity and labels fields directly.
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

import com.bumptech.glide.Glide;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.model.VideoLable;
import com.nortatra.kuso.ui.component.FoldTextView;
import com.nortatra.kuso.ui.component.flowlayout.FlowLayout;
import com.nortatra.kuso.ui.component.flowlayout.TagAdapter;
import com.nortatra.kuso.ui.component.flowlayout.TagFlowLayout;
import com.nortatra.kuso.ui.dialog.ShareDialog;
import com.alritro.utils.IntentNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情adapter
 */

public class PlayDetailFragmentAdaper extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Related videos; index i here is shown at adapter position i + 2.
     */
    private List<VideoBean> videos = new ArrayList<>();
    private VideoBean detailBean;
    private List<VideoLable.ResultBean> labels;

    public PlayDetailFragmentAdaper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate; the full refresh also rebinds
     * the two header rows.
     */
    public void addVideos(List<VideoBean> videos) {
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    /**
     * Only row 1 is rebound; the list object itself is held, not copied, and is read when
     * LableHolder.bind runs.
     */
    public void setLabels(List<VideoLable.ResultBean> labels) {
        this.labels = labels;
        notifyItemChanged(1);
    }

    public void setDetail(VideoBean detailBean) {
        this.detailBean = detailBean;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // The numbers are just distinct tags that onCreateViewHolder matches; positions 0 and 1
        // are fixed headers and anything else is a video row.
        if (position == 0) {
            return 827;
        } else if (position == 1) {
            return 867;
        } else {
            return 668;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 827) {
            return new DetailHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_playdetail_text, parent, false));
        } else if (viewType == 867) {
            return new LableHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_palydetail_label, parent, false));
        } else {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_playdetail_comment, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof DetailHolder) {
            // Row 0 stays unbound until setDetail supplies data, keeping whatever its views
            // already show.
            if (detailBean != null) {
                ((DetailHolder) holder).bind(detailBean);
            }

        } else if (holder instanceof LableHolder) {
            ((LableHolder) holder).bind();

        } else {
            // The top label appears only on the first video row; it is hidden explicitly elsewhere
            // because a recycled holder may still have it visible from position 2.
            if (position == 2) {
                ((ItemHolder) holder).tvTop.setVisibility(View.VISIBLE);
            } else {
                ((ItemHolder) holder).tvTop.setVisibility(View.GONE);
            }
            // Position minus the two header rows gives the list index, e.g. position 5 reads
            // videos.get(3).
            VideoBean videoBean = videos.get(position - 2);
            ((ItemHolder) holder).bind(videoBean);
        }
    }

    @Override
    public int getItemCount() {
        // The two header rows are always counted, even with no videos.
        return  videos.size() + 2;
    }


    class DetailHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_play_num)
        TextView tvPlayNum;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.fole_text)
        FoldTextView foldTextView;

        public DetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(VideoBean detail) {
            tvTitle.setText(detail.getTitle());
            // Counts go through String.valueOf because, if the getters return ints, an int passed
            // straight to setText is read as a string resource id.
            tvCommentNum.setText(String.valueOf(detail.getComment_num()));
            tvPlayNum.setText(String.valueOf(detail.getPlay_num()));
            foldTextView.setText(detail.getVideo_intro());
        }

    }

    class LableHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tag_flow_layout)
        TagFlowLayout tag_flow_layout;

        public LableHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // A fresh TagAdapter is built on every bind, wrapping the labels list as it stands at
            // that moment.
            TagAdapter<VideoLable.ResultBean> adapter = new TagAdapter<VideoLable.ResultBean>(labels) {
                @Override
                public View getView(FlowLayout parent, int position, VideoLable.ResultBean bannerTag) {
                    // Each tag is inflated against tag_flow_layout for its layout params without
                    // being attached to it.
                    TextView tabTv = (TextView) LayoutInflater.from(activity).inflate(R.layout.flowlayout_tv,
                            tag_flow_layout, false);
                    tabTv.setText(bannerTag.getTabname());
                    return tabTv;
                }
            };
            tag_flow_layout.setAdapter(adapter);
        }

    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Last video bound, read by onClick so a recycled row opens the video it now shows.
         */
        VideoBean video;
        @BindView(R.id.tv_top)
        TextView tvTop;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_up)
        TextView tvUp;
        @BindView(R.id.tv_video_length)
        TextView tvVideoLength;
        @BindView(R.id.tv_play)
        TextView tvPlay;
        @BindView(R.id.tv_comment)
        TextView tvComment;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(VideoBean video) {
            this.video = video;
            Glide.with(activity).asBitmap().load(video.getVideo_img()).into(ivCover);
            tvPlay.setText(String.valueOf(video.getPlay_num()));
            tvVideoLength.setText(video.getVideo_timelen());
            tvComment.setText(String.valueOf(video.getComment_num()));
            tvTitle.setText(video.getTitle());
            tvUp.setText(video.getNickname());
            // Listeners are set again on each bind, replacing those left from the holder's
            // previous video.
            itemView.setOnClickListener(this);
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the download model from this row's video fields and hands it, with a
                    // fixed message and the share URL, to ShareDialog.
                    DowloadModel dowloadModel = new DowloadModel(video.getId(),video.getTitle(),video.getNickname(),
                            video.getVideo_url(),video.getVideo_img(),video.getVideo_timelen());
                    new ShareDialog(activity, dowloadModel,"更多精彩内容前往酷搜短视频App",video.getShareurl()).show();
                }
            });
        }

        @Override
        public void onClick(View v) {
            IntentNavigator.getInstance().openPlayDetail(activity, video);
        }
    }


}
