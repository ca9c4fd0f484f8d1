/*
 * Shows a paged list of user entries under a banner header in TopicHeaderAdapter, with
 * pull-to-refresh and automatic load-more on a TwinklingRefreshLayout. Paging is keyed by
 * lastUserId, the user_id of the last row received; isFirstPage tells the adapter whether a page
 * is the first, and tells finishRefresh which indicator to stop. When the fragment becomes visible
 * while isFirstPage is set, it reloads from the top. Login and topic-list events only reset the
 * paging state, so the reload waits for the next visibility change. Banners load at most once per
 * instance, and follow clicks go through the presenter before the adapter state changes.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.LabelBox;
import com.nortatra.kuso.holder.TopicListUpdateEvent;
import com.nortatra.kuso.model.BanerList;
import com.nortatra.kuso.model.BannerInfo;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.NoableList;
import com.nortatra.kuso.model.NoablrInfo;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.FamousPersonPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.ui.adapter.TopicHeaderAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamousPersonFragment extends BaseFragment implements TopicHeaderAdapter.FollowClickListener {
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.dotView)
    GoogleDotView dotView;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.fl_content)
    RelativeLayout flContent;


    /**
     * Paging cursor: 0 requests the start of the list, and any other value is the user_id of the
     * last row already shown.
     */
    private int lastUserId = 0;
    /**
     * Stays true until a load succeeds. onRefresh and the event handlers set it back to true, and
     * onLoadMore sets it to false.
     */
    private boolean isFirstPage = true;
    private TopicHeaderAdapter adapter;
    /**
     * Retry view from createRetryView; it is placed in flContent only while the refresh layout is
     * not shown.
     */
    private View emptyView;
    /**
     * Cleared before the request is sent, so a failed banner load is not tried again by this
     * instance.
     */
    boolean needLoadBanner = true;

    @Override
    public BasePresenter createPresenter() {
        return providePresenter();
    }

    public static FamousPersonFragment newInstance() {
        return new FamousPersonFragment();
    }

    public FamousPersonPresenter providePresenter() {
        return new FamousPersonPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, boolean hasContentView) {
        super.onVisibilityChanged(isVisibleToUser, hasContentView);
        if (isVisibleToUser) {
            if (isFirstPage) {
                // Scrolls to the top because the first page is about to be given to the adapter.
                rvSc.scrollToPosition(0);
                showLoadingAnimation();
                loadPersonList();
                if (needLoadBanner) {
                    needLoadBanner = false;
                    loadBanners();
                }
            }
            // Banner auto-scroll runs only while the page is visible; the analytics page start and
            // end calls are paired on the same visibility changes.
            adapter.getBannerView().startAutoScroll();
            JAnalyticsInterface.onPageStart(activity, "名人");
        } else {
            adapter.getBannerView().stopAutoScroll();
            JAnalyticsInterface.onPageEnd(activity, "名人");
        }
    }

    @Override
    public void initView() {
        // The isRegistered guard keeps a second initView on the same instance from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshLayout();
        emptyView = createRetryView();
        adapter = new TopicHeaderAdapter(getContext(), rvSc);
        rvSc.setAdapter(adapter);
        adapter.setListener(this);
    }

    private void loadBanners() {
        ((FamousPersonPresenter) presenter).loadBanerList(0, new ResultCallback<BanerList>() {
            @Override
            public void onSuccess(@NonNull BanerList bean) {
                List<BannerInfo> banerLists = bean.result;
                // An empty banner list leaves the banner's current data in place.
                if (banerLists.size() > 0) {
                    adapter.getBannerView().setData(banerLists);
                }
            }

            @Override
            public void onFailure(@Nullable String msg) {
            }
        });
    }

    private void loadPersonList() {
        ((FamousPersonPresenter) presenter).loadNoableList(lastUserId,new ResultCallback<NoableList>() {
            @Override
            public void onSuccess(@NonNull NoableList bean) {
                // The list is shown and the retry view removed before any data is applied, so a
                // success after a failed attempt clears the error state.
                refreshLayout.setVisibility(View.VISIBLE);
                removeEmptyView();
                List<NoablrInfo> noableList = bean.result;
                if (noableList != null && noableList.size() > 0) {
                    // Moves the cursor to the last row's id; for example, if the last row has
                    // user_id "1042", the next load-more request passes 1042.
                    lastUserId = Integer.parseInt(noableList.get(noableList.size() - 1).getUser_id());
                    adapter.setData(bean.result, isFirstPage);
                } else {
                    // An empty reply on the first page clears the list. On any page, load-more is
                    // turned off because no rows remain, and onRefresh turns it back on.
                    if (isFirstPage) {
                        adapter.setData(new ArrayList<NoablrInfo>(), true);
                    }
                    refreshLayout.setEnableLoadmore(false);
                }
                // finishRefresh reads isFirstPage before it is cleared on the next line, so it
                // stops the refresh indicator for a first page and the load-more indicator
                // otherwise. Swapping these two lines would stop the wrong one.
                finishRefresh();
                isFirstPage = false;
            }

            @Override
            public void onFailure(@Nullable String msg) {
                // isFirstPage and lastUserId are left unchanged on failure, so a retry asks for
                // the same page again.
                addEmptyView();
                finishRefreshDelayed();
            }
        });
    }

    /**
     * Removes the retry view right away, even if addEmptyView has just added it. Then, 1500 ms
     * later, it stops the active indicator, hides the progress container and adds the retry view
     * back if the list is still not shown.
     */
    private void finishRefreshDelayed() {
        if (refreshLayout != null) {
            flContent.removeView(emptyView);
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can run after the views are unbound, when refreshLayout has
                    // been set to null.
                    if (refreshLayout == null) return;
                    if (isFirstPage) {
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    if (llProgress.isShown()) {
                        llProgress.setVisibility(View.GONE);
                    }
                    if (emptyView.getParent() == null && !refreshLayout.isShown()) {
                        flContent.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                }
            }, 1500);
        }
    }

    private void initRefreshLayout() {
        ProgressLayout header = new ProgressLayout(activity);
        SmallBallPulseView bottomView = new SmallBallPulseView(activity);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setHeaderView(header);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setOverScrollRefreshShow(false);
        // Together with the listener below, onLoadMore fetches the next page from the current
        // cursor, while onRefresh resets the cursor and fetches from the start.
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                lastUserId = 0;
                isFirstPage = true;
                loadPersonList();
                // Turns load-more back on, since an earlier empty page turned it off.
                refreshLayout.setEnableLoadmore(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // lastUserId is kept, so the request continues after the last row shown.
                isFirstPage = false;
                loadPersonList();
            }
        });
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            if (isFirstPage) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
            if (llProgress.isShown()) {
                llProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFollowClick(int uid, int status, int position) {
        requestLike(uid, status, position);
    }

    private void requestLike(final int uid, final int status, final int position) {
        ((FamousPersonPresenter) presenter).sendAction(uid, status, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean bean) {
                // On success the adapter shows the requested status and a follow-list update is
                // posted. On failure the state is set to 1 - status, so a request for 1 shows 0
                // and a request for 0 shows 1.
                adapter.setFollowState(position, status);
                EventPoster.postFollowListUpdate();
            }

            @Override
            public void onFailure(@Nullable String msg) {
                adapter.setFollowState(position, 1 - status);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveLogin(LabelBox labelBox) {
        // Resets only the paging state; onVisibilityChanged does the reload when the fragment is
        // next shown.
        lastUserId = 0;
        isFirstPage = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upTopicListEvent(TopicListUpdateEvent topicListUpdateEvent) {
        lastUserId = 0;
        isFirstPage = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dotView can already be null here if the views were unbound earlier.
        if (dotView != null) {
            dotView.reset();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onRetry() {
        // Reloads with the current cursor and page flag rather than resetting them.
        super.onRetry();
        showLoadingAnimation();
        loadPersonList();
    }

    public void showLoadingAnimation() {
        // Shows the progress container and restarts the dot animation; finishRefresh or the
        // delayed task in finishRefreshDelayed hides it again.
        llProgress.setVisibility(View.VISIBLE);
        dotView.setCir_x(-50);
        dotView.setScaleX(1.5f);
        dotView.setScaleY(1.5f);
        dotView.startAnim(0, 0);
    }

    private void removeEmptyView() {
        // Removes the view only when it is attached; removeEmptyView runs on every successful
        // load.
        if (emptyView.getParent() != null) {
            flContent.removeView(emptyView);
        }
    }

    private void addEmptyView() {
        // addView throws for a child that already has a parent, so the parent is checked. The view
        // is added only while the list itself is not shown.
        if (emptyView.getParent() == null && !refreshLayout.isShown()) {
            flContent.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        }
    }
}
