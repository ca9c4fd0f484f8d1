/*
 * Shows a topic list with a banner header inside a pull-to-refresh layout, paging through the
 * TopicPresenter. page and isRefresh are shared by every path: visibility changes,
 * pull-to-refresh, load-more, retry and the EventBus events all set them before loadTopics runs.
 * loadTopics' success callback advances page, marks the end of data with -1 and then closes
 * whichever indicator isRefresh names. A failed load shows a retry view in flContent. Follow votes
 * from the adapter are sent to the server, and the adapter's state is set from the outcome.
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

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.LabelBox;
import com.nortatra.kuso.holder.TopicListUpdateEvent;
import com.nortatra.kuso.model.BanerList;
import com.nortatra.kuso.model.BannerInfo;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.TalkInfo;
import com.nortatra.kuso.model.TopicList;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.TopicPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.ui.adapter.TopicAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicFragment extends BaseFragment implements TopicAdapter.OnFollowClickListener {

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
     * Next page to request; -1 after an empty page means no more data.
     */
    private int page = 1;
    private TopicAdapter adapter;
    /**
     * True while the next load restarts the list. It is passed to the adapter with the results and
     * also picks which indicator finishRefresh closes.
     */
    private boolean isRefresh = true;
    private View headerView;
    /**
     * Cleared before the first banner request, so visibility changes fetch the banner only once;
     * onRetry asks again regardless.
     */
    boolean bannerLoaded = true;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static TopicFragment newInstance() {
        return new TopicFragment();
    }

    public TopicPresenter newPresenter() {
        return new TopicPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }



    @Override
    public void onVisibilityChanged(boolean visible, boolean isInit) {
        super.onVisibilityChanged(visible, isInit);
        if (visible) {
            // isRefresh stays true until a load succeeds. A tab that was never loaded
            // successfully, or that was marked stale by an event, therefore reloads from page 1
            // here.
            if (isRefresh) {
                page = 1;
                rvSc.scrollToPosition(0);
                showProgress();
                if(bannerLoaded) {
                    bannerLoaded = false;
                    loadBanner();
                }
                loadTopics();
            }
            // Banner auto-scroll runs only while the fragment is visible.
            adapter.getBannerView().startAutoScroll();
        } else {
            adapter.getBannerView().stopAutoScroll();
        }
    }


    @Override
    public void initView() {

        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        initRefreshLayout();
        //初始化emptyView
        headerView = createRetryView();
        adapter = new TopicAdapter(getContext(),rvSc,(TopicPresenter)presenter);
        rvSc.setAdapter(adapter);
        adapter.setOnFollowClickListener(this);
    }

    private void loadBanner() {
        ((TopicPresenter)presenter).loadBanners(1, new ResultCallback<BanerList>() {
            @Override
            public void onSuccess(@NonNull BanerList arg) {
                List<BannerInfo> bannerInfos = arg.result;
                // An empty banner list keeps whatever the banner view already shows; a failure is
                // ignored.
                if (bannerInfos.size() > 0) {
                    adapter.getBannerView().setData(bannerInfos);
                }

            }

            @Override
            public void onFailure(@Nullable String message) {

            }
        });
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        isRefresh = true;
        page = 1;
        showProgress();
        loadTopics();
        loadBanner();
    }

    public void showProgress() {
        llProgress.setVisibility(View.VISIBLE);
        dotView.setCir_x(-50);
        dotView.setScaleX(1.5f);
        dotView.setScaleY(1.5f);
        dotView.startAnim(0, 0);
    }

    private void hideEmptyView(){
        if(headerView.getParent() != null){
            flContent.removeView(headerView);
        }
    }

    private void showEmptyView() {
        // Adds the retry view only when it is not already attached and the refresh layout is not
        // on screen, so it never covers shown content.
        if (headerView.getParent() == null && !refreshLayout.isShown()) {
            flContent.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private void loadTopics() {
        ( (TopicPresenter)presenter).loadTopicList(page, new ResultCallback<TopicList>() {
            @Override
            public void onSuccess(@NonNull TopicList arg) {
                hideEmptyView();
                refreshLayout.setVisibility(View.VISIBLE);
                List<TalkInfo> tempList = arg.result;
                // Example: page 1 returns 10 topics, so page becomes 2 and the next load-more asks
                // for page 2. If that comes back empty, page becomes -1 and onLoadMore only closes
                // its indicator.
                if(null != tempList && tempList.size() > 0){
                    page++;
                    addTopics(arg);
                }else{
                    page = -1;
                }
                // Must run before isRefresh is cleared so that, after a reload, the refresh
                // indicator is closed rather than the load-more one.
                finishRefresh();
                isRefresh = false;
            }
            @Override
            public void onFailure(@Nullable String message) {
                // finishLoadingDelayed removes the view showEmptyView just added, so the retry
                // view appears only when the delayed task re-adds it after 1500 ms.
                showEmptyView();
                finishLoadingDelayed();
            }
        });
    }

    private void finishLoadingDelayed(){
        if(refreshLayout != null){
            flContent.removeView(headerView);
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The views may have been unbound during the 1500 ms delay.
                    if (refreshLayout == null) return;
                    if(isRefresh){
                        refreshLayout.finishRefreshing();
                    }else{
                        refreshLayout.finishLoadmore();
                    }
                    if(llProgress.isShown()){
                        llProgress.setVisibility(View.GONE);
                    }
                    if (headerView.getParent() == null && !refreshLayout.isShown()) flContent.addView(headerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }, 1500);
        }
    }

    private void addTopics(@NonNull TopicList argMode) {
        adapter.updateTalks(argMode.result,isRefresh);
    }

    private void initRefreshLayout(){
        final ProgressLayout header = new ProgressLayout(activity);
        SmallBallPulseView bottomView=new SmallBallPulseView(activity);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setHeaderView(header);

        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                loadTopics();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // page -1 marks the end of data, so load-more just closes its indicator without a
                // request.
                if(page == -1){
                    finishRefresh();
                }else{
                    isRefresh = false;
                    loadTopics();
                }
            }
        });
    }
    private void finishRefresh() {
        if(refreshLayout != null){
            if(isRefresh){
                refreshLayout.finishRefreshing();
            }else{
                refreshLayout.finishLoadmore();
            }
            if(llProgress.isShown()){
                llProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in initView so the bus stops calling into a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFollow(int talkId, int state, int position) {
        vote(talkId,state,position);
    }

    private void vote(int methodTag, int state, final int position) {

        ( (TopicPresenter) presenter).submitTopicVote(methodTag, state, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean arg) {
                // state is captured by the callback and applied only after the server accepts the
                // vote.
                adapter.updateFollowState(position,state);
                EventPoster.postFollowListUpdate();
            }

            @Override
            public void onFailure(@Nullable String message) {
                // Writes 1 - state, so with states 0 and 1 the row gets the opposite of the
                // requested state: requesting 1 and failing leaves 0.
                adapter.updateFollowState(position,1-state);;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveLogin(LabelBox title){
        // Resetting even when hidden marks the list stale, so the next onVisibilityChanged(true)
        // reloads from page 1.
        page = 1;
        isRefresh = true;
        if(isFragmentVisible()){
            page = 1;
            rvSc.scrollToPosition(0);
            showProgress();
            loadTopics();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upTopicListEvent(TopicListUpdateEvent event) {
        page = 1;
        isRefresh = true;
    }

}
