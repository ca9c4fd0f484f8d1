/*
 * Shows one genre's videos as a vertical list with pull-to-refresh and automatic load-more. Pages
 * are fetched through the presenter with a "vid" cursor that holds the id of the last video
 * received. The first fetch waits until the page becomes visible. The refreshing flag, set before
 * each request, decides both the cursor sent and which animation stopRefreshing ends. Scrolling
 * coordinates Glide image loading, Wi‑Fi autoplay and the release of a player whose row has left
 * the screen, all through static NiceVideoPlayerManager state. EventBus events for favorites,
 * refresh and report results are handled only by the page in front or shown.
 */
package com.nortatra.kuso.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.HomeRefreshEvent;
import com.nortatra.kuso.holder.Rect2;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.model.VideoHide;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.SquareNewViewPagerPresenter;
import com.nortatra.kuso.ui.adapter.SquareNewAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.nortatra.kuso.ui.pop.ReportPop;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareNewViewPagerFragment extends BaseFragment implements SquareNewAdapter.CollectListener, SquareNewAdapter.PraiseListener {
    @BindView(R.id.video_list)
    RecyclerView videoList;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.dotView)
    GoogleDotView dotView;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.cl_no_comment)
    ConstraintLayout clNoComment;
    @BindView(R.id.tv_no_data_hint)
    TextView tvNoDataHint;
    private SquareNewAdapter mSquareAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Id of the last video in the most recent non-empty page. It is sent as the cursor on
     * load-more, and empty pages leave it unchanged.
     */
    private int lastVideoId;
    /**
     * True while the pending request is a pull refresh or the first load, false for a load-more.
     * loadData and stopRefreshing both read it, so it must be set before loadData is called.
     */
    private boolean refreshing;
    /**
     * Both positions are captured only when scrolling comes to rest, and they define the range in
     * which a playing video may stay alive.
     */
    private int firstVisiblePosition;
    private int lastVisiblePosition;
    private int titleId;
    private String titleName;
    private View emptyView;
    private ReportPop reportPop;
    private VideoBean selectedVideo;
    private int deletePosition;
    private boolean isPageShown;
    private boolean hasLoaded;
    /**
     * True while Glide requests are paused during a fling, so the idle handler resumes them only
     * if they were paused.
     */
    private boolean pendingLoadMore;

    /**
     * The argument keys written here must match the ones readArguments reads back.
     */
    public static SquareNewViewPagerFragment newInstance(int titleId, String titlename) {
        SquareNewViewPagerFragment fragment = new SquareNewViewPagerFragment();
        Bundle args = new Bundle();
        args.putInt("titleId", titleId);
        args.putString("titlename", titlename);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public BasePresenter newPresenter() {
        return createPresenter();
    }

    /**
     * loadData and the adapter listeners cast the presenter to SquareNewViewPagerPresenter, which
     * relies on this method supplying it.
     */
    public SquareNewViewPagerPresenter createPresenter() {
        return new SquareNewViewPagerPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_square;
    }

    @Override
    public void initView() {
        // The isRegistered check stops a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        readArguments();
        emptyView = createRetryView();
        lastVideoId = 0;
        // Starting with refreshing set makes the first load count as a refresh: it sends vid 0,
        // scrolls to the top and ends the pull-down animation rather than the footer.
        refreshing = true;
        initRefreshLayout();
        initRecyclerView();
        showLoadingAnimation();
        tvNoDataHint.setText(String.valueOf("还没有相关视频!!!"));
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean isFirstVisible) {
        super.onVisibilityChanged(visible, isFirstVisible);
        if (visible) {
            // The first showing fetches from the start. Later showings keep the list already
            // loaded.
            if (!hasLoaded) {
                lastVideoId = 0;
                loadData();
            }
            hasLoaded = true;
            isPageShown = true;
            // frontGenreId records which genre page is in front. The event handlers compare it with
            // titleId so only that page reacts.
            AppState.frontGenreId = titleId;
            JAnalyticsInterface.onPageStart(activity, titleName);
        } else {
            // When hidden, if NiceVideoPlayerManager.instance() returns an instance, its tracked row
            // is marked changed, releaseNiceVideoPlayer() is called, and playingPosition is reset
            // to -1.
            if(com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance() != null) {
                // A negative playingPosition means no row is tracked, so there is nothing to mark.
                if (mSquareAdapter != null && com.xiao.nicevideoplayer.NiceVideoPlayerManager.playingPosition >= 0)
                    mSquareAdapter.markStateChanged(com.xiao.nicevideoplayer.NiceVideoPlayerManager.playingPosition);
                com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                com.xiao.nicevideoplayer.NiceVideoPlayerManager.playingPosition = -1;
            }

            isPageShown = false;
            JAnalyticsInterface.onPageEnd(activity, titleName);
        }
    }

    @Override
    protected void onRetry() {
        // The reload uses whatever refreshing and lastVideoId held when the failed request was
        // made, so a failed load-more retries the same page.
        super.onRetry();
        ll_progress.setVisibility(View.VISIBLE);
        loadData();
    }

    private void readArguments() {
        titleId = getArguments().getInt("titleId");
        titleName = getArguments().getString("titlename");
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(activity);
        videoList.setLayoutManager(layoutManager);
        videoList.setHasFixedSize(true);
        mSquareAdapter = new SquareNewAdapter(activity, this);
        mSquareAdapter.setCollectListener(this);
        mSquareAdapter.setPraiseListener(this);
        videoList.setAdapter(mSquareAdapter);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    releaseOffscreenPlayer();
                    if (pendingLoadMore) {
                        Glide.with(SquareNewViewPagerFragment.this).resumeRequests();
                    }
                    pendingLoadMore = false;
                    // Autoplay starts at the row after the first visible one, for example row 4
                    // when rows 3 to 6 are on screen. It runs only when the Wi‑Fi autoplay setting
                    // is on and the device is on Wi‑Fi.
                    if (AppState.getInstance().isAutoPlayWifi() && NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
                        mSquareAdapter.startAutoPlay(firstVisiblePosition + 1);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // A fling pauses image loading, and the next idle state resumes it.
                    pendingLoadMore = true;
                    Glide.with(SquareNewViewPagerFragment.this).pauseRequests();
                }
            }
        });
        bindAdapterListener();
    }

    private void releaseOffscreenPlayer() {
        // The player is released only when its row lies outside the last settled visible range.
        // For example, with row 2 playing and rows 5 to 8 visible, 2 < 5, so the player is
        // released, row 2 is marked changed and the position is reset.
        if(com.xiao.nicevideoplayer.NiceVideoPlayerManager.playingPosition >= 0){
            if(com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null && (com.xiao.nicevideoplayer.NiceVideoPlayerManager.playingPosition < firstVisiblePosition || com.xiao.nicevideoplayer.NiceVideoPlayerManager.playingPosition > lastVisiblePosition)){
                com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                // The row is marked before playingPosition is reset to -1, because the reset would
                // lose which row to update.
                mSquareAdapter.markStateChanged(com.xiao.nicevideoplayer.NiceVideoPlayerManager.playingPosition);
                com.xiao.nicevideoplayer.NiceVideoPlayerManager.playingPosition = -1;
            }
        }
    }

    private void bindAdapterListener() {
        mSquareAdapter.setCallback(new SquareNewAdapter.AdapterCallback() {
        });
    }

    private void initRefreshLayout() {
        ProgressLayout header = new ProgressLayout(activity);

        SmallBallPulseView smallBallPulseView = new SmallBallPulseView(activity);
        refreshLayout.setBottomView(smallBallPulseView);

        refreshLayout.setHeaderView(header);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                refreshing = true;
                loadData();
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Clearing refreshing makes the request continue from lastVideoId instead of
                // starting over.
                refreshing = false;
                loadData();
            }
        });
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // A refresh always asks from the start with vid 0. A load-more sends the last id, for
        // example "120" when the previous page ended with video 120.
        map.put("vid", String.valueOf(refreshing ? 0 : lastVideoId));
        map.put("genreid", String.valueOf(titleId));
        map.put("type", String.valueOf(3));
        ((SquareNewViewPagerPresenter) presenter).loadVideos(map, new ResultCallback<HomeVideoModel>() {
            @Override
            public void onSuccess(@NonNull HomeVideoModel homeVideoModel) {
                if(refreshing){
                    // A refresh jumps the list back to the top before the rows are added.
                    layoutManager.scrollToPosition(0);
                }
                List<VideoBean> list = homeVideoModel.getResult();
                if (list != null && list.size() > 0) {
                    lastVideoId = list.get(list.size() - 1).getId();
                    mSquareAdapter.addVideos(list, refreshing);
                    clNoComment.setVisibility(View.GONE);
                }  else if(list != null && list.size() <= 0){
                    if(!refreshing){
                        showNoData();
                    }else{
                        if(mSquareAdapter.getItemCount() <= 0){
                            clNoComment.setVisibility(View.VISIBLE);
                            showNoData();
                        }
                    }
                }
                // These run after every successful response, including a null result list, so the
                // progress view and retry view are cleared and the refresh animation ends.
                showContent();
                stopRefreshing();
            }

            @Override
            public void onFailure(@Nullable String error) {
                // A failure shows the retry view only when nothing is listed, so rows loaded
                // earlier stay visible after a failed load-more.
                if(mSquareAdapter.getItemCount() <= 0){
                    showEmptyView();
                }
                stopRefreshing();
            }
        });
    }

    private void showContent() {
        ll_progress.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // The parent check skips removal when the retry view was never added.
        if(emptyView.getParent() != null){
            rl_container.removeView(emptyView);
        }
    }

    private void showNoData(){
        if(ll_progress.isShown()) ll_progress.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    private void showEmptyView(){
        // Adding only when it has no parent avoids the exception that ViewGroup.addView throws for
        // a child that already has one. The values -1 and -1 are MATCH_PARENT for width and
        // height.
        if (emptyView.getParent() == null) {
            rl_container.addView(emptyView, -1, -1);
        }
    }

    public void showLoadingAnimation() {
        ll_progress.setVisibility(View.VISIBLE);
        dotView.setCir_x(-50);
        dotView.setScaleX(1.5f);
        dotView.setScaleY(1.5f);
        dotView.startAnim(0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveChageNum(Rect2 msg) {
        // Also skipped until initRecyclerView has created the adapter.
        if(AppState.frontGenreId == titleId && mSquareAdapter != null){
            mSquareAdapter.onFavoriteChanged(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveRefresh(HomeRefreshEvent msg) {
        // A HomeRefreshEvent refresh applies only to the page being shown.
        if(isPageShown){
            refreshLayout.startRefresh();
        }
    }

    private void stopRefreshing() {
        // The null check covers a response that arrives after the view binding has been unbound
        // and the view fields cleared.
        if (refreshLayout != null) {
            // The flag chosen when the request started decides whether the header or the footer
            // animation is ended.
            if (refreshing) {
                refreshLayout.finishRefreshing();          //结束下拉刷新
            } else {
                refreshLayout.finishLoadmore();          //结束刷新
            }
            if(ll_progress.isShown()){
                ll_progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops events from reaching a fragment whose view has been destroyed.
        // initView registers again if the view is recreated.
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override public void onDestroy() {
        if (dotView != null) {
            dotView.reset();
        }
        super.onDestroy();
    }

    /**
     * Adapter callback for a collect tap, passing the video id and its row position on to the
     * presenter.
     */
    @Override
    public void onCollect(int id, int position) {
        ((SquareNewViewPagerPresenter) presenter).collectVideo(id, position);
    }

    /**
     * Adapter callback for a praise tap, forwarded the same way as a collect tap.
     */
    @Override
    public void onPraise(int id, int position) {
        ((SquareNewViewPagerPresenter) presenter).praiseVideo(id, position);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void getDeleteMsg(VideoHide.ResultBean resultBean) {
        // Report results apply only to the page in front, and only while one of its videos is being
        // reported (others come from another screen's popup). On success the row at deletePosition
        // is removed and the report pop is closed.
        if (AppState.frontGenreId == titleId && selectedVideo != null) {
            ((SquareNewViewPagerPresenter) presenter).reportVideo(selectedVideo.getId(), resultBean.getId(), new ResultCallback<BaseBean>() {
                public void onSuccess(@NonNull BaseBean baseBean) {
                    mSquareAdapter.removeVideo(deletePosition);
                    if (reportPop.isShowing()) {
                        reportPop.dismiss();
                    }
                }

                public void onFailure(@Nullable String str) {
                }
            });
        }
    }
}
