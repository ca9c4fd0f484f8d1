/*
 * Feeds a RecyclerView with rows of followed videos, each with an inline player, author, counts, a
 * favorite star and an optional date header. refreshVideos fills the backing list, and
 * onCreateViewHolder inflates adapter_follow into a FollowFragmentHolder. onBindViewHolder goes
 * through bindHolder, which calls the holder's bind and its listener setup and then decides the
 * date header from the previous row. updateFavorite and notifyImageChanged send the "refresh" and
 * "show_img" payloads, which bindHolderWithPayloads handles without a full bind. Rows share the
 * adapter's single share dialog, NiceVideoPlayerManager.playingPosition and
 * AppState.autoPlayEnabled, and favorite and more-icon events leave through the two listeners.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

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
import com.nortatra.kuso.ui.dialog.ShareDialog2;
import com.alritro.utils.DateUtils;
import com.alritro.utils.DebouncedClickListener;
import com.alritro.utils.IntentNavigator;
import com.alritro.utils.LookTaskRecorder;
import com.alritro.utils.ShareUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;


public class FollowFragmentAdapter extends RecyclerView.Adapter {
    private List<VideoBean> videos = new ArrayList<>();
    /**
     * Glide requests are tied to this fragment, so cover and avatar loads follow its lifecycle.
     */
    private Fragment fragment;
    /**
     * Used for inflating rows, opening screens, sharing and building the share dialog.
     */
    private Activity activity;

    public FollowFragmentAdapter(Activity activity, Fragment fragment) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder is the only place holders are made, and it makes
        // only FollowFragmentHolder.
        bindHolder((FollowFragmentHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // RecyclerView calls this overload with the payloads of pending notifyItemChanged calls.
        // An empty list means a full rebind.
        bindHolderWithPayloads((FollowFragmentHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * With clear true, the list is replaced and every row is redrawn. Otherwise the items are
     * appended and only the new range is announced. Example: 10 rows plus 5 new ones gives size
     * 15, so the insert starts at 15 - 5 = 10 with count 5. Passing null throws from addAll.
     */
    public void refreshVideos(List<VideoBean> videos, boolean clear) {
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
        videos.remove(position);
        // After the removal, the row that slides into this position is rebound as well. Its date
        // header, which depends on the row above, and the position its listeners captured are then
        // worked out again. An index outside the list throws from remove.
        notifyItemRemoved(position);
        notifyItemChanged(position);

    }
    public FollowFragmentHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_follow, parent, false);
        return new FollowFragmentHolder(view);
    }

    /**
     * Fills the row through holder.bind, then adds what needs the neighbouring row or the adapter:
     * the date header, and click and touch handlers that replace or add to the holder's own.
     */
    public void bindHolder(FollowFragmentHolder holder, final int position) {
        final VideoBean video = videos.get(position);
        holder.bind(video, position);

        if (position == 0) {
            holder.tv_time.setVisibility(View.VISIBLE);
            // Time stamps are in seconds. Multiplying by 1000L turns them into the milliseconds
            // Date expects and keeps the product in long arithmetic, so a value such as
            // 1,600,000,000 seconds does not overflow int.
            holder.tv_time.setText(DateUtils.formatRelativeDay(new Date(video.getTime_stamp()*1000L), "yyyy-MM-dd HH:mm:ss"));
            holder.itemView.setTag(1);// 显示日期，并且为第一个日期
        } else {
            // The header shows only when this row's formatted label differs from the previous
            // row's, so consecutive rows with equal labels sit under the first one's header.
            if (!DateUtils.formatRelativeDay(new Date(video.getTime_stamp()*1000L), "yyyy-MM-dd HH:mm:ss").equals(DateUtils.formatRelativeDay(new Date(videos.get(position - 1).getTime_stamp()*1000L), "yyyy-MM-dd HH:mm:ss"))) {
                holder.tv_time.setVisibility(View.VISIBLE);
                holder.tv_time.setText(DateUtils.formatRelativeDay(new Date(video.getTime_stamp()*1000L), "yyyy-MM-dd HH:mm:ss"));
                holder.itemView.setTag(2);// 显示日期，但是不是第一个日期
            } else {
                holder.tv_time.setVisibility(View.GONE);
                holder.itemView.setTag(3);// 不显示日期
            }
        }
        // Every row gets the label as its content description, whether or not the header is
        // visible.
        holder.itemView.setContentDescription(DateUtils.formatRelativeDay(new Date(video.getTime_stamp()*1000L), "yyyy-MM-dd HH:mm:ss"));
        // Set after holder.bind, so this replaces the holder itself as the ivMore click handler
        // set in setupListeners. The holder's onClick has no case for that id.
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null) {
                    // The download model is built from the bean at click time, and its videoId is
                    // passed as the id argument.
                    final DowloadModel downloadModel = toDownloadModel(video);
                    moreListener.onMoreClick(downloadModel.videoId, position, downloadModel, video.getVideo_intro(), video.getShareurl());
                }
            }
        });
        holder.cons_container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for every event, including ACTION_DOWN, makes the container
                // receive the rest of the gesture. The detail screen opens on ACTION_UP, with the
                // bind-time position stored on the bean.
                if (event.getAction() == MotionEvent.ACTION_UP){
                    video.setPosition(position);
                    IntentNavigator.getInstance().openPlayDetail(activity, video);
                }
                return true;
            }
        });
        holder.ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video.setPosition(position);
                IntentNavigator.getInstance().openPlayDetail(activity, video);
            }
        });
    }

    /**
     * Rect2 carries four values here: left is the row position, top the new favorite count, right
     * the favorite flag and bottom the video id. The update applies only if the row at left still
     * holds that id. Example: left 3, top 12, right 1, bottom 875 sets row 3's count to 12 and
     * flag to 1 only when its id is 875, then sends a "refresh" payload. A left outside the list
     * throws.
     */
    public void updateFavorite(Rect2 rect2) {
        VideoBean videoUser = videos.get(rect2.left);
        if (rect2.bottom == videoUser.getId()){
            videoUser.setFavorite_num(rect2.top);
            videoUser.setIs_favorite(rect2.right);
            notifyItemChanged(rect2.left, "refresh");
        }
    }

    public void bindHolderWithPayloads(FollowFragmentHolder holder, int position, List<Object> payloads) {
        final VideoBean videoUser = videos.get(position);
        // Payloads from several notifyItemChanged calls may be merged, so membership is tested
        // rather than the first element. When both are present, "refresh" is the one handled.
        if (payloads.isEmpty()){
            bindHolder(holder, position);
        } else if(payloads.contains("refresh")){ // 通过局部刷新实现开关
            // Only the star and count are redrawn here. The count's text color keeps whatever a
            // full bind or a toggle last set.
            if (videoUser.getIs_favorite() == 1) {
                holder.iv_collect.setImageResource(R.drawable.icon_star_red);
            } else {
                holder.iv_collect.setImageResource(R.drawable.icon_star_gray);
            }
            holder.tv_collect_num.setText(String.valueOf(videoUser.getFavorite_num()));
        } else if(payloads.contains("show_img")){
        }
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    /**
     * Copies the bean's id, title, nickname, video URL, cover and duration into a new DowloadModel
     * for the more-menu callback.
     */
    public DowloadModel toDownloadModel(VideoBean videoRecord) {
        DowloadModel model = new DowloadModel(videoRecord.getId(), videoRecord.getTitle(), videoRecord.getNickname(),
                videoRecord.getVideo_url(), videoRecord.getVideo_img(), videoRecord.getVideo_timelen());
        return model;
    }


    /**
     * Requests a partial rebind of one row with the "show_img" payload, which
     * bindHolderWithPayloads takes without rerunning bindHolder. It is called when another row's
     * player takes over playback.
     */
    public void notifyImageChanged(int position) {
        notifyItemChanged(position, "show_img");
    }

    /**
     * Holds one row's views and the bean currently shown in it. Clicks on the share icon and the
     * portrait are handled by the holder itself.
     */
    public class FollowFragmentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.nice_video_player)
        public IjkNiceDanmuView niceVideoPlayer;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.iv_share)
        ImageView ivShare;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.iv_msg)
        ImageView ivMsg;
        @BindView(R.id.tv_collect_num)
        TextView tv_collect_num;
        @BindView(R.id.iv_collect)
        ImageView iv_collect;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.iv_portrait)
        CircleImageView ivPortrait;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.cons_container)
        ConstraintLayout cons_container;


        /**
         * Weak references to this holder's inner player and portrait, created once in the
         * constructor, so anything that keeps them does not keep the views alive.
         */
        public WeakReference<CircleImageView> portraitRef;
        public WeakReference<NiceVideoPlayer> playerRef;

        /**
         * The listeners made in setupListeners read this field when they fire, so after a rebind
         * they act on the new bean. The position they use, by contrast, is the one captured when
         * they were created.
         */
        VideoBean video;

        public FollowFragmentHolder(View itemView) {
            super(itemView);
            // Must run before the weak references are made, since niceVideoPlayer and ivPortrait
            // are null until ButterKnife fills them.
            ButterKnife.bind(this, itemView);

            playerRef = new WeakReference<NiceVideoPlayer>(niceVideoPlayer.nicePlayer);
            portraitRef = new WeakReference<CircleImageView>(ivPortrait);
        }

        public void bind(VideoBean video, int position) {
            this.video = video;

            // Runs after this.video is assigned because updateFavoriteState reads the field, not
            // its argument.
            updateFavoriteState(position);
            // 用户信息
            tvAuthor.setText(video.getNickname());

            // 视频信息
            tvCommentNum.setText(String.valueOf(video.getComment_num()));
            tv_collect_num.setText(String.valueOf(video.getFavorite_num()));

            // 设置视频控制器
            niceVideoPlayer.setVideoId(video.getId());
            niceVideoPlayer.controller.setTitle(video.getTitle());
            niceVideoPlayer.controller.setLenght(video.getVideo_timelen());
            niceVideoPlayer.controller.setPlayCount(video.getPlay_num());
            // The text is set here for every row, and bindHolder then decides whether it is shown.
            tv_time.setText(DateUtils.formatRelativeDay(new Date(video.getTime_stamp()*1000L), "yyyy-MM-dd HH:mm:ss"));

            // Glide cancels any earlier request on the same target, so a recycled row does not
            // receive the previous bean's cover. The placeholder shows until the new one arrives.
            Glide.with(fragment)
                    .load(video.getVideo_img())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_hori).centerCrop())
                    .into(niceVideoPlayer.controller.imageView());

            Glide.with(fragment)
                    .asBitmap()
                    .load(video.getAvatar())
                    .into(ivPortrait);

            // Only the upload flag value 1 changes the player type. Other values leave the type
            // the player already has.
            if (video.getIs_upload() == 1){
                niceVideoPlayer.nicePlayer.setPlayerType(222);
            }
            niceVideoPlayer.nicePlayer.setUp(video.getVideo_url(), null);

            setupListeners(position);
        }

        /**
         * Any flag value other than 1 counts as not favorite: a gray star and dark count text
         * instead of a red star and red count text.
         */
        private void updateFavoriteState(int position) {
            if (video.getIs_favorite() == 1) {
                iv_collect.setImageResource(R.drawable.icon_star_red);
                tv_collect_num.setTextColor(Color.parseColor("#fd5858"));
            } else {
                iv_collect.setImageResource(R.drawable.icon_star_gray);
                tv_collect_num.setTextColor(Color.parseColor("#252525"));
            }

            if (video.getIs_favorite() == 1) {
                iv_collect.setImageResource(R.drawable.icon_star_red);
            } else {
                iv_collect.setImageResource(R.drawable.icon_star_gray);
            }
        }

        private void setupListeners(final int position) {
            // State 3 makes this row the shared NiceVideoPlayerManager.playingPosition, which
            // every row reads. State 7 records a look task for the bean bound at that moment.
            niceVideoPlayer.controller.setPlayStateInfoListener(new TxVideoPlayerController.OnPlayStateInfoListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    if (playState == 3) {
                        // If playingPosition holds a different non-negative value, that row gets a "show_img"
                        // change before playingPosition is set to this position.
                        if (NiceVideoPlayerManager.playingPosition >= 0 && NiceVideoPlayerManager.playingPosition != position) {
                            notifyImageChanged(NiceVideoPlayerManager.playingPosition);
                        }
                        NiceVideoPlayerManager.playingPosition = position;
                    } else if (playState == 7) {
                        //记录完播
                        LookTaskRecorder lookTaskRecorder = new LookTaskRecorder();
                        lookTaskRecorder.recordLookTask(video.getId());
                    }
                }

                // Each start saves a new VideoRecordTable row built from the bean and reports a
                // play for the video.
                @Override
                public void onPlayStarted() {
                    VideoRecordTable videoRecord = new VideoRecordTable(video);
                    videoRecord.save();
                    //播放次数统计
                    new PlayCountReporter().reportPlay(video.getId());
                }
            });
            // The debounced listener flips the flag between 1 and 0, based on the bean's current
            // value.
            iv_collect.setOnClickListener(new DebouncedClickListener() {
    @Override
    public void onSingleClick(View v) {
        if (video.getIs_favorite() == 1) {
            toggleFavorite(0);
        } else {
            toggleFavorite(1);
        }    }
});
            // Share and portrait taps go to this holder's onClick. The ivMore handler set here is
            // replaced in bindHolder.
            ivPortrait.setOnClickListener(this);
            ivShare.setOnClickListener(this);
            ivMore.setOnClickListener(this);
            // Each platform share passes the same title, intro, share URL and cover, differing
            // only in the ShareSDK platform name.
            niceVideoPlayer.controller.setOnShareListener(new TxVideoPlayerController.OnShareListener() {
                @Override
                public void shareToQQ() {
                    ShareUtils.shareToPlatform(activity, QQ.NAME, video.getTitle(), video.getVideo_intro(), video.getShareurl(), video.getVideo_img());
                }

                @Override
                public void shareToWechatFriends() {
                    ShareUtils.shareToPlatform(activity, Wechat.NAME, video.getTitle(), video.getVideo_intro(), video.getShareurl(), video.getVideo_img());
                }

                @Override
                public void shareToWechatMoments() {
                    ShareUtils.shareToPlatform(activity, WechatMoments.NAME, video.getTitle(), video.getVideo_intro(), video.getShareurl(), video.getVideo_img());
                }
            });
            // 分享界面回调
            niceVideoPlayer.controller.setForceShareListener(new TxVideoPlayerController.OnForceShareListener() {
                @Override
                public void onPlayPosition(long time) {
                    // A forced share applies only when the bean's is_share flag is 1 and no
                    // ShareHistroyTable row exists for its id. This query runs on every position
                    // callback until such a row is saved.
                    if (video.getIs_share() == 1 && DataSupport.where("videoid=?", video.getId() + "").limit(1).find(ShareHistroyTable.class).size() <= 0) {
                        if (AppState.autoPlayEnabled) {
                            ShareHistroyTable shareHistroyTable = new ShareHistroyTable();
                            shareHistroyTable.setVideoid(video.getId());
                            shareHistroyTable.save();

                            // autoPlayEnabled is global. While it is set, the first qualifying
                            // video gets a history row instead of a dialog, and clearing it sends
                            // later videos to the timed dialog.
                            AppState.autoPlayEnabled = false;
                        } else {
                            // 前两位为分钟，后两位为秒，超过该时长后暂停并弹出分享框
                            String share_video_timelen = video.getShare_video_timelen();
                            // share_video_timelen must have at least two characters and digits at
                            // both ends, or substring or parseInt throws. Example: "0130" gives 1
                            // minute and 30, so the limit is 1 * 60 + 30 = 90.
                            String substring1 = share_video_timelen.substring(0, 2);
                            String substring2 = share_video_timelen.substring(share_video_timelen.length() - 2);

                            // With "0130", a callback with time 91 opens the dialog and one with
                            // 90 does not.
                            if (time > Integer.parseInt(substring1) * 60 + Integer.parseInt(substring2)) {
                                // One dialog is kept on the adapter and shared by all holders. It
                                // is made with this row's video each time it is needed and shown
                                // only if it is not already showing.
                                if (shareDialog != null) {
                                    // While the dialog is showing, later callbacks past the limit
                                    // do nothing, so dialogs do not stack. Otherwise a new dialog
                                    // replaces the field, and the player pauses before it shows.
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
         * Updates the bean, then the UI, then tells favoriteListener. The count moves by one in
         * the flag's direction: 12 with flag 1 becomes 13, and 12 with flag 0 becomes 11.
         */
        private void toggleFavorite(int is_favorite) { // 设置is_favorite状态
            video.setIs_favorite(is_favorite);
            video.setFavorite_num(is_favorite == 0 ? video.getFavorite_num() - 1 : video.getFavorite_num() + 1); // 设置favorite_num

            tv_collect_num.setText(String.valueOf(video.getFavorite_num())); // 更新UI
            iv_collect.setImageResource(is_favorite == 0 ? R.drawable.icon_star_gray : R.drawable.icon_star_red); // 更新UI
            tv_collect_num.setTextColor(is_favorite == 0 ? Color.parseColor("#252525") : Color.parseColor("#fd5858"));
            if (favoriteListener != null) {
                favoriteListener.onFavoriteChanged(video.getId(), is_favorite); //更行视频收藏状态
            }
        }

        /**
         * Only the share icon and the portrait are handled. Any other id falls through without
         * effect.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_share:
                    ShareUtils.showOneKeyShare(activity, video.getTitle(), video.getVideo_intro(), video.getShareurl(), video.getVideo_img());

                    break;
                case R.id.iv_portrait:
                    PersonActivity.start(activity, video.getUser_id());

                    break;
            }
        }

    }


    /**
     * Null until setMoreListener is called. Until then the ivMore handler checks for null and
     * ignores the tap.
     */
    MoreClickListener moreListener;

    public void setMoreListener(MoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public interface MoreClickListener {
        void onMoreClick(int id, int position, DowloadModel downloadModel, String intro, String shareurl);
    }

    /**
     * Null until setFavoriteListener is called. toggleFavorite still updates the bean and the UI
     * without it.
     */
    FavoriteListener favoriteListener;

    public void setFavoriteListener(FavoriteListener favoriteListener) {
        this.favoriteListener = favoriteListener;
    }

    public interface FavoriteListener {
        void onFavoriteChanged(int videoId, int is_favorite);
    }

    /**
     * One dialog for all rows, null until a forced share first needs it.
     */
    private ShareDialog2 shareDialog;

}
