/*
 * Feeds a RecyclerView with video rows, each showing a player, the uploader, and praise, comment
 * and collect counts. The adapter owns the VideoBean list: onCreateViewHolder inflates a row, and
 * onBindViewHolder hands the bean at that position to the holder's bind. Payload binds ("refresh",
 * "change_state", "auto_play") redraw only parts of a row. Click handlers in the holder change the
 * bound bean and the row's views directly, then report through the collect and praise listeners.
 * Rows share NiceVideoPlayerManager.playingPosition, which tells the previously playing row to
 * update, and one share prompt dialog held by the adapter.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.Rect2;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.stats.PlayCountReporter;
import com.nortatra.kuso.table.ShareHistroyTable;
import com.nortatra.kuso.table.VideoRecordTable;
import com.nortatra.kuso.ui.activity.PersonActivity;
import com.nortatra.kuso.ui.component.CircleImageView;
import com.nortatra.kuso.ui.component.IjkNiceDanmuView;
import com.nortatra.kuso.ui.dialog.ShareDialog;
import com.nortatra.kuso.ui.dialog.ShareDialog2;
import com.alritro.utils.DebouncedClickListener;
import com.alritro.utils.IntentNavigator;
import com.alritro.utils.LookTaskRecorder;
import com.alritro.utils.ShareUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Every row is a NewSquareVideoViewHolder with a single view type, so both bind overloads cast the
 * holder without checking.
 */
public class SquareNewAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and as the context for opening screens, share actions and dialogs.
     */
    private Activity activity;

    /**
     * Scope for Glide image loads, so they follow the fragment's lifecycle.
     */
    Fragment fragment;
    AdapterCallback callback;
    /**
     * Backing list; an adapter position is an index into it, and every bind reads its bean from
     * here.
     */
    private List<VideoBean> videos = new ArrayList();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewSquareVideoViewHolder viewHolder = (NewSquareVideoViewHolder) holder;
        bindVideoHolder(viewHolder, position);
    }

    /**
     * RecyclerView calls this overload for binds; payloads is empty unless notifyItemChanged was
     * given one.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        NewSquareVideoViewHolder viewHolder = (NewSquareVideoViewHolder) holder;
        bindVideoHolderWithPayloads(viewHolder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createVideoHolder(parent, viewType);
    }

    public SquareNewAdapter(Activity activity, Fragment fragment) {
        this.fragment = fragment;
        this.activity = activity;
    }

    /**
     * With refresh, new items go to the front (or fill an empty list) and the whole list is
     * redrawn, since every old position shifts. Otherwise they are appended and only the new range
     * is announced, e.g. 10 existing plus 5 new gives notifyItemRangeInserted(10, 5).
     */
    public void addVideos(List<VideoBean> newVideos, boolean refresh) {
        if (refresh) {
            if (videos.isEmpty())
                videos.addAll(newVideos);
            else
                videos.addAll(0, newVideos);
            this.notifyDataSetChanged();
        } else {
            videos.addAll(newVideos);
            this.notifyItemRangeInserted(videos.size() - newVideos.size(), newVideos.size());
        }
    }

    public NewSquareVideoViewHolder createVideoHolder(ViewGroup parent, int viewType) {
        // Passes parent for layout params but does not attach, as RecyclerView attaches the row
        // itself.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.adapter_new_square, parent, false);
        return new NewSquareVideoViewHolder(itemView);
    }

    public void bindVideoHolder(NewSquareVideoViewHolder holder, int position) {
        VideoBean video = videos.get(position);
        holder.bind(video, position);
        // The row click listener is set again on each full bind so it captures the current bean
        // and position.
        setItemClickListener(holder, video, position);
    }

    /**
     * favoriteState packs one change: left is the row position, bottom the video id, top the new
     * favorite count and right the new favorite flag. The id check drops updates whose position no
     * longer holds that video, e.g. after items were prepended; a match redraws only the collect
     * views through the refresh payload.
     */
    public void onFavoriteChanged(Rect2 favoriteState) {
        VideoBean videoBean = videos.get(favoriteState.left);
        if (favoriteState.bottom == videoBean.getId()) {
            videoBean.setFavorite_num(favoriteState.top);
            videoBean.setIs_favorite(favoriteState.right);
            notifyItemChanged(favoriteState.left, "refresh");
        }
    }

    public void bindVideoHolderWithPayloads(NewSquareVideoViewHolder holder, int position, List<Object> payloads) {
        VideoBean video = videos.get(position);
        // The checks run in this order, so a payload list holding several markers acts only on the
        // first one matched.
        if (payloads.isEmpty()) {
            bindVideoHolder(holder, position);
        } else if (payloads.contains("refresh")) {
            if (video.getIs_favorite() == 1) {
                holder.iv_collect.setImageResource(R.drawable.icon_star_red);
                holder.tv_collect_num.setTextColor(Color.parseColor("#fd5858"));
            } else {
                holder.iv_collect.setImageResource(R.drawable.icon_star_gray);
                holder.tv_collect_num.setTextColor(Color.parseColor("#252525"));
            }
            holder.tv_collect_num.setText(String.valueOf(video.getFavorite_num()));
        } else if (payloads.contains("change_state")) {
            // a state change needs no rebinding
        } else if (payloads.contains("auto_play")) {
            // start runs 300 ms later through the player view's message queue rather than inside
            // the bind.
            holder.niceVideoPlayer.nicePlayer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.niceVideoPlayer.nicePlayer.start();
                }
            }, 300);
        }
    }

    private void setItemClickListener(NewSquareVideoViewHolder holder, VideoBean video, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the detail screen opens, the bean receives this row's position and the
                // player's current playback position, so both travel with it.
                video.position = position;
                video.setSchedule(holder.niceVideoPlayer.nicePlayer.getCurrentPosition());
                IntentNavigator.getInstance().openPlayDetail(activity, video);
            }
        });
    }

    /**
     * Holds one row's views and the bean last bound to it. Every listener reads the video field
     * when it fires, so after a rebind the listeners act on the new bean.
     */
    public class NewSquareVideoViewHolder extends RecyclerView.ViewHolder {
        VideoBean video;
        /**
         * Weak reference to this row's player, set once in the constructor.
         */
        public WeakReference<IjkNiceDanmuView> playerRef;

        @BindView(R.id.img_portrait)
        CircleImageView imgPortrait;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.nice_video_player)
        IjkNiceDanmuView niceVideoPlayer;
        @BindView(R.id.iv_praise)
        ImageView ivPraise;
        @BindView(R.id.tv_praise_num)
        TextView tvPraiseNum;
        @BindView(R.id.tv_comment)
        ImageView tvComment;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.iv_collect)
        ImageView iv_collect;
        @BindView(R.id.tv_collect_num)
        TextView tv_collect_num;
        @BindView(R.id.iv_more)
        ImageView iv_more;

        public NewSquareVideoViewHolder(View itemView) {
            super(itemView);
            // bind must run before playerRef is made, as niceVideoPlayer stays null until then.
            ButterKnife.bind(this, itemView);
            playerRef = new WeakReference<>(niceVideoPlayer);
        }

        public void bind(VideoBean video, int position) {
            // The bean is stored first because refreshButtons and the listeners set below read
            // this.video.
            this.video = video;
            refreshButtons();
            niceVideoPlayer.controller.setTitle(video.getTitle());
            niceVideoPlayer.controller.setLenght(video.getVideo_timelen());
            niceVideoPlayer.controller.setPlayCount(video.getPlay_num());
            niceVideoPlayer.controller.setDanmuNumber(134);
            niceVideoPlayer.setVideoId(video.getId());
            tvUserName.setText(video.getNickname());
            tv_collect_num.setText(String.valueOf(video.getFavorite_num()));
            tvCommentNum.setText(String.valueOf(video.getComment_num()));
            tvPraiseNum.setText(String.valueOf(video.getAgree_num()));

            Glide.with(fragment)
                    .load(video.getVideo_img()).apply(new RequestOptions().placeholder(R.drawable.ic_default_hori).centerCrop())
                    .load(video.getVideo_img())
                    .into(niceVideoPlayer.controller.imageView());
            Glide.with(fragment).asBitmap().load(video.getAvatar()).into(imgPortrait);
            // Only rows with is_upload 1 change the player type, and this happens before setUp.
            if (video.getIs_upload() == 1)
                niceVideoPlayer.nicePlayer.setPlayerType(222);
            // setUp gives the player this bean's URL on every full bind, including when a recycled
            // row moves to another video.
            niceVideoPlayer.nicePlayer.setUp(video.getVideo_url(), null);
            // position is captured by the listeners, so they are replaced on each bind to match
            // the row's current index.
            setListeners(position);
        }

        /**
         * For both collect and praise, a flag of 1 shows the chosen icon with the highlight
         * colour, and any other value shows the plain icon with dark text.
         */
        private void refreshButtons() {
            if (video.getIs_favorite() == 1) {
                iv_collect.setImageResource(R.drawable.icon_star_red);
                tv_collect_num.setTextColor(Color.parseColor("#fd5858"));
            } else {
                iv_collect.setImageResource(R.drawable.icon_star_gray);
                tv_collect_num.setTextColor(Color.parseColor("#252525"));
            }
            if (video.getIs_agree() == 1) {
                ivPraise.setImageResource(R.drawable.ic_square_praise_chose);
                tvPraiseNum.setTextColor(Color.parseColor("#fd5858"));
            } else {
                ivPraise.setImageResource(R.drawable.ic_square_praise_nochose);
                tvPraiseNum.setTextColor(Color.parseColor("#252525"));
            }
        }

        private void setListeners(final int position) {
            imgPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonActivity.start(activity, video.getUser_id());
                }
            });

            iv_collect.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Flips the stored flag: a favorite of 1 becomes 0, and anything else becomes
                    // 1.
                    if (video.getIs_favorite() == 1) {
                        toggleFavorite(0);
                    } else {
                        toggleFavorite(1);
                    }
                }
            });

            // The three share targets send the same title, intro, share URL and cover image and
            // differ only in platform name.
            niceVideoPlayer.controller.setOnShareListener(new TxVideoPlayerController.OnShareListener() {
                @Override
                public void shareToQQ() {
                    ShareUtils.shareToPlatform(activity, QQ.NAME, video.getTitle(), video.getVideo_intro(),
                            video.getShareurl(), video.getVideo_img());
                }

                @Override
                public void shareToWechatFriends() {
                    ShareUtils.shareToPlatform(activity, Wechat.NAME, video.getTitle(), video.getVideo_intro(),
                            video.getShareurl(), video.getVideo_img());
                }

                @Override
                public void shareToWechatMoments() {
                    ShareUtils.shareToPlatform(activity, WechatMoments.NAME, video.getTitle(), video.getVideo_intro(),
                            video.getShareurl(), video.getVideo_img());
                }
            });

            ivPraise.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Praise only goes one way: an already praised video shows a toast, so the
                    // count can only grow here.
                    if (video.getIs_agree() == 1) {
                        ToastUtils.showShort("您已经点过赞了");
                    } else {
                        // Updates the bean and the views at once, then reports the id with 1 to
                        // the praise listener if one is set.
                        video.setIs_agree(1);
                        video.setAgree_num(video.getAgree_num() + 1);
                        tvPraiseNum.setText(String.valueOf(video.getAgree_num()));
                        tvPraiseNum.setTextColor(Color.parseColor("#fd5858"));
                        ivPraise.setImageResource(R.drawable.ic_square_praise_chose);
                        if (praiseListener != null)
                            praiseListener.onPraise(video.getId(), 1);
                    }
                }
            });

            niceVideoPlayer.setPlayListener(new TxVideoPlayerController.OnPlayStateInfoListener() {
                @Override
                public void onPlayStateChanged(int value) {
                    switch (value) {
                        case 3:
                        case 4:
                            // For values 3 and 4, playingPosition keeps the position last written here. When
                            // it names a different row, that row gets a change_state notification
                            // before this row's position replaces it. Negative values skip the
                            // notification.
                            if (NiceVideoPlayerManager.playingPosition >= 0 && NiceVideoPlayerManager.playingPosition != position) {
                                markStateChanged(NiceVideoPlayerManager.playingPosition);
                            }
                            NiceVideoPlayerManager.playingPosition = position;
                            LogUtils.e("video_position", "SquareNewAdapter====>" + position);
                            break;
                        case 7:
                            // Value 7 records a look task for this video; values other than 3, 4
                            // and 7 are ignored.
                            new LookTaskRecorder().recordLookTask(video.getId());
                            break;
                    }
                }

                @Override
                public void onPlayStarted() {
                    new PlayCountReporter().reportPlay(video.getId());
                    // This uses the video the holder is bound to, as its adapter position is -1
                    // while the row is being removed or rebound.
                    VideoRecordTable table = new VideoRecordTable(video);
                    table.save();
                }
            });

            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the download entry from this bean's fields and opens the share dialog
                    // with it, the intro and the share URL.
                    DowloadModel downloadModel = new DowloadModel(
                            video.getId(), video.getTitle(), video.getNickname(), video.getVideo_url(),
                            video.getVideo_img(), video.getVideo_timelen()
                    );
                    new ShareDialog(activity, downloadModel, video.getVideo_intro(), video.getShareurl()).show();
                }
            });

            niceVideoPlayer.controller.setForceShareListener(new TxVideoPlayerController.OnForceShareListener() {
                @Override
                public void onPlayPosition(long currentTimelen) {
                    // The prompt applies only to videos with is_share 1 that have no
                    // ShareHistroyTable row for their id yet, queried on every position callback.
                    if (video.getIs_share() == 1 && DataSupport.where("videoid=?", video.getId() + "").limit(1)
                            .find(ShareHistroyTable.class).size() <= 0) {
                        // With AppState.autoPlayEnabled set, a history row is saved instead of
                        // prompting and the flag is cleared. The saved row then keeps this video
                        // out of the prompt on later callbacks.
                        if (AppState.autoPlayEnabled) {
                            ShareHistroyTable homeVideoTab = new ShareHistroyTable();
                            homeVideoTab.setVideoid(video.getId());
                            homeVideoTab.save();
                            AppState.autoPlayEnabled = false;
                        } else {
                            // share_video_timelen is read as minutes from its first two characters
                            // and seconds from its last two, e.g. "03:25" gives 3*60+25 = 205. The
                            // string needs digits at both ends, or parseInt throws.
                            String videoLength = video.getShare_video_timelen();
                            String minuteStr = videoLength.substring(0, 2);
                            String secondStr = videoLength.substring(videoLength.length() - 2);

                            //进行转换
                            int minutes = Integer.parseInt(minuteStr);
                            int seconds = Integer.parseInt(secondStr);
                            long shareTime = minutes * 60 + seconds;//要分享的时间，单位为秒
                            // currentTimelen is compared directly with that seconds value, e.g.
                            // 206 > 205 prompts, and every later callback past it checks again.
                            if (currentTimelen > shareTime) {
                                // One dialog lives on the adapter. Each prompt makes it again with
                                // this row's video, unless a prompt is already showing.
                                if (shareDialog != null) {
                                    if (!shareDialog.isShowing()) {
                                        shareDialog = new ShareDialog2(activity, video);
                                        niceVideoPlayer.nicePlayer.pause();
                                        shareDialog.show();
                                    }
                                } else {
                                    shareDialog = new ShareDialog2(activity, video);
                                    niceVideoPlayer.nicePlayer.pause();
                                    shareDialog.show();
                                }
                            }
                        }
                    }
                }
            });
        }

        /**
         * favorite is the new state, 0 or 1, and the count moves by one in that direction, e.g. 5
         * with favorite 0 becomes 4. The icon and colour follow before the collect listener gets
         * the id and state.
         */
        private void toggleFavorite(int favorite) {
            video.setIs_favorite(favorite);
            video.setFavorite_num(favorite == 0 ? video.getFavorite_num() - 1 : video.getFavorite_num() + 1);
            tv_collect_num.setText(String.valueOf(video.getFavorite_num()));
            iv_collect.setImageResource(favorite == 0 ? R.drawable.icon_star_gray : R.drawable.icon_star_red);
            tv_collect_num.setTextColor(favorite == 0 ? Color.parseColor("#252525")
                    : Color.parseColor("#fd5858"));
            if (collectListener != null)
                collectListener.onCollect(video.getId(), favorite);
        }
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public interface AdapterCallback {
    }

    public void setCallback(AdapterCallback callback) {
        this.callback = callback;
    }

    public void removeVideo(int position) {
        videos.remove(position);
        notifyItemRemoved(position);
        notifyItemChanged(position);
    }

    /**
     * The change_state payload reaches the payload bind, which does nothing for it, so the row is
     * notified without being redrawn.
     */
    public void markStateChanged(int position) {
        notifyItemChanged(position, "change_state");
    }

    /**
     * Requests a payload bind with auto_play, which starts that row's player 300 ms later.
     */
    public void startAutoPlay(int position) {
        if (videos.size() >= position) {
            notifyItemChanged(position, "auto_play");
        }
    }

    CollectListener collectListener;
    PraiseListener praiseListener;
    /**
     * One prompt dialog shared by all rows; a new one is made only when none exists or the current
     * one is not showing, so at most one share prompt from this adapter is visible.
     */
    private ShareDialog2 shareDialog;

    public void setCollectListener(CollectListener collectListener) {
        this.collectListener = collectListener;
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Receives the video id and the new favorite state, 0 or 1, after the row has already updated
     * itself.
     */
    public interface CollectListener {
        void onCollect(int id, int favorite);
    }

    /**
     * Receives the video id and 1, the only value the row sends.
     */
    public interface PraiseListener {
        void onPraise(int id, int praise);
    }
}
