/*
 * Plays one video with the uploader's header, tabbed detail pages and a sliding panel of replies
 * to a selected comment. initView reads the VideoBean from the "video" extra and uses it to build
 * the header, the pager and the player, then asks the presenter for the follow state; onNewIntent
 * releases the current player, swaps the extra and runs the same path again. A comment chosen
 * elsewhere arrives over EventBus as a CommentList.ResultBean, which opens the panel and pages its
 * replies through loadComments. Paging is driven by the shared lastCommentId cursor and the
 * hasMoreComments flag, and posting and liking work on the same selectedComment.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.stats.PlayCountReporter;
import com.nortatra.kuso.holder.CommentChangeEvent;
import com.nortatra.kuso.model.AddComment;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.CommentList;
import com.nortatra.kuso.model.CommentReplyModel;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.model.PersonInfo;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.PlayDetailPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.table.ShareHistroyTable;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.table.VideoRecordTable;
import com.nortatra.kuso.ui.adapter.PlayDetailCommentReplyAdapter;
import com.nortatra.kuso.ui.adapter.VideoDetailPagerAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.IjkNiceDanmuView;
import com.nortatra.kuso.ui.component.LoadingButton;
import com.nortatra.kuso.ui.component.RoundCornerImageView;
import com.nortatra.kuso.ui.component.SwipeBackLayout;
import com.nortatra.kuso.ui.dialog.CommentDialogFragment;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.nortatra.kuso.ui.dialog.ShareDialog;
import com.nortatra.kuso.ui.dialog.ShareDialog2;
import com.alritro.utils.ActivityStackManager;
import com.alritro.utils.BaseObserver;
import com.alritro.utils.LookTaskRecorder;
import com.alritro.utils.SwipeAnimator;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

/**
 * Registered with the reply adapter as its like and item listener, so taps in the panel's list
 * come back to onAgreeClick and onItemClick.
 */
public class PlayDetailActivity extends BaseActivity implements PlayDetailCommentReplyAdapter.OnAgreeClickListener, PlayDetailCommentReplyAdapter.OnItemClickListener {

    @BindView(R.id.ijk_niceplay)
    IjkNiceDanmuView nice_player;
    @BindView(R.id.comment)
    SwipeBackLayout commentSwipeback;

    @BindView(R.id.iv_back)
    ImageView iv_back;//返回

    @BindView(R.id.round_iv_user)
    RoundCornerImageView roundIvUser;//作者像头

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_detail)
    TextView tvDetail;

    @BindView(R.id.iv_add_follow)
    LoadingButton ivAddFollow;

    @BindView(R.id.tab_classfy)
    SlidingTabLayout tabClassfy;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private VideoDetailPagerAdapter pagerAdapter;//详情界面下ViewPager的适配器
    private VideoBean video;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    /**
     * Paging cursor for the open panel. 0 means the first page has not loaded yet; after each
     * non-empty page it holds the id of the last item added, and loadComments sends it to fetch
     * the page after it.
     */
    private int lastCommentId;

    @BindView(R.id.recyclerview_comment)
    RecyclerView recyclerview_comment;
    private PlayDetailCommentReplyAdapter commentAdapter;
    /**
     * Reset to true in initView and on each panel open, and cleared once a later page comes back
     * empty; after that loadComments returns without a request.
     */
    private boolean hasMoreComments;
    private SwipeAnimator swipeAnimator;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.reply_comment)
    ConstraintLayout reply_comment;
    /**
     * Reply count of the selected comment, taken from the header data of each loaded page and
     * raised by one per posted reply; sent in CommentChangeEvent when the panel closes.
     */
    private int commentCount;
    /**
     * Built on the first share-limit trigger and reused, so repeated position callbacks never
     * stack dialogs.
     */
    private ShareDialog2 timeLimitDialog;

    /**
     * Set on every reply-list tap, but sent to the server only when the tapped row is not the
     * header.
     */
    private int replyUserId;//收件人用户id


    @Override
    public PlayDetailPresenter createPresenter() {
        return new PlayDetailPresenter();
    }

    /**
     * The video travels as a Serializable extra under "video", the key readIntentVideo reads back.
     */
    public static void start(Context context, VideoBean video) {
        Intent intent = new Intent(context, PlayDetailActivity.class);
        intent.putExtra("video", video);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The running video is released before initView sets up the new URL on the same player.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        // Copies the new extra into the first intent, because readIntentVideo reads getIntent()
        // and not the intent passed in here.
        getIntent().putExtra("video", intent.getSerializableExtra("video"));
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_detail;
    }

    @Override
    public void initView() {
        // initView also runs from onNewIntent, so registration is guarded; EventBus throws if the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //默认有数据
        hasMoreComments = true;
        // The video must be read first, because every following step dereferences it.
        readIntentVideo();
        initHeader();
        setupViewPager();
        loadVideo();
        checkFollowState();
        // On one controller state a look task is recorded; on each start a play is reported and a
        // VideoRecordTable row is saved for the current video.
        nice_player.setPlayListener(new TxVideoPlayerController.OnPlayStateInfoListener() {
            @Override
            public void onPlayStateChanged(int what) {
                if (what == 7) {
                    new LookTaskRecorder().recordLookTask(video.getId());
                }

            }


            @Override
            public void onPlayStarted() {
                //上报播放数据
                new PlayCountReporter().reportPlay(video.getId());
                //保存到播放记录到数据库
                new VideoRecordTable(video).save();
            }
        });

        // Position updates feed checkShareTimeLimit, which may pause playback and show the share
        // dialog.
        nice_player.controller.setForceShareListener(new TxVideoPlayerController.OnForceShareListener() {
            @Override
            public void onPlayPosition(long position) {
                PlayDetailActivity.this.checkShareTimeLimit(position);

            }
        });

    }

    private void initHeader() {
        // The same animator later drives the panel both when a comment opens it and when the
        // delete button or back key acts on it.
        swipeAnimator = new SwipeAnimator();
        nice_player.card.setRadius(0);
        nice_player.controller.setIsShowLength(true);
        nice_player.controller.setFullScreenListener(new TxVideoPlayerController.OnFullScreenListener() {
        });


        Glide.with(this).asBitmap().load(video.getAvatar()).into(roundIvUser);
        // With no nickname the name falls back to a fixed label followed by the video id.
        if (TextUtils.isEmpty(video.getNickname())) {
            tvUserName.setText("用户" + video.getId());
        } else {
            tvUserName.setText(video.getNickname());
        }

        // Swipe dismissal hides the panel and, when a comment was selected, posts its list
        // position and the current commentCount so the comment list can update.
        commentSwipeback.setOnFinishListener(new SwipeBackLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                if (commentSwipeback.isShown()) {
                    commentSwipeback.setVisibility(View.GONE);
                    if (selectedComment!=null){
                        //刷新评论列表
                        EventBus.getDefault().post(new CommentChangeEvent(selectedComment.position, commentCount));

                    }
                }
            }
        });
        ((PlayDetailPresenter) presenter).loadUserInfo(video.getUser_id(), new ResultCallback<PersonInfo>() {
            @Override
            public void onSuccess(@NonNull PersonInfo result) {
                // Fans, videos and play counts go into one line; on failure the text stays as it
                // is.
                tvDetail.setText(result.result.getFansnums() + "粉丝·" + result.result.getVideonums()
                        + "视频·被播放" + result.result.getPlaynums() + "次");

            }

            @Override
            public void onFailure(@Nullable String msg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when the avatar opens PersonActivity; on return playback
        // restarts after 500 ms, posted on the player view.
        if (requestCode == 1000) {
            if (nice_player.nicePlayer != null) {
                nice_player.nicePlayer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nice_player.nicePlayer.start();
                    }
                }, 500L);
            }
        }
    }

    private void setupViewPager() {
        pagerAdapter = new VideoDetailPagerAdapter(getSupportFragmentManager(), this, video);
        vpContent.setAdapter(pagerAdapter);
        tabClassfy.setViewPager(vpContent);
        tabClassfy.setMsgMargin(1, 2f, 5f);
    }

    private void loadVideo() {
        // The cover goes into the controller's image view, with a gray color shown if loading
        // fails.
        Glide.with(this).asBitmap().load(video.getVideo_img()).apply(new RequestOptions().error(R.color.font_color_gray_deep)).into(nice_player.controller.imageView());
        // Uploaded videos switch the player type before setUp, so the type applies to this URL.
        if (video.getIs_upload() == 1) {
            nice_player.nicePlayer.setPlayerType(222);
        }
        nice_player.nicePlayer.setUp(video.getVideo_url(), null);
        long schedule = video.getSchedule();
        // A positive saved position starts playback there. The delayed autoPlay below runs in
        // every case, and any exception it throws is dropped.
        if (schedule > 0) {
            nice_player.nicePlayer.start(schedule);
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    nice_player.controller.autoPlay();
                } catch (Exception e) {

                }
            }
        }, 800);
    }

    private void readIntentVideo() {
        Intent intent = getIntent();
        // A missing video finishes the activity; a null intent leaves the field as it was.
        if (intent != null) {
            video = (VideoBean) intent.getSerializableExtra("video");
            if (video == null) {
                finish();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.round_iv_user, R.id.iv_more, R.id.iv_delete, R.id.reply_comment})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The more button wraps the video's id, title, author, URL, cover and length in a
                // DowloadModel and opens the share dialog with its intro and share URL.
                DowloadModel dowloadModel = new DowloadModel(video.getId(), video.getTitle(), video.getNickname(), video.getVideo_url(), video.getVideo_img(), video.getVideo_timelen());
                new ShareDialog(this, dowloadModel, video.getVideo_intro(), video.getShareurl()).show();
                break;
            case R.id.round_iv_user:
                Intent intent = new Intent(this, PersonActivity.class);
                intent.putExtra("uid", video.getUser_id());
                startActivityForResult(intent, 1000);
                break;
            case R.id.iv_delete:
                // The delete button only acts while the panel is shown; when the animation ends it
                // posts the same CommentChangeEvent as a swipe dismissal.
                if (commentSwipeback.isShown()) {
                    swipeAnimator.animate(300, commentSwipeback, 447, new SwipeAnimator.OnAnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            //刷新列表，以便能显示最新的评论数
                            EventBus.getDefault().post(new CommentChangeEvent(selectedComment.position, commentCount));

                        }
                    });
                }
                break;
            case R.id.reply_comment:
                showReplyDialog(false);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // If the player manager consumes the back press, nothing else happens.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        if (commentSwipeback.isShown()) {
            swipeAnimator.animate(300, commentSwipeback, 447, null);
        } else {
            // When no main activity is on the stack, the main screen is opened before this one
            // closes, so back never leaves the app empty.
            if (!ActivityStackManager.getInstance().hasMainActivity())
                appHelper.openMain(this);
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both the player and the manager's current player are released each time the activity
        // stops.
        nice_player.nicePlayer.release();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppState.autoPlayEnabled) {
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.iv_back, R.id.iv_add_follow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add_follow:
                onAddFollowClick();
                break;
        }
    }

    private void onAddFollowClick() {
        if (!UserInfo.isLogin()) {
            // When the user is not logged in, the follow is deferred: a message sent by the login
            // dialog to this main-thread handler starts loading and toggles the follow.
            new LoginDialog(this, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    ivAddFollow.startLoading();
                    toggleFollow();
                }
            }).show();
            return;
        }
        ivAddFollow.startLoading();
        toggleFollow();
    }


    /**
     * The cursor is reset only when the panel opens. A comment tapped while the panel is already
     * open changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveShowMsgView(CommentList.ResultBean bean) {
        // The cursor and flag are reset before loadComments, since loadComments returns at once
        // when hasMoreComments is false.
        if (!commentSwipeback.isShown()) {
            lastCommentId = 0;
            selectedComment = bean;
            //默认有数据
            hasMoreComments = true;
            swipeAnimator.animate(300, commentSwipeback, 447);

            //初始化评论列表
            initCommentList();
            //加载评论
            loadComments(bean.getId());
        }

    }

    /**
     * A new adapter on every open drops the previous comment's replies. Clearing the scroll
     * listeners first leaves only one paging listener after repeated opens.
     */
    private void initCommentList() {

        recyclerview_comment.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new PlayDetailCommentReplyAdapter(this);
        commentAdapter.setAgreeListener(this);
        commentAdapter.setItemClickListener(this);
        recyclerview_comment.setAdapter(commentAdapter);

        recyclerview_comment.clearOnScrollListeners();
        recyclerview_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                int itemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int childCount = recyclerView.getChildCount();
                // The next page is requested only when scrolling stops with the last item visible
                // and at least one child laid out; loadComments' flag stops requests past the end.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem == itemCount - 1 && childCount > 0) {
                    loadComments(selectedComment.getId());

                }

            }
        });
    }

    CommentList.ResultBean selectedComment;

    /**
     * Fetches the replies after lastCommentId for the given comment, putting the comment itself at
     * the top.
     */
    private void loadComments(int commentId) {
        if (!hasMoreComments) return;
        ((PlayDetailPresenter) presenter).loadCommentReplies(commentId, lastCommentId, new ResultCallback<CommentReplyModel>() {
            @Override
            public void onSuccess(@NonNull CommentReplyModel result) {
                List<CommentReplyModel.ResultBean.ListsBean> list = new ArrayList<>();
                // When the data block has content, the comment is copied into a ListsBean at index
                // 0 and its commentnum becomes commentCount.
                if (result.getResult().getData() != null && !TextUtils.isEmpty(result.getResult().getData().getContent())) {
                    CommentReplyModel.ResultBean.DataBean data = result.getResult().getData();
                    commentCount = data.getCommentnum();

                    CommentReplyModel.ResultBean.ListsBean listsBean = new CommentReplyModel.ResultBean.ListsBean();
                    listsBean.setAgree_num(data.getAgree_num());
                    listsBean.setAvatar(data.getAvatar());
                    listsBean.setCommentnum(data.getCommentnum());
                    listsBean.setCreate_at(data.getCreate_at());
                    listsBean.setId(data.getId());
                    listsBean.setIs_agree(data.getIs_agree());
                    listsBean.setContent(data.getContent());
                    listsBean.setVideo_id(data.getVideo_id());
                    listsBean.setUser_id(data.getUser_id());
                    listsBean.setParentid(data.getParentid());
                    listsBean.setNickname(data.getNickname());
                    listsBean.setIs_agree(data.getIs_agree());

                    list.add(0, listsBean);
                }
                //用0判断是第一次加载
                if (result.getResult().getLists() != null && result.getResult().getLists().size() > 0 || lastCommentId == 0) {
                    if (result.getResult().getLists() != null) {
                        list.addAll(result.getResult().getLists());
                    }
                    commentAdapter.addReplies(list);
                    // An empty first load leaves the cursor at 0 and the flag true, so the next
                    // scroll asks for the first page again.
                    if (!list.isEmpty()) {
                        lastCommentId = list.get(list.size() - 1).getId();
                    }
                } else {
                    hasMoreComments = false;

                }
            }

            @Override
            public void onFailure(@Nullable String msg) {
            }
        });
    }

    /**
     * The position passed to onCommit is unused; only isReply decides what sendComment sends.
     */
    private void showReplyDialog(final boolean isReply) {
        CommentDialogFragment dialog = new CommentDialogFragment(new CommentDialogFragment.CommentCallback() {
            @Override
            public void onCommit(String data, int position) {
                sendComment(data, isReply);
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }


    /**
     * Always posts against the selected comment's video and id; user_id is added only for a reply
     * to a non-header row. Success appends the reply and bumps commentCount, and every failure
     * shows the same fixed toast.
     */
    private void sendComment(String content, boolean isReply) {
        HashMap<String, String> params = new HashMap<>();
        params.put("vid", String.valueOf(selectedComment.getVideo_id()));
        params.put("content", content);
        params.put("commentid", String.valueOf(selectedComment.getId()));
        if (isReply) {
            params.put("user_id", String.valueOf(replyUserId));
        }
        ((PlayDetailPresenter) presenter).postComment(params, new ResultCallback<AddComment>() {
            @Override
            public void onSuccess(@NonNull AddComment result) {
                commentAdapter.addReply(result);
                commentCount++;
            }

            @Override
            public void onFailure(@Nullable String msg) {
                ToastUtils.showShort("请先登录");
            }
        });
    }

    private void toggleFollow() {
        // Flips the follow state: 0 sends 1 and any other value sends 0. The local state changes
        // only on success, so a failure redraws the button from the old value.
        final int followState = video.getIs_fucus() == 0 ? 1 : 0;
        ((PlayDetailPresenter) presenter).likeComment(video.getUser_id(), followState, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean result) {
                video.setIs_fucus(followState);
                updateFollowButton();
                EventPoster.postFollowListUpdate();
                EventPoster.postFollowedUsersUpdate();
            }

            @Override
            public void onFailure(@Nullable String msg) {
                Toast.makeText(PlayDetailActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                updateFollowButton();
            }
        });


    }

    /**
     * The button is hidden when the first stored UserInfo is the uploader; otherwise its style
     * follows whether is_fucus equals 1.
     */
    private void updateFollowButton() {
        UserInfo info = DataSupport.findFirst(UserInfo.class);
        if (info != null && info.getUser_id() == video.getUser_id()) {
            ivAddFollow.setVisibility(View.GONE);
        } else {
            if (video.getIs_fucus() == 1) {
                ivAddFollow.setFollowStyle(true);
            } else {
                ivAddFollow.setFollowStyle(false);
            }
        }
    }


    private void checkFollowState() {
        ((PlayDetailPresenter) presenter).deleteComment(video.getUser_id(), new BaseObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                if (bean.message.equals("已关注")) {
                    video.setIs_fucus(1);
                } else {
                    video.setIs_fucus(0);
                }
                updateFollowButton();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded registration in initView.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onItemClick(CommentReplyModel.ResultBean.ListsBean bean, int position) {
        replyUserId = bean.getUser_id();
        if (position == 0) {
            showReplyDialog(false);
        } else {
            showReplyDialog(true);
        }

    }


    @Override
    public void onAgreeClick(CommentReplyModel.ResultBean.ListsBean bean) {
        ((PlayDetailPresenter) presenter).agreeComment(String.valueOf(bean.getVideo_id()), bean.getId(), new ResultCallback<CommentList>() {
            @Override
            public void onSuccess(@NonNull CommentList result) {

            }

            @Override
            public void onFailure(@Nullable String msg) {
            }
        });
    }


    /**
     * Only runs when is_share is 1 and no ShareHistroyTable row exists for this video. With
     * AppState.autoPlayEnabled set, it saves a row and clears the flag, so later calls find the
     * row and stop early. Otherwise the first two characters of share_video_timelen give minutes
     * and the last two give seconds, and "0" disables the limit. Example: first two "02" and last
     * two "30" give 150, so any position above 150 pauses playback and shows the dialog, which is
     * reshown only when it is not already showing.
     */
    private void checkShareTimeLimit(long pos) {
        //是否限制分享
        if (video.getIs_share() != 1) {
            return;
        }
        List<ShareHistroyTable> findResult = DataSupport.where("videoid=?", video.getId() + "").limit(1).find(ShareHistroyTable.class);
        if (findResult.size() <= 0) {
            if (AppState.autoPlayEnabled) {
                ShareHistroyTable tb = new ShareHistroyTable();
                tb.setVideoid(video.getId());
                tb.save();
                AppState.autoPlayEnabled = false;
            } else {
                String share_video_timelen = video.getShare_video_timelen();
                if (!share_video_timelen.equals("0")) {
                    int minute = Integer.parseInt(share_video_timelen.substring(0, 2));
                    String maxTimeStr = share_video_timelen.substring(share_video_timelen.length() - 2);
                    int maxTime = Integer.parseInt(maxTimeStr);
                    if (pos > maxTime + minute * 60) {
                        if (null == timeLimitDialog) {
                            timeLimitDialog = new ShareDialog2(this, video);
                            nice_player.nicePlayer.pause();
                            timeLimitDialog.show();
                        } else {
                            if (!timeLimitDialog.isShowing()) {
                                nice_player.nicePlayer.pause();
                                timeLimitDialog.show();
                            }
                        }
                    }
                }
            }
        }
    }

}
