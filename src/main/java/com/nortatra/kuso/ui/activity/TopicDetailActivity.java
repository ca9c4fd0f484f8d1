/*
 * Shows one topic: a header with its image, counts, intro and follow button sits above a paged
 * list of the topic's videos. initView reads the topic id from the launch intent, sets up the
 * refresh layout and the list, and then loadTopicInfo and loadTopicVideos ask the presenter for
 * data and fill the views in their callbacks. lastVideoId and refreshing are shared by the
 * pull-to-refresh path, the load-more path and the video callback: a refresh resets the cursor,
 * and a load-more continues after the last id seen. Follow, collect, praise and report actions go
 * through the presenter. The page listens on EventBus for report reasons from initView until
 * onDestroy.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.TopicTopInfo;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.model.VideoHide;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.presenter.TopicDetailPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.table.UserInfo;
import com.nortatra.kuso.ui.adapter.RecommentFragmentAdapter;
import com.nortatra.kuso.ui.adapter.TopicDetailAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.LoadingButton;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.nortatra.kuso.ui.dialog.LoginDialog;
import com.nortatra.kuso.ui.pop.ReportPop;
import com.alritro.utils.GlideImageLoader;
import com.alritro.utils.NumberFormatUtils;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's collect and praise listener and passes each toggle straight on to the
 * presenter.
 */
public class TopicDetailActivity extends BaseActivity<TopicDetailActivity, TopicDetailPresenter> implements 
        RecommentFragmentAdapter.OnCollectListener, RecommentFragmentAdapter.OnPraiseListener {
    @BindView(R.id.head_iv_back)
    ImageView headIvBack;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.head_toolbar)
    Toolbar headToolbar;
    @BindView(R.id.rl_common_head)
    RelativeLayout rlCommonHead;
    @BindView(R.id.rv_topic_detail)
    RecyclerView rvTopicDetail;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.fl_content)
    LinearLayout flContent;
    @BindView(R.id.dotView)
    GoogleDotView dotView;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.tv_to_record)
    ImageView tvToRecord;
    @BindView(R.id.rl_error)
    RelativeLayout rlError;

    /**
     * Holds the header view and the video rows; it is created in initRecyclerView, so it is null
     * until initView runs.
     */
    private TopicDetailAdapter topicDetailAdapter;

    /**
     * Footer shown only when the first page of a refresh comes back empty.
     */
    private View emptyView;
    private TextView emptyTextView;
    /**
     * Retry view from createRetryView; it is added to and removed from rlError as needed, not
     * shown or hidden by visibility.
     */
    private View errorView;
    /**
     * These header views are not bound by ButterKnife; they exist only after initRecyclerView
     * inflates the header.
     */
    private ImageView topTopImage;
    private LoadingButton followButton;
    private  TextView videoNumView;
    private  TextView personNumView;
    private  TextView introView;

    /**
     * Topic id from the launch intent; 0 when the extra is missing.
     */
    private int talkId;
    private VideoBean currentVideo;
    /**
     * True while the pending video request is a refresh, which finishes the header indicator;
     * false for a load-more, which finishes the footer.
     */
    private boolean refreshing = true;
    /**
     * Paging cursor: the id of the last video received, sent with the next request, with 0 asking
     * for the first page. For example, a page ending with video 812 makes the next load-more send
     * 812.
     */
    private int lastVideoId = 0;
    /**
     * Topic header data; null until loadTopicInfo succeeds, and follow toggling does nothing while
     * it is null.
     */
    private TopicTopInfo.TopicTop topicTop;
    /**
     * Adapter position removed after a successful report.
     */
    private int deletePosition;
    private ReportPop reportPop;  // 举报框

    /**
     * The topic id travels as the "talkid" int extra, which initView reads back.
     */
    public static void start(Context context, int talkId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("talkid", talkId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The check keeps a repeated initView from registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // White status-bar background where light status bars are supported, black otherwise.
        if (ThemeUtils.isLightStatusBarSupported()){
            statusBarView.setBackgroundResource(R.color.white);
        }else {
            statusBarView.setBackgroundResource(R.color.black);
        }
        immersionBar.statusBarView(statusBarView).init();
        talkId = getIntent().getIntExtra("talkid", 0);

        // The first video load counts as a refresh, so its callback may show the empty footer and
        // finishes the header indicator.
        refreshing = true;
        // Must come before the list setup, because initRecyclerView already starts a video load
        // whose failure path adds this view.
        errorView = createRetryView();
        // 刷新控件
        initRefreshLayout();
        // 列表
        initRecyclerView();
        // 进度条
        showLoading();
    }

    /**
     * finishRefresh hides this progress block again when the first video response arrives, whether
     * it succeeds or fails.
     */
    public void showLoading() {
        llProgress.setVisibility(View.VISIBLE);

        dotView.setCir_x(-50);
        dotView.setScaleX(1.5f);
        dotView.setScaleY(1.5f);
        dotView.startAnim(0f, 0f);


    }

    /**
     * A ProgressLayout serves as the pull-to-refresh header and a pulsing-ball view as the
     * load-more footer; auto load-more fires onLoadMore when the end of the list is reached.
     */
    private void initRefreshLayout() {
        final ProgressLayout progressLayout=new ProgressLayout(this);
        final SmallBallPulseView ballPulse = new SmallBallPulseView(this);

        // 刷新头
        refreshLayout.setBottomView(ballPulse);
        refreshLayout.setHeaderView(progressLayout);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Resets the cursor so the presenter returns the first page again.
                lastVideoId = 0;
                refreshing = true;
                loadTopicVideos();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Keeps lastVideoId so the next page continues after the last loaded video.
                refreshing = false;
                loadTopicVideos();
            }
        });
    }
    /**
     * Reloads both the videos and the topic header, with the progress block showing until the
     * videos answer.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        showLoading();
        loadTopicVideos();
        loadTopicInfo();
    }
    private void hideErrorView() {
        // isShown guards against removing a view that is not attached.
        if (errorView.isShown()) rlError.removeView(errorView);
    }

    private void showErrorView() {
        // The error view is skipped while it is already attached or while the list is on screen;
        // since any success makes the list visible, later failures leave the loaded videos in
        // place.
        if (errorView.isShown()) return;
        if (refreshLayout.isShown()) return;
        rlError.addView(errorView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
    /**
     * 列表
     */
    private void initRecyclerView() {
        // Makes this activity the adapter's listener, inflates the topic header and the empty
        // footer, and then starts both network loads and the recycle hook.
        rvTopicDetail.setHasFixedSize(true);
        topicDetailAdapter = new TopicDetailAdapter(this, rvTopicDetail);
        rvTopicDetail.setAdapter(topicDetailAdapter);
        topicDetailAdapter.setCollectListener(this);
        topicDetailAdapter.setPraiseListener(this);

        // Inflated against the list as parent but not attached, so its layout params suit the
        // RecyclerView while the adapter places it.
        View header = LayoutInflater.from(this).inflate(R.layout.header_topic_detail, rvTopicDetail, false);
        emptyView = LayoutInflater.from(this).inflate(R.layout.no_itemdata, rvTopicDetail, false);
        emptyTextView = (TextView) emptyView.findViewById(R.id.tv_tab);
        emptyTextView.setText("该话题暂无视频");

        topicDetailAdapter.setHeaderView(header);
        // Header views are looked up once here; loadTopicInfo fills them in later.
        topTopImage = (ImageView) header.findViewById(R.id.iv_topic_top);
        followButton = (LoadingButton) header.findViewById(R.id.iv_add_topic);
        videoNumView =(TextView) header.findViewById(R.id.tv_video_num);
        personNumView =(TextView) header.findViewById(R.id.tv_person_num);
        introView =(TextView) header.findViewById(R.id.tv_intro);

        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFollowClick();
            }
        });
        // 话题信息
        loadTopicInfo();

        // The holder's player is compared with the manager's current player, so recycling any
        // other row leaves playback alone.
        rvTopicDetail.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // release the player when its item is recycled while playing
                if (holder instanceof TopicDetailAdapter.DataVH
                        && ((TopicDetailAdapter.DataVH) holder).playerRef.get().nicePlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                    NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                }
            }
        });

        // Fetches the first page, using lastVideoId 0 and refreshing true as set up by initView.
        loadTopicVideos();
        initAdapterListener();
    }
    private void initAdapterListener() {
        topicDetailAdapter.setItemListener(new TopicDetailAdapter.ItemListener() {
        });
    }
    /**
     * Runs on the main thread for each posted report reason. A reason posted while no video of this
     * page is being reported (currentVideo unset) comes from another screen's popup and is ignored.
     * Otherwise it sends the reason id together with currentVideo's id. Only on success does it
     * remove the row at deletePosition and close the report popup if it is showing; failures are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeleteMsg(VideoHide.ResultBean resultBean) {
        if (currentVideo == null) return;
        ((TopicDetailPresenter) presenter).reportVideo(currentVideo.getId(), resultBean.getId(), new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean bean) {
                topicDetailAdapter.removeItem(deletePosition);
                if (reportPop.isShowing()){
                    reportPop.dismiss();
                }
            }
            @Override
            public void onFailure(@Nullable String exception) {
            }
        });
    }
    /**
     * Asks for the page after lastVideoId; the callback reads refreshing to decide how to apply
     * the page and which indicator to finish.
     */
    private void loadTopicVideos() {
        ((TopicDetailPresenter) presenter).loadTopicVideos(lastVideoId, talkId, new ResultCallback<HomeVideoModel>() {
            @Override
            public void onSuccess(@NonNull HomeVideoModel model) {
                // refreshLayout becomes null once the view bindings are cleared, and a response
                // arriving after that is dropped.
                if (refreshLayout == null) return;
                // Any success removes the error view and reveals the list, which also stops
                // showErrorView from acting on later failures.
                hideErrorView();
                refreshLayout.setVisibility(View.VISIBLE);
                List<VideoBean> videos = model.getResult();
                if (videos.size() > 0) {
                    // The cursor moves to the id of the page's last video; for example, ids 950,
                    // 921, 903 set lastVideoId to 903.
                    lastVideoId = videos.get(videos.size() - 1).getId();
                    topicDetailAdapter.addVideos(videos, refreshing);
                } else if (refreshing) {
                    topicDetailAdapter.setFooterView(emptyView);
                    refreshLayout.setEnableLoadmore(false);
                    refreshLayout.setEnableRefresh(false);
                }
                finishRefresh();
            }

            @Override
            public void onFailure(@Nullable String exception) {
                showErrorView();
                finishRefresh();
            }
        });
    }

    /**
     * Finishes the indicator that matches the request type and hides the initial progress block;
     * it does nothing once the bindings are cleared.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            if (refreshing) refreshLayout.finishRefreshing();
            else refreshLayout.finishLoadmore();
            // 隐藏进度条
            if (llProgress.isShown()) llProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the header and title from the topic data and starts the analytics page named after the
     * topic, which onStop ends. A failure leaves the header empty and topicTop null.
     */
    private void loadTopicInfo() {
        ((TopicDetailPresenter) presenter).loadTopicTop(talkId, new ResultCallback<TopicTopInfo>() {
            @Override
            public void onSuccess(@NonNull TopicTopInfo topicInfo) {
                // Kept for follow toggling and for the analytics page name.
                topicTop = topicInfo.result;
                GlideImageLoader.loadHoriImage(topTopImage,topicInfo.result.getImg());
                videoNumView.setText(NumberFormatUtils.formatCount(topicInfo.result.getVideonum()));
                personNumView.setText(NumberFormatUtils.formatCount(topicInfo.result.getFcousnums()));
                introView.setText(topicInfo.result.getIntro());
                headTvTitle.setText(topicInfo.result.getTalkname());
                // The title turns dark only once a topic name is present.
                headTvTitle.setTextColor(Color.parseColor("#252525"));
                JAnalyticsInterface.onPageStart(TopicDetailActivity.this,topicTop.getTalkname());
                // Sets the follow style from is_fucus now that topicTop exists.
                updateFollowButton();
            }
            @Override
            public void onFailure(@Nullable String exception) {
            }
        });
    }

    @Override
    public TopicDetailPresenter createPresenter() {
        return new TopicDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @OnClick(R.id.head_iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onCollectChanged(int videoId, int state) {
        ((TopicDetailPresenter) presenter).collectVideo(videoId, state);
    }

    @Override
    public void onPraise(int videoId, int state) {
        ((TopicDetailPresenter) presenter).followTopic(videoId, state);
    }

    /**
     * A logged-out user first sees the login dialog. Its handler runs the same start-loading and
     * toggle steps when it receives message 1 and ignores any other message.
     */
    private void onFollowClick() {
        if (!UserInfo.isLogin()) {
            new LoginDialog(TopicDetailActivity.this, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 1:
                            // The spinner starts only when there is a topic to toggle, matching
                            // the null check in toggleFollow.
                            if (topicTop != null) followButton.startLoading();
                            toggleFollow();
                            break;
                    }
                }
            }).show();
        } else {
            if (topicTop != null) followButton.startLoading();
            toggleFollow();
        }
    }
    /**
     * is_fucus 0 sends 1 and any other value sends 0. Local state changes only after the presenter
     * reports success, and then other screens are told to refresh their follow lists.
     */
    private void toggleFollow() {
        if (topicTop != null) {
            final int newFollow = topicTop.getIs_fucus() == 0 ? 1 : 0;
            ((TopicDetailPresenter) presenter).likeTopic(talkId, newFollow, new ResultCallback<BaseBean>() {
                @Override
                public void onSuccess(@NonNull BaseBean baseInfo) {
                    topicTop.setIs_fucus(newFollow);
                    updateFollowButton();
                    EventPoster.postFollowListUpdate();
                    EventPoster.postFollowedTopicsRefresh();
                }

                @Override
                public void onFailure(@Nullable String exception) {
                    // Redraws the button from the unchanged is_fucus and tells the user the follow
                    // failed.
                    updateFollowButton();
                    Toast.makeText(TopicDetailActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    private void updateFollowButton() {
        // is_fucus 1 gives the red style, and any other value the plain one. It is reached only
        // after topicTop has been set.
        if (topicTop.getIs_fucus() == 1) followButton.setRedStyle(true);
        else followButton.setRedStyle(false);

    }
    /**
     * Stops the dot animation and drops the EventBus registration, so posted report reasons no
     * longer reach a destroyed page.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dotView != null) {
            dotView.reset();
        }
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    public void onBackPressed() {
        // When the player manager handles back itself, the page stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Releases any playing video whenever the page leaves the screen, and ends the analytics page
     * opened in loadTopicInfo.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // the page is only started once the topic info has loaded
        if (topicTop != null) {
            JAnalyticsInterface.onPageEnd(this,topicTop.getTalkname());
        }
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }
}
