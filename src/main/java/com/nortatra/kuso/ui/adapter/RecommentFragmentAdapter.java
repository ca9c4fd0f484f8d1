/*
 * Shows a scrolling list of videos, where each row has the uploader's avatar and name, an inline
 * player and praise, comment and collect counts. onBindViewHolder sends each row either to a full
 * bind or to a partial bind keyed by a string payload. refreshFavorite sends "refresh",
 * notifyStateChanged sends "change_state" and autoPlayAt sends "auto_play". Taps change the row's
 * VideoBean in place, redraw the affected views, then report to the optional collect, praise or
 * item listeners the caller sets. The static NiceVideoPlayerManager.playingPosition is shared by
 * all rows and records which row last entered play state 3 or 4. Holders listen on EventBus only
 * while their row is attached to the window.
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

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.EmptyMarkerI;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class RecommentFragmentAdapter extends RecyclerView.Adapter {
    /**
     * Adapter positions index straight into this list; it starts empty and only addVideos and
     * removeVideo change it.
     */
    private List<VideoBean> videos = new ArrayList<>();
    private Activity activity;
    /**
     * Used as the Glide lifecycle owner, so image loads for rows follow this fragment's lifecycle.
     */
    Fragment fragment;
    public RecommentFragmentAdapter(Activity activity, Fragment fragment) {
        this.fragment=fragment;
        this.activity = activity;
    }
    /**
     * With clear true the batch goes in front of any existing items (or fills an empty list) and
     * the whole list is redrawn. With clear false it is appended and only the new range is
     * announced. For example, with 10 items plus 5 appended, the call is
     * notifyItemRangeInserted(10, 5).
     */
    public void addVideos(List<VideoBean> productBeans,boolean clear) {
        if(clear){
        if (this.videos.isEmpty()) {
            this.videos.addAll(productBeans);
        } else {
            this.videos.addAll(0, productBeans);
        }
        notifyDataSetChanged();
        } else {
            this.videos.addAll(productBeans);
        notifyItemRangeInserted(videos.size() - productBeans.size(), productBeans.size());
        }
    }
    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    public VideoViewHolder createVideoHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_recomment,
                parent, false);
        return new VideoViewHolder(view);
    }

    /**
     * The position passed here is captured by the click listeners, so it stays as it was until the
     * row is bound again.
     */
    public void bindVideo(VideoViewHolder holder, int position) {
        final VideoBean video = videos.get(position);
        holder.bind(video, position);
        bindItemClick(holder, video, position);
    }

    /**
     * An empty payload list means a full bind. Otherwise the checks run in this order and only the
     * first match acts, so a list holding both "refresh" and "auto_play" only redraws the collect
     * views.
     */
    public void bindVideoPartial(final VideoViewHolder holder, int position, List<Object> payloads) {
        VideoBean video = videos.get(position);
        if (payloads.isEmpty()) {
            bindVideo(holder, position);
        } else if (payloads.contains("refresh")) {
            // Only the collect star, colour and count are redrawn here, from the bean already
            // updated by refreshFavorite.
            if (video.getIs_favorite() == 1) {
                holder.iv_collect.setImageResource(R.drawable.icon_star_red);
                holder.tv_collect_num.setTextColor(Color.parseColor("#fd5858"));
            } else {
                holder.iv_collect.setImageResource(R.drawable.icon_star_gray);
                holder.tv_collect_num.setTextColor(Color.parseColor("#252525"));
            }
            holder.tv_collect_num.setText(String.valueOf(video.getFavorite_num()));
        } else if (payloads.contains("change_state")) {
            // a state change alone needs no rebind here
        } else if (payloads.contains("auto_play")) {
            // The player starts 300 ms after the payload is handled rather than at once.
            holder.niceVideoPlayer.nicePlayer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.niceVideoPlayer.nicePlayer.start();
                }
            }, 300);
        }

    }

    /**
     * A tap stores the row position and the player's current position in the bean, then hands the
     * bean to openPlayDetail.
     */
    private void bindItemClick(VideoViewHolder holder, final VideoBean video, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                video.position = position;
                video.setSchedule(holder.niceVideoPlayer.nicePlayer.getCurrentPosition());
                IntentNavigator.getInstance().openPlayDetail(activity, video);
            }
        });
        // A long press asks to report the video (ReportPop).
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The long press counts as handled only when a listener exists; without one it
                // returns false and nothing is reported.
                if (itemListener != null) itemListener.onReport(video, position);
                return itemListener != null;
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    /**
     * Receives the bean and the position captured at the last bind.
     */
    public interface ItemListener {
        void onReport(VideoBean video, int position);
    }

    /**
     * An inner class, so its listeners can reach the adapter's activity, fragment, callbacks and
     * notifyStateChanged.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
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
        /**
         * The bean bound last. Every listener reads this field when it fires, so after a rebind
         * they act on the new video.
         */
        VideoBean video;
        /**
         * Kept between callbacks so a dialog that is already showing is not opened a second time.
         */
        ShareDialog2 shareDialog;
        /**
         * Only set to true by onReciveChageNum.
         */
        boolean numChanged=false;
        public WeakReference<IjkNiceDanmuView> playerRef;

        public VideoViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the binding class for this holder.
            ButterKnife.bind(this, itemView);
            //绑定播放器
            playerRef = new WeakReference<>(niceVideoPlayer);
          // The holder is registered while its row is attached to the window and unregistered
          // when it leaves it, so EventBus keeps no holder of a closed screen. The check avoids a
          // second register call, which EventBus rejects for a subscriber already registered.
          itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
              @Override
              public void onViewAttachedToWindow(View v) {
                  if(!EventBus.getDefault().isRegistered(VideoViewHolder.this)){
                      EventBus.getDefault().register(VideoViewHolder.this);
                  }
              }

              @Override
              public void onViewDetachedFromWindow(View v) {
                  EventBus.getDefault().unregister(VideoViewHolder.this);
              }
          });

        }

        /**
         * 绑定数据
         */
        public void bind(VideoBean videoBean, int position) {
            // Each call sets every view from the bean, both the favorite/praise style and the
            // text, so a recycled holder shows nothing left over from its previous video.
            this.video = videoBean;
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
            // The title, length, play count and video id go to the player's controller and the
            // player view.
            niceVideoPlayer.controller.setTitle(videoBean.getTitle());//视频标题
            niceVideoPlayer.controller.setLenght(videoBean.getVideo_timelen());//播放时长
            niceVideoPlayer.controller.setPlayCount(videoBean.getPlay_num()); //播放量
            niceVideoPlayer.setVideoId(videoBean.getId());//视频id
            tvUserName.setText(videoBean.getNickname());
            tv_collect_num.setText(String.valueOf(videoBean.getFavorite_num()));
            tvCommentNum.setText(String.valueOf(videoBean.getComment_num()));
            tvPraiseNum.setText(String.valueOf(videoBean.getAgree_num()));
            //加载前显示的图片
            Glide.with(fragment).load(videoBean.getVideo_img())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_hori))
                    .load(videoBean.getVideo_img()).into(niceVideoPlayer.controller.imageView());
            //头像
            Glide.with(fragment).asBitmap().load(videoBean.getAvatar())
                    .into(imgPortrait);
            if (videoBean.getIs_upload()==1){
                niceVideoPlayer.nicePlayer.setPlayerType(222);
            }
            // Loads the video address into the player, and initListeners then rebuilds all click
            // and player callbacks with the new position.
            niceVideoPlayer.nicePlayer.setUp(videoBean.getVideo_url(),null);
            initListeners(position);
        }
        /**
         * Runs on the main thread whenever an EmptyMarkerI is posted while this holder is
         * registered.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReciveChageNum(EmptyMarkerI event){
            numChanged=true;

        }
        private void initListeners(final int position) {
            imgPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the profile of the uploader of the currently bound video.
                    PersonActivity.start(activity, video.getUser_id());
                }
            });
            // Toggles the favorite on each accepted tap. setFavorite changes the bean and the
            // views before telling the listener.
            iv_collect.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (video.getIs_favorite() == 1) {
                        setFavorite(0);
                    } else {
                        setFavorite(1);
                    }
                }
            });

            ivPraise.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Praise only goes one way: a second tap shows a toast and changes nothing.
                    // The count is raised on screen before praiseListener is told, for example
                    // from 7 to 8.
                    if (video.getIs_agree() == 1) {
                        ToastUtils.showShort("您已经点过赞了");
                    } else {
                        video.setIs_agree(1);
                        video.setAgree_num(video.getAgree_num()+1);
                        tvPraiseNum.setText(String.valueOf(video.getAgree_num()));
                        tvPraiseNum.setTextColor(Color.parseColor("#fd5858"));
                        ivPraise.setImageResource(R.drawable.ic_square_praise_chose);
                        if (praiseListener != null){
                            praiseListener.onPraise(video.getId(), 1);
                        }
                    }
                }
            });
            // All three share targets send the same title, intro, share address and cover image
            // and differ only in platform name.
            niceVideoPlayer.controller.setOnShareListener(new TxVideoPlayerController.OnShareListener() {
                @Override
                public void shareToQQ() {
                    ShareUtils.shareToPlatform(activity, QQ.NAME, video.getTitle(), video.getVideo_intro()
                            , video.getShareurl(), video.getVideo_img());
                }

                @Override
                public void shareToWechatFriends() {
                    ShareUtils.shareToPlatform(activity, Wechat.NAME, video.getTitle(), video.getVideo_intro()
                            , video.getShareurl(), video.getVideo_img());
                }

                @Override
                public void shareToWechatMoments() {
                    ShareUtils.shareToPlatform(activity, WechatMoments.NAME, video.getTitle()
                            , video.getVideo_intro(), video.getShareurl(), video.getVideo_img());
                }
            });
            // Works only for videos with is_share 1 that have no ShareHistroyTable row for their
            // id. If AppState.autoPlayEnabled is set, a history row is saved and the flag cleared,
            // so no dialog opens and later calls find the row and stop. Otherwise the threshold
            // comes from share_video_timelen.
            niceVideoPlayer.controller.setForceShareListener(new TxVideoPlayerController.OnForceShareListener() {
                @Override
                public void onPlayPosition(long duration) {
                    if (video.getIs_share() == 1) {

                        // limit(1) is used because only the presence of a row matters.
                        List<ShareHistroyTable> haveShare = DataSupport.where("videoid=?", "" + video.getId()).limit(1).find(ShareHistroyTable.class);
                        if (haveShare.size() <= 0) {
                        if(AppState.autoPlayEnabled){
                            ShareHistroyTable table = new ShareHistroyTable();
                            table.setVideoid(video.getId());
                            table.save();
                            AppState.autoPlayEnabled=false;

                        } else {
                            // The first two and last two characters are read as minutes and
                            // seconds, so "04:01" gives 4*60+1 = 241 and the dialog opens once
                            // duration exceeds 241. A value shorter than two characters throws
                            // StringIndexOutOfBoundsException, and non-digits make parseInt throw
                            // NumberFormatException.
                            String share_video_timelen = video.getShare_video_timelen();//格式是分:秒 04:01
                            String minute = share_video_timelen.substring(0, 2);
                            String seconds = share_video_timelen.substring(share_video_timelen.length() - 2);
                            if (duration > Integer.parseInt(minute) * 60 + Integer.parseInt(seconds)) {
                                // The holder's dialog is made again with the bean bound now, since
                                // the holder may have been bound to another video. A dialog
                                // already showing is not shown again.
                                if (shareDialog != null) {
                                    if(!shareDialog.isShowing()){
                                        shareDialog = new ShareDialog2(activity, video);
                                        niceVideoPlayer.nicePlayer.pause();
                                        shareDialog.show();
                                    }
                                } else {
                                    shareDialog = new ShareDialog2(activity,
                                            video);
                                    niceVideoPlayer.nicePlayer.pause();
                                    shareDialog.show();
                                }
                            }
                        }
                        }
                    }
                }
            });
            // Position is the one captured at bind time, used to hand the shared player slot
            // between rows.
            niceVideoPlayer.setPlayListener(new TxVideoPlayerController.OnPlayStateInfoListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    // remember which item owns the player and reset the previous one
                    if(playState == 3 || playState == 4){
                        // A negative playingPosition is skipped, and so is this same position. Only a
                        // different row gets the change_state payload before playingPosition is overwritten.
                        if (NiceVideoPlayerManager.playingPosition >= 0) {
                            if (NiceVideoPlayerManager.playingPosition != position) {
                                notifyStateChanged(NiceVideoPlayerManager.playingPosition);
                            }
                        }
                        NiceVideoPlayerManager.playingPosition = position;
                    } else if(playState == 7){
                        // In state 7 a new LookTaskRecorder records the bound video's id.
                        LookTaskRecorder recorder = new LookTaskRecorder();
                        recorder.recordLookTask(video.getId());
                    }
                }

                /**
                 * 统计播放量
                 */
                @Override
                public void onPlayStarted() {
                    // Reports the play, then stores a VideoRecordTable. The record is built from
                    // the bean the holder is bound to, as its adapter position is -1 while the
                    // row is being removed or rebound.
                    PlayCountReporter reporter = new PlayCountReporter();
                    reporter.reportPlay(video.getId());
                    VideoBean videoBean = video;
                    VideoRecordTable videoRecordTable = new VideoRecordTable(videoBean);
                    videoRecordTable.save();
                }
            });
            // Builds a DowloadModel from the bound video and opens a ShareDialog with it plus the
            // intro and share address.
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DowloadModel dowloadModel = new DowloadModel(video.getId(),
                            video.getTitle(), video.getNickname(),
                            video.getVideo_url(), video.getVideo_img(),video.getVideo_timelen());
                    new ShareDialog(activity,dowloadModel,video.getVideo_intro(),video.getShareurl()).show();
                }
            });

        }

            /**
             * type 0 removes the favorite and lowers the count, and type 1 adds it and raises the
             * count, for example from 12 to 13. The unfavorited text colour set here is #908f90,
             * while bind uses #252525 for the same state.
             */
            private void setFavorite(final int type) {
                video.setIs_favorite(type);
                video.setFavorite_num(type == 0 ?
                        video.getFavorite_num() - 1 : video.getFavorite_num() + 1);
                tv_collect_num.setText(String.valueOf(video.getFavorite_num()));
                iv_collect.setImageResource(type == 0 ?
                        R.drawable.icon_star_gray : R.drawable.icon_star_red);
                tv_collect_num.setTextColor(type == 0
                        ? Color.parseColor("#908f90") : Color.parseColor("#fd5858"));
                if (collectListener != null) {
                    collectListener.onCollectChanged(video.getId(), type);
                }
            }
        }

        /**
         * After the removal the row that slides into this slot is rebound with notifyItemChanged,
         * so its listeners capture the new position. For example, removing index 3 makes the old
         * index 4 rebind as 3. An index outside the list throws from remove.
         */
        public void removeVideo (int position){
            videos.remove(position);
            this.notifyItemRemoved(position);
            this.notifyItemChanged(position);
        }
        /**
         * 刷新收藏状态
         */
        public void refreshFavorite (Rect2 rect2){
            // Rect2's fields carry the data here: left is the adapter position, bottom the video
            // id, top the new favorite count and right the favorite flag. The update applies only
            // when the video at that position still has that id, so a position that went stale
            // after the list changed is ignored.
            VideoBean videoBean = videos.get(rect2.left);
            if (rect2.bottom == videoBean.getId()) {
                videoBean.setFavorite_num(rect2.top);
                videoBean.setIs_favorite(rect2.right);
                notifyItemChanged(rect2.left, "refresh");
            }
        }

        /**
         * 播放状态改变
         */
        public void notifyStateChanged ( int position){
            // Triggers a partial bind with the change_state payload.
            notifyItemChanged(position, "change_state");
        }

        /**
         * 自动播放
         */
        public void autoPlayAt ( int position){
            // Posts the auto_play payload, which bindVideoPartial turns into a delayed player
            // start.
            if (videos.size() >= position) {
                notifyItemChanged(position, "auto_play");
            }
        }


        /**
         * All three are optional; while null, taps only change the bean and the row's views.
         */
        ItemListener itemListener;
        OnCollectListener collectListener;
        OnPraiseListener praiseListener;

        public void setItemListener (ItemListener listener){
            this.itemListener = listener;
        }

        public void setCollectListener (OnCollectListener listener){
            this.collectListener = listener;
        }

        public void setPraiseListener (OnPraiseListener listener){
            this.praiseListener = listener;
        }

        public interface OnCollectListener {
            /**
             * type is 1 for added and 0 for removed, as passed by setFavorite.
             */
            void onCollectChanged(int id, int type);
        }

        public interface OnPraiseListener {
            /**
             * Only called with type 1, since praise cannot be undone here.
             */
            void onPraise(int id, int type);
        }

        @Override
        public void onBindViewHolder (RecyclerView.ViewHolder holder,int position){
            // Full bind, used when there is no payload.
            bindVideo((VideoViewHolder) holder, position);
        }

        @Override
        public void onBindViewHolder (RecyclerView.ViewHolder holder,int position, List
        payloads){
            // RecyclerView calls this overload for every bind, and an empty payload list falls
            // back to bindVideo.
            bindVideoPartial((VideoViewHolder) holder, position, payloads);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder (ViewGroup parent,int viewType){
            return createVideoHolder(parent, viewType);
        }
    }
