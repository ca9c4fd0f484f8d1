/*
 * Shows a paged feed of recommended videos in a RecyclerView, with pull-to-refresh and automatic
 * load-more. Each page is fetched through the presenter, using the id of the last loaded video as
 * a cursor. The isRefreshing flag is shared state: the refresh listeners set it, loadVideos reads
 * it to pick the cursor, the success callback reads it to choose replace or append, and
 * finishRefresh reads it to close the matching indicator. When scrolling stops, a video playing
 * outside the visible range is released, and the next item may autoplay on Wi-Fi. EventBus events
 * update favourites, trigger a refresh and submit video reports. A retry view is put into
 * rl_container when a load fails and the list is empty.
 */
package com.nortatra.kuso.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.nortatra.kuso.presenter.RecommendPresenter;
import com.nortatra.kuso.ui.activity.SearchActivity;
import com.nortatra.kuso.ui.adapter.RecommentFragmentAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.nortatra.kuso.ui.pop.ReportPop;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's collect and praise callbacks, and forwards both straight to the
 * presenter without changing the list itself.
 */
public class RecommendFragment extends BaseFragment<RecommendFragment, RecommendPresenter> implements
        RecommentFragmentAdapter.OnCollectListener ,RecommentFragmentAdapter.OnPraiseListener{
    @BindView(R.id.video_list)
    RecyclerView            videoList;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout  refreshLayout;
    @BindView(R.id.ll_progress)
    LinearLayout            ll_progress;
    @BindView(R.id.dotView)
    GoogleDotView           dotView;
    @BindView(R.id.rl_search)
    RelativeLayout          rl_search;
    @BindView(R.id.rl_container)
    RelativeLayout          rl_container;
    @BindView(R.id.appbar_layout)
    AppBarLayout            appbar_layout;
    private RecommentFragmentAdapter recommendAdapter;
    private ReportPop       reportPop;
    /**
     * True from a SETTLING state until the next IDLE state, so Glide requests are resumed only
     * after this listener has paused them.
     */
    private boolean         isFlinging;
    private boolean        isRefreshing;      //是否刷新状态
    /**
     * Changes only when a page returns at least one video, so an empty page leaves the cursor
     * where it was.
     */
    private int          lastVideoId;       //最后一个视频的ID
    /**
     * Set together with selectedVideo in onReport and read later, when the report event reaches
     * getDeleteMsg.
     */
    private int          deletePosition;       //待删除视频的Position
    private VideoBean       selectedVideo;
    private LinearLayoutManager layoutManager;
    private int             firstVisiblePosition;  //第一个可见的Position
    private int             lastVisiblePosition;   //最后一个可见的Position
    private View            loadingView;
    private ViewTreeObserver viewTreeObserver;
    /**
     * Kept up to date by onVisibilityChanged and read only by onReciveRefresh.
     */
    private boolean          isUserVisible;
    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * 初始化RefreshLayout
     */
    private void initRefreshLayout() {
        ProgressLayout headerView = new ProgressLayout(activity);
        SmallBallPulseView bottomView = new SmallBallPulseView(activity);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setAutoLoadMore(true);//自动加载更多
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            //下拉刷新
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Makes loadVideos send vid 0, and makes the adapter replace its contents instead
                // of appending.
                isRefreshing = true;
                loadVideos();
            }
            //加载更多
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Makes loadVideos send lastVideoId, so the next page follows the last loaded
                // video.
                isRefreshing = false;
                loadVideos();
            }
        });
    }
    @Override
    public RecommendPresenter createPresenter() {
        return new RecommendPresenter();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }
    @Override
    public void initView() {
        loadingView = createRetryView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first load counts as a refresh: it sends vid 0 and closes the indicator with
        // finishRefreshing.
        lastVideoId = 0;
        isRefreshing = true;
        initRefreshLayout();
        // initVideoList itself calls loadVideos, so the first request starts here, before the
        // progress animation is shown.
        initVideoList();
        startLoadingAnimation();
        initSearchListener();
    }
    private void initSearchListener() {
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchActivity.newIntent());
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveChageNum(Rect2 rect2) {
        // Does nothing while the adapter has not been created.
        if (recommendAdapter != null) {
            recommendAdapter.refreshFavorite(rect2);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveRefresh(HomeRefreshEvent event) {
        // HomeRefreshEvent is ignored while the fragment is not visible to the user.
        if(isUserVisible) {
            refreshLayout.startRefresh();
        }
    }
    /**
     * 初始化视频列表
     */
    private void initVideoList() {
        layoutManager = new LinearLayoutManager(activity);
        videoList.setLayoutManager(layoutManager);
        videoList.setHasFixedSize(true);//避免重绘


        recommendAdapter = new RecommentFragmentAdapter(activity, this);
        recommendAdapter.setCollectListener(this);
        recommendAdapter.setPraiseListener(this);

        viewTreeObserver = videoList.getViewTreeObserver();
        videoList.setAdapter(recommendAdapter);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide.pauseRequests() is called on settling, and resumeRequests() is called only
                // when a fling preceded this idle state, so the two calls stay paired.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//当前处于静止状态
                    // The visible range recorded here is read by releaseFarVideo and by
                    // loadMoreIfWifi.
                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    // Reaching the top item also expands the app bar, so the header shows again.
                    if (firstVisiblePosition == 0) {
                        appbar_layout.setExpanded(true,true);
                    }
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    releaseFarVideo();
                    if (isFlinging) {
                        Glide.with(RecommendFragment.this).resumeRequests();
                    }
                    isFlinging = false;
                    loadMoreIfWifi();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {//自由滚动直接用Fling编码表示
                    isFlinging = true;
                    Glide.with(RecommendFragment.this).pauseRequests();
                }
            }

        });
        loadVideos();
        setAdapterListener();
    }
    /**
     * 开启WiFi自动播放且处于WiFi时，播放第一个可见项的下一项
     */
    private void loadMoreIfWifi() {
        if (AppState.getInstance().isAutoPlayWifi() && NetworkUtils.getNetworkType() == NetworkUtils.NetworkType.NETWORK_WIFI) {
                recommendAdapter.autoPlayAt(firstVisiblePosition + 1);
        }
    }
    /**
     * 释放离开的视频播放器
     */
    private void releaseFarVideo() {
        // Acts only when NiceVideoPlayerManager.playingPosition is non-negative and
        // instance().getCurrentNiceVideoPlayer() is non-null. -1 is the value written after a
        // release.
        if (NiceVideoPlayerManager.playingPosition >= 0 && NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() != null) {
            // Example: with positions 2 to 4 visible and a video playing at 6, the player is
            // released, the adapter is notified at 6, and only then is the position reset to -1.
            if (NiceVideoPlayerManager.playingPosition < firstVisiblePosition || NiceVideoPlayerManager.playingPosition > lastVisiblePosition) {
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                recommendAdapter.notifyStateChanged(NiceVideoPlayerManager.playingPosition);
                NiceVideoPlayerManager.playingPosition = -1;
            }
        }
    }
    private void setAdapterListener() {
        recommendAdapter.setItemListener(new RecommentFragmentAdapter.ItemListener() {
            @Override
            public void onReport(VideoBean video, int position) {
                // A new ReportPop is created for each report, and the chosen video and position
                // are kept for getDeleteMsg.
                selectedVideo = video;
                deletePosition = position;
                reportPop = new ReportPop(activity);
                reportPop.showAtLocation(videoList, android.view.Gravity.BOTTOM, 0, 0);
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDeleteMsg(VideoHide.ResultBean resultBean) {
        presenter.reportVideo(selectedVideo.getId(), resultBean.getId(), new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean result) {
                recommendAdapter.removeVideo(deletePosition);
                if (reportPop.isShowing()) reportPop.dismiss();
            }

            @Override
            public void onFailure(@Nullable String msg) {
                ToastUtils.showShort(msg);
                if (reportPop.isShowing()) reportPop.dismiss();
            }
        });
    }
    private void hideLoadingView() {
        // getParent is null for a detached view, so removal happens only while it is attached.
        if (loadingView.getParent() != null) {
            rl_container.removeView(loadingView);
        }
    }
    private void showLoadingView() {
        // The parent check stops the view from being added twice, because Android rejects adding a
        // view that already has a parent.
        if (loadingView.getParent() == null) {
            rl_container.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
    @Override
    protected void onRetry() {
        super.onRetry();
        // Removes the retry view, then shows the progress animation again and repeats the request
        // with the current isRefreshing value.
        if (loadingView.isShown()) {
            rl_container.removeView(loadingView);
        }
        startLoadingAnimation();
        loadVideos();
    }
    /**
     * 请求数据
     */
    private void loadVideos() {
        HashMap<String, String> params = new HashMap<>();
        // Example: if the last page ended with video id 812, load-more sends vid "812", while a
        // refresh always sends "0". The type parameter is always "1".
        params.put("vid", String.valueOf(isRefreshing ? 0 : lastVideoId));
        params.put("type", String.valueOf(1));
        presenter.loadRecommend(params, new ResultCallback<HomeVideoModel>() {
            @Override
            public void onSuccess(@NonNull HomeVideoModel result) {
                hideLoadingView();
                // After a refresh, the list jumps back to the first item and the app bar expands.
                if (isRefreshing) {
                    layoutManager.scrollToPosition(0);
                    appbar_layout.setExpanded(true,true);
                }
                List<VideoBean> videos = result.getResult();
                // An empty page changes neither the adapter nor the cursor, and the indicator is
                // still finished below.
                if (videos.size() > 0) {
                    lastVideoId = videos.get(videos.size() - 1).getId();
                    recommendAdapter.addVideos(videos, isRefreshing);
                }
                finishRefresh();
            }

            @Override
            public void onFailure(@Nullable String msg) {
                // The retry view appears only when nothing is loaded. A failed load-more keeps the
                // existing list on screen.
                if (recommendAdapter.getItemCount() <= 0){
                    showLoadingView();
                }
                finishRefreshDelayed();
            }
        });
    }
    /**
     * Removes the retry view at once. After 1500 ms it closes the indicator, hides the progress
     * layout, and adds the retry view again only if the list is still empty.
     */
    private void finishRefreshDelayed(){
        if(refreshLayout == null)
            return;
        rl_container.removeView(loadingView);
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed run checks again, because unbind sets refreshLayout to null if the
                // view is destroyed during the delay.
                if (refreshLayout == null)
                    return;
                if (isRefreshing)
                    refreshLayout.finishRefreshing();
                else
                    refreshLayout.finishLoadmore();
                if (ll_progress.isShown())
                    ll_progress.setVisibility(View.GONE);
                if(loadingView.getParent() == null && recommendAdapter.getItemCount() == 0){
                    rl_container.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        },1500);
    }
    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isHidden) {
        super.onVisibilityChanged(isVisible, isHidden);
        // NiceVideoPlayerManager.playingPosition is used for the notify before it is reset to -1,
        // so this order matters.
        if (!isVisible) {
            // Hiding the fragment releases the player and marks the fragment as not visible to the
            // user.
            if (NiceVideoPlayerManager.instance() != null) {
                if (recommendAdapter != null && NiceVideoPlayerManager.playingPosition >= 0) {
                    recommendAdapter.notifyStateChanged(NiceVideoPlayerManager.playingPosition);
                }
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
                NiceVideoPlayerManager.playingPosition = -1;
            }
            isUserVisible = false;
        }else{
            isUserVisible = true;
        }
    }
    /**
     * 开始刷新动画
     */
    public void startLoadingAnimation() {
        // ll_progress stays visible until finishRefresh or finishRefreshDelayed hides it.
        ll_progress.setVisibility(View.VISIBLE);
        dotView.setCir_x(-50);
        dotView.setScaleX(1.5F);
        dotView.setScaleY(1.5F);
        dotView.startAnim(0, 0);
    }
    private void finishRefresh() {
        if (refreshLayout != null) {
            // finishRefreshing() follows a refresh and finishLoadmore() follows a load-more.
            if (isRefreshing)
                refreshLayout.finishRefreshing();
            else
                refreshLayout.finishLoadmore();
            if (ll_progress.isShown())
                ll_progress.setVisibility(View.GONE);
        }
    }
    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the guarded register in initView, so a recreated view
        // registers again without duplicates.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }
    //收藏
    @Override
    public void onCollectChanged(int vid, final int state) {
        presenter.collectVideo(vid, state);
    }
    //点赞
    @Override
    public void onPraise(int vid, int state) {
        presenter.praiseVideo(vid, state);
    }
    @Override
    public void onDestroy() {
        // dotView is null after unbind, so the check avoids calling reset on a cleared field.
        if(dotView != null) dotView.reset();
        super.onDestroy();
    }
}
