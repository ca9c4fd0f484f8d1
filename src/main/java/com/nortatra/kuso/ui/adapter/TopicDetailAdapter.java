/*
 * Shows a topic's videos in a RecyclerView as one list with three sections: an optional header
 * view, the video items and an optional footer view. Section numbers double as view types, so
 * createHolder picks a header, footer or video holder from the section a position falls in, and
 * bind fills it from the stored item. Each video holder drives an IjkNiceDanmuView player. It
 * wires like, favourite, share, more and play-state handlers that update the bound VideoBean and
 * its views in place and report changes to optional listeners. Holders coordinate through the
 * static NiceVideoPlayerManager.playingPosition and through a single trial dialog kept by the
 * adapter.
 */
package com.nortatra.kuso.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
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
import com.alritro.utils.IntentNavigator;
import com.alritro.utils.LookTaskRecorder;
import com.alritro.utils.SectionedList;
import com.alritro.utils.ShareUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.lang.ref.WeakReference;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TopicDetailAdapter extends RecyclerView.Adapter<TopicDetailAdapter.BaseViewHolder> {
    /**
     * Payload sent with notifyItemChanged so that a row is notified without a full rebind (see
     * bindViewHolderWithPayloads).
     */
    private static final String PAYLOAD_CHANGE_STATE = "change_state";
    /**
     * Holds every row in order. Sections 1 to 3 hold the header, the videos and the footer, and
     * its size is the adapter's item count.
     */
    private final SectionedList items = new SectionedList();
    private LayoutInflater inflater;
    private Context context;
    private RecyclerView recyclerView;
    private View headerView, footerView;
    /**
     * One dialog shared by every video holder. It is created lazily the first time a video crosses
     * the limit in onPlayPosition.
     */
    private ShareDialog2 trialDialog;
    RecommentFragmentAdapter.OnCollectListener collectListener;
    RecommentFragmentAdapter.OnPraiseListener praiseListener;

    public TopicDetailAdapter(Context context, RecyclerView recyclerView) {
        // sections: 1 header, 2 videos, 3 footer
        items.setSection(1, null);
        items.setSection(2, null);
        items.setSection(3, null);

        this.context = context;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(context);
        // Installs a vertical LinearLayoutManager on the given view so callers need not set one.
        // The adapter itself is not attached to the view here.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Section 1 is emptied first, so repeated calls keep at most one header row, and a null
        // view leaves the header section empty.
        items.clearSection(1);
        if (this.headerView != null)
            items.addItem(1, new HeaderMarker());
        notifyDataSetChanged();
    }

    public void addVideos(List<VideoBean> videoBeenList, boolean clear) {
        if (clear) {
            // With clear set, section 2 is replaced by the given list and every row is refreshed.
            // Otherwise the list is appended after the current videos.
            items.setSection(2, videoBeenList);
            notifyDataSetChanged();
        } else {
            items.addSectionItems(2, videoBeenList);
            // The inserted range starts right after the old last video. Example: a header, 5
            // videos and a footer make 7 rows. Appending 3 makes size 10, so the start is 10 - 1 -
            // 3 = 6 with a count of 3, giving rows 6 to 8, and the footer moves to row 9.
            notifyItemRangeInserted(items.size() - (footerView != null ? 1 : 0) - videoBeenList.size(), videoBeenList.size());
        }

    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // Works like setHeaderView, but for section 3.
        items.clearSection(3);
        if (this.footerView != null)
            items.addItem(3, new FooterMarker());
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The section number is returned as the view type, and createHolder relies on this.
        return items.getSectionForPosition(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        bindViewHolderWithPayloads(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;

        // view types are the section numbers: 1 header, 3 footer, anything else a video
        switch (viewType) {
            case 1: {
                // Header and footer holders wrap the single View set on the adapter, so that View
                // instance is reused rather than inflated.
                holder = new HeaderViewHolder(headerView);
                break;
            }
            case 3: {
                holder = new FooterViewHolder(footerView);
                break;
            }
            default:
                // Each video holder inflates its own copy of the item layout.
                holder = new DataVH(inflater.inflate(R.layout.adapter_recomment, parent, false));
                break;
        }
        return holder;
    }


    public void bindHolder(BaseViewHolder holder, int position) {
        // For header and footer rows, getItem returns the marker object, which those holders
        // ignore.
        holder.bind(items.getItem(position), position);
    }

    public void bindViewHolderWithPayloads(BaseViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView passes an empty list for a full bind. A non-empty list, such as one holding
        // PAYLOAD_CHANGE_STATE from notifyStateChanged, does not rebind the holder's views.
        if (payloads.isEmpty()) {
            bindHolder(holder, position);
        } else if (payloads.contains(PAYLOAD_CHANGE_STATE)) {
        }
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void removeItem(int position) {
        items.removeItem(position);
        notifyItemRemoved(position);
        // After the removal, this also redraws the row that slid into the removed slot. Positions
        // further down get no change notification.
        notifyItemChanged(position);
    }

    /**
     * Placeholder items that make the header and the footer each take up one position in items.
     */
    class HeaderMarker {
    }

    class FooterMarker {
    }

    public interface ItemListener {
    }

    ItemListener itemListener;

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        abstract void bind(Object itemData, int position);
    }

    class HeaderViewHolder extends BaseViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object itemData, int position) {
        }
    }

    public class DataVH extends BaseViewHolder implements View.OnClickListener {
        /**
         * Weak handle to this holder's player for code that keeps the holder. The handle alone
         * does not keep the player alive.
         */
        public WeakReference<IjkNiceDanmuView> playerRef;
        @BindView(R.id.nice_video_player)
        IjkNiceDanmuView niceVideoPlayer;
        @BindView(R.id.img_portrait)
        CircleImageView imgPortrait;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_praise_num)
        TextView tvPraiseNum;
        @BindView(R.id.iv_praise)
        ImageView ivPraise;
        @BindView(R.id.tv_comment_num)
        TextView tvCommentNum;
        @BindView(R.id.tv_comment)
        ImageView tvComment;
        @BindView(R.id.tv_collect_num)
        TextView tvCollectNum;
        @BindView(R.id.iv_collect)
        ImageView ivCollect;
        VideoBean video;

        public DataVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // This must come after ButterKnife.bind, or niceVideoPlayer would still be null when
            // wrapped.
            playerRef = new WeakReference<>(niceVideoPlayer);
            // A tap on the row outside its own clickable views goes to onClick, which opens the
            // detail screen.
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object data, int position) {
            // A null item leaves the views showing whatever was bound before.
            if (data != null) {
                video = (VideoBean) data;
                // Favourite and like are 0/1 flags. A value of 1 picks the highlighted icon and
                // colour, and any other value picks the grey ones.
                if (video.getIs_favorite() == 1) {
                    ivCollect.setImageResource(R.drawable.icon_star_red);
                    tvCollectNum.setTextColor(Color.parseColor("#fd5858"));
                } else {
                    ivCollect.setImageResource(R.drawable.icon_star_gray);
                    tvCollectNum.setTextColor(Color.parseColor("#252525"));
                }
                if (video.getIs_agree() == 1) {
                    ivPraise.setImageResource(R.drawable.ic_square_praise_chose);
                    tvPraiseNum.setTextColor(Color.parseColor("#fd5858"));
                } else {
                    ivPraise.setImageResource(R.drawable.ic_square_praise_nochose);
                    tvPraiseNum.setTextColor(Color.parseColor("#252525"));
                }
                niceVideoPlayer.controller.setTitle(video.getTitle());
                niceVideoPlayer.controller.setLenght(video.getVideo_timelen());//视频时长
                niceVideoPlayer.controller.setPlayCount(video.getPlay_num());//播放次数
                tvUserName.setText(video.getNickname());
                tvCollectNum.setText(String.valueOf(video.getFavorite_num()));
                tvCommentNum.setText(String.valueOf(video.getComment_num()));
                tvPraiseNum.setText(String.valueOf(video.getAgree_num()));
                Glide.with(context).asBitmap().apply(new RequestOptions().placeholder(R.drawable.ic_default_hori))
                        .load(video.getVideo_img()).into(niceVideoPlayer.controller.imageView());
                Glide.with(context).asBitmap().load(video.getAvatar()).into(imgPortrait);
                // The player type is set only for uploaded videos. Other items keep whatever type
                // the player already had.
                if (video.getIs_upload() == 1) {
                    niceVideoPlayer.nicePlayer.setPlayerType(222);
                }
                // The URL is given to the player after the controller fields are filled, and
                // bindListeners attaches the handlers last.
                niceVideoPlayer.nicePlayer.setUp(video.getVideo_url(), null);
                bindListeners(position);
            }
        }

        /**
         * Runs on every bind and replaces each listener. The handlers read the video field when
         * they fire, so they act on the item bound at that moment, while position stays fixed at
         * its value from bind time.
         */
        private void bindListeners(final int position) {
            imgPortrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonActivity.start(context, video.getUser_id());
                }
            });
            ivCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the state: a favourited video is unfavourited and vice versa, both
                    // through updateFavorite.
                    if (video.getIs_favorite() == 1) {
                        updateFavorite(0);
                    } else {
                        updateFavorite(1);
                    }
                }
            });
            ivPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Liking only goes one way. Once is_agree is 1, a short toast is shown and
                    // nothing changes. The first tap raises the count by one locally and reports
                    // (id, 1).
                    if (video.getIs_agree() == 1) {
                        ToastUtils.showShort("您已经点过赞了");
                    } else {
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
            // All three share targets send the same title, intro, share URL and cover image and
            // differ only in the platform name.
            niceVideoPlayer.controller.setOnShareListener(new TxVideoPlayerController.OnShareListener() {
                @Override
                public void shareToQQ() {//分享到QQ
                    ShareUtils.shareToPlatform(context, QQ.NAME, video.getTitle(), video.getVideo_intro(), video.getShareurl(), video.getVideo_img());
                }

                @Override
                public void shareToWechatFriends() {//分享到微信好友
                    ShareUtils.shareToPlatform(context, Wechat.NAME, video.getTitle(), video.getVideo_intro(), video.getShareurl(), video.getVideo_img());
                }

                @Override
                public void shareToWechatMoments() {//分享到微信朋友圈
                    ShareUtils.shareToPlatform(context, WechatMoments.NAME, video.getTitle(), video.getVideo_intro(), video.getShareurl(), video.getVideo_img());
                }
            });
            niceVideoPlayer.setPlayListener(new TxVideoPlayerController.OnPlayStateInfoListener() {
                @Override
                public void onPlayStateChanged(int playstate) {
                    // States 3 and 4 update the static playingPosition that all holders share, and
                    // state 7 records a look task for this video. A previous position below 1 is
                    // never refreshed, and a repeat event from the same position does not refresh
                    // itself.
                    if (playstate == 3 || playstate == 4) {
                        // refresh the item that played before and remember this one
                        if (NiceVideoPlayerManager.playingPosition >= 1 && NiceVideoPlayerManager.playingPosition != position)
                            notifyStateChanged(NiceVideoPlayerManager.playingPosition);
                        NiceVideoPlayerManager.playingPosition = position;
                    } else if (playstate == 7) {
                        new LookTaskRecorder().recordLookTask(video.getId());
                    }
                }

                @Override
                public void onPlayStarted() {
                    // Each start reports a play and saves a local record row for the video.
                    new PlayCountReporter().reportPlay(video.getId());
                    new VideoRecordTable(video).save();
                }
            });
            ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The download data is taken from the bound video at the moment of the click.
                    DowloadModel dowloadModel = new DowloadModel(video.getId(), video.getTitle(),
                            video.getNickname(), video.getVideo_url(), video.getVideo_img(), video.getVideo_timelen());
                    ShareDialog shareDialog = new ShareDialog(context, dowloadModel,
                            video.getVideo_intro(), video.getShareurl());
                    shareDialog.show();
                }
            });


            // Gate for videos with is_share 1 and no ShareHistroyTable row. If
            // AppState.autoPlayEnabled is set, a history row is saved and the flag cleared, and
            // later calls for this video skip the gate. Otherwise, once the position passes the
            // allowed length, nicePlayer.pause() is called and ShareDialog2 is shown.
            niceVideoPlayer.controller.setForceShareListener(new TxVideoPlayerController.OnForceShareListener() {
                @Override
                public void onPlayPosition(long currentPosition) {
                    // This check runs on every position callback, so the database lookup below
                    // repeats while the video plays.
                    if (video.getIs_share() == 1) {
                        // limit(1) caps the lookup at one row. A size of 0 means no share is
                        // recorded for this video id.
                        if (0 >= DataSupport.where("videoid=?", "" + video.getId()).limit(1).find(ShareHistroyTable.class).size()) {
                            // The global flag is used up by the first gated video that sees it, so
                            // the pass applies only once.
                            if (AppState.autoPlayEnabled) {
                                ShareHistroyTable shareHistroyTable = new ShareHistroyTable();
                                shareHistroyTable.setVideoid(video.getId());
                                shareHistroyTable.save();
                                AppState.autoPlayEnabled = false;
                            } else {
                                // The length string must start with two minute digits and end with
                                // two second digits. For "01:30", min parses to 1, sec to 30, and
                                // second = 1*60 + 30 = 90.
                                String shareLenth = video.getShare_video_timelen();//01:30
                                String min = shareLenth.substring(0, 2);//01
                                String sec = shareLenth.substring(shareLenth.length() - 2);//30
                                int second = Integer.parseInt(min) * 60 + Integer.parseInt(sec);
                                // currentPosition is compared with the second count exactly as
                                // given, with no unit conversion.
                                if (currentPosition > second) {
                                    // While the dialog is showing, nothing happens, so repeated
                                    // callbacks do not pause and re-show it. Once it is dismissed,
                                    // the next callback past the limit pauses and shows it again.
                                    if (trialDialog != null) {
                                        if (!trialDialog.isShowing()) {
                                            niceVideoPlayer.nicePlayer.pause();
                                            trialDialog.show();
                                        }
                                    } else {
                                        // The dialog is built with the video that first crosses
                                        // the limit and then kept in the adapter field for all
                                        // later items.
                                        trialDialog = new ShareDialog2(context, video);
                                        niceVideoPlayer.nicePlayer.pause();
                                        trialDialog.show();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            // The current playback position is stored in the bean before the bean is handed to the
            // detail screen.
            video.setSchedule(niceVideoPlayer.nicePlayer.getCurrentPosition());
            IntentNavigator.getInstance().openPlayDetail(context, video);
        }

        private void updateFavorite(final int is_favorite) {
            video.setIs_favorite(is_favorite);
            // The count moves with the flag. Example: 10 favourites with is_favorite going from 1
            // to 0 gives 9 and the grey star. The bean changes locally before the listener is
            // told.
            video.setFavorite_num(is_favorite == 0 ? video.getFavorite_num() - 1 : video.getFavorite_num() + 1);
            tvCollectNum.setText(String.valueOf(video.getFavorite_num()));
            ivCollect.setImageResource(is_favorite == 0 ? R.drawable.icon_star_gray : R.drawable.icon_star_red);
            tvCollectNum.setTextColor(is_favorite == 0 ? Color.parseColor("#252525") : Color.parseColor("#fd5858"));
            if (collectListener != null)
                collectListener.onCollectChanged(video.getId(), is_favorite);
        }
    }

    class FooterViewHolder extends BaseViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object itemData, int position) {
        }
    }

    /**
     * Optional. When it is null, favourite changes update only the bean and the views.
     */
    public void setCollectListener(RecommentFragmentAdapter.OnCollectListener collectListener) {
        this.collectListener = collectListener;
    }

    public void setPraiseListener(RecommentFragmentAdapter.OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void notifyStateChanged(int position) {
        // Goes through the payload path, so the row is notified without bind running again.
        notifyItemChanged(position, PAYLOAD_CHANGE_STATE);
    }
}
