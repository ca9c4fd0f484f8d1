/*
 * Shows one genre's videos in a two-column staggered grid with pull-to-refresh and automatic
 * load-more, paging by the id of the last video received. The first fetch waits for the page to
 * become visible, and isRefreshing, set before each request, picks whether the refresh or the
 * footer animation is ended. Pages fetched elsewhere arrive as VideoPosition events and are
 * appended when their position matches videoType. A ReenterEvent scrolls back to the last clicked
 * item and posts its cover view in a ViewBox event. For every video received, the stored "praise_"
 * entry for its id is removed.
 */
package com.nortatra.kuso.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.ReenterEvent;
import com.nortatra.kuso.holder.VideoPosition;
import com.nortatra.kuso.holder.ViewBox;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.SquareViewPagerPresenter;
import com.nortatra.kuso.ui.adapter.SquareRecycleAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.alritro.utils.SpaceItemDecoration;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SquareViewPagerFragment extends BaseFragment {
    @BindView(R.id.recycle_square)
    RecyclerView recycleSquare;
    @BindView(R.id.refresh_square)
    TwinklingRefreshLayout refreshSquare;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.dotView)
    GoogleDotView dotView;
    @BindView(R.id.fl_square)
    FrameLayout flSquare;
    private SquareRecycleAdapter adapter;
    private int titleId;
    private int lastVideoId;
    private boolean isRefreshing;
    private View emptyView;
    /**
     * Sent as the "type" request parameter and also used to filter VideoPosition and ReenterEvent
     * events, so both sides must agree on it.
     */
    private int videoType = 3;
    private boolean hasLoaded;

    public static SquareViewPagerFragment newInstance(int titleId) {
        SquareViewPagerFragment pager = new SquareViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("titleId", titleId);
        pager.setArguments(bundle);
        return pager;
    }

    public BasePresenter newPresenter() {
        return createPresenter();
    }

    public SquareViewPagerPresenter createPresenter() {
        return new SquareViewPagerPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_pager;
    }

    @Override
    public void initView() {
        lastVideoId = 0;
        // The first load counts as a refresh, so an empty first page shows the empty view.
        isRefreshing = true;
        readArguments();
        emptyView = createRetryView();
        initRefreshLayout();
        showLoadingAnimation();
        initRecyclerView();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void readArguments() {
        // The key must match the one written in newInstance.
        titleId = getArguments().getInt("titleId");
    }

    private void showLoadingAnimation() {
        llProgress.setVisibility(View.VISIBLE);
        dotView.setCir_x(-50);
        dotView.setScaleX(1.5f);
        dotView.setScaleY(1.5f);
        dotView.startAnim(0, 0);
    }

    private void initRefreshLayout() {
        ProgressLayout headerView = new ProgressLayout(activity);
        refreshSquare.setHeaderView(headerView);
        refreshSquare.setOverScrollRefreshShow(false);
        refreshSquare.setAutoLoadMore(true);
        refreshSquare.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh resets the cursor before loading, so the request sends vid 0.
                isRefreshing = true;
                lastVideoId = 0;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps lastVideoId and continues after the last video already shown.
                isRefreshing = false;
                loadData();
            }
        });
    }

    private void initRecyclerView() {
        recycleSquare.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpaceItemDecoration decoration = new SpaceItemDecoration(6);
        recycleSquare.addItemDecoration(decoration);
        adapter = new SquareRecycleAdapter(activity, this);
        recycleSquare.setAdapter(adapter);
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean isFirstVisible) {
        super.onVisibilityChanged(visible, isFirstVisible);
        if (visible) {
            // Only the first showing triggers a fetch. Later showings keep the grid as it is.
            if (!hasLoaded) {
                lastVideoId = 0;
                loadData();
            }
            hasLoaded = true;
        }
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(videoType));
        map.put("genreid", String.valueOf(titleId));
        // Carries the cursor as is, for example "88" when the previous page ended with video 88.
        map.put("vid", String.valueOf(lastVideoId));
        ((SquareViewPagerPresenter) presenter).loadVideos(map, new ResultCallback<HomeVideoModel>() {
            @Override
            public void onSuccess(@NonNull HomeVideoModel homeVideoModel) {
                List<VideoBean> list = homeVideoModel.getResult();
                if (list != null && list.size() > 0) {
                    adapter.updateVideos(list, isRefreshing,videoType);

                    lastVideoId = list.get(list.size() - 1).getId();
                    // For each id received, for example 41 and 42, the keys "praise_41" and
                    // "praise_42" are removed from SPUtils storage.
                    for(int k = 0; k < homeVideoModel.getResult().size(); k++){
                        SPUtils.getInstance().remove("praise_" + homeVideoModel.getResult().get(k).getId());
                    }

                    // The content is shown only for a non-empty page.
                    stopRefreshing();
                    showContent();
                } else if(list != null && list.size() <= 0){
                    stopRefreshing();
                    if(isRefreshing) showEmptyView();
                }
            }

            @Override
            public void onFailure(@Nullable String error) {
                // A failure swaps in the retry view whether or not rows were already loaded.
                showEmptyView();
            }
        });
    }

    private void showContent() {
        llProgress.setVisibility(View.GONE);
        refreshSquare.setVisibility(View.VISIBLE);
        if(emptyView.getParent() != null){
            flSquare.removeView(emptyView);
        }
    }

    private void showEmptyView() {
        if(llProgress.isShown()) llProgress.setVisibility(View.GONE);
        refreshSquare.setVisibility(View.GONE);
        // The parent check prevents a second addView of the same child on repeated empty results,
        // which ViewGroup would reject.
        if (emptyView.getParent() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flSquare.addView(emptyView, layoutParams);
        }
    }

    @Override
    protected void onRetry() {
        // The retry reuses the current isRefreshing and lastVideoId, so it repeats the request
        // that failed.
        super.onRetry();
        llProgress.setVisibility(View.VISIBLE);
        loadData();
    }

    private void stopRefreshing() {
        if (refreshSquare != null) {
            if (isRefreshing) {
                refreshSquare.finishRefreshing();          //结束下拉刷新
            } else {
                refreshSquare.finishLoadmore();          //结束刷新
            }
            if(llProgress.isShown()){
                llProgress.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void renderLoadMoreData(VideoPosition event) {
        if (event.getPosition() == videoType) {      //判断是否符合要求添加到对应的集合当中
            List<VideoBean> list = event.getVideo().getResult();
            if (list != null && list.size() > 0) {
                // Matching pages are always appended, never treated as a refresh, and they advance
                // the cursor just as a load-more does.
                adapter.updateVideos(list, false, videoType);
                lastVideoId = list.get(list.size() - 1).getId();
                for(int k = 0; k < list.size(); k++){
                    SPUtils.getInstance().remove("praise_" + list.get(k).getId());
                }
            }
        }
    }

    @Subscribe
    public void reenterPosition(ReenterEvent event) {
        // A clicked position of -1 means no item was clicked, so nothing is restored.
        if (event.getType() == videoType && adapter.getClickedPosition() != -1) {
            // The offset is added to the clicked position. For example, clicked item 4 with offset
            // 2 scrolls to and looks up position 6.
            int scrollPosition = adapter.getClickedPosition() + event.getOffset();
            recycleSquare.scrollToPosition(scrollPosition);
            SquareRecycleAdapter.SquareRecycleHolder holder = (SquareRecycleAdapter.SquareRecycleHolder) recycleSquare.findViewHolderForAdapterPosition(scrollPosition);
            // the holder is null while the target item is not laid out yet
            if (holder != null && holder.getCoverView() != null) {
                EventBus.getDefault().post(new ViewBox(holder.getCoverView()));
            }
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        if (dotView != null) {
            dotView.reset();
        }
        // Registration lasts from initView until here, so events keep arriving for the whole life
        // of the fragment.
        EventBus.getDefault().unregister(this);
    }
}
