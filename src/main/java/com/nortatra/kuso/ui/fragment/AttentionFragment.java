/*
 * Shows the paged list of users the current user follows, with pull-to-refresh, auto load-more and
 * a follow toggle on each row. Two fields drive it. page is the next page to fetch, and refreshing
 * tells whether the pending load replaces the list or extends it. The flag also controls whether
 * becoming visible triggers a reload. loadData sends both to AttentionPresenter and sorts the
 * result into the list, a no-data view, a retry view or the end of paging. Follow toggles from the
 * adapter go through the presenter, and the outcome is written back to the row and announced
 * through EventPoster.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.FollowListUpdateEvent;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.FocusList;
import com.nortatra.kuso.model.FocusPersonInfo;
import com.nortatra.kuso.presenter.AttentionPresenter;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.ui.adapter.FocusPersonAdapter;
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

public class AttentionFragment extends BaseFragment implements FocusPersonAdapter.FocusActionListener {

    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.fl_content)
    RelativeLayout flContent;
    @BindView(R.id.iv_nodata)
    ImageView ivNodata;
    @BindView(R.id.tv_top_text)
    TextView tvTopText;
    @BindView(R.id.tv_bottom_text)
    TextView tvBottomText;
    @BindView(R.id.btn_to_add)
    Button btnToAdd;
    @BindView(R.id.no_data_view)
    ConstraintLayout noDataView;

    @BindView(R.id.dotView)
    GoogleDotView dotView;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    /**
     * 1-based; it moves forward only after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Starts true, so the first time the fragment becomes visible it loads page 1.
     */
    private boolean refreshing = true;

    private View emptyView;
    private FocusPersonAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static AttentionFragment newInstance() {
        return new AttentionFragment();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isFirstVisible) {
        super.onVisibilityChanged(isVisible, isFirstVisible);
        if (isVisible) {
            // Reloads on visibility only while refreshing is still true: before the first good
            // response, after a failed one, or after a FollowListUpdateEvent.
            if (refreshing) {
                rvSc.scrollToPosition(0);
                showProgress();
                loadData();
            }
        }
    }

    public AttentionPresenter newPresenter() {
        return new AttentionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    public void initView() {
        // The guard keeps a second initView from registering twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setupRefreshLayout();
        emptyView = createRetryView();
        adapter = new FocusPersonAdapter(getContext(), rvSc);
        rvSc.setAdapter(adapter);

        adapter.setListener(this);
    }


    private void setupRefreshLayout() {
        ProgressLayout headerView = new ProgressLayout(activity);
        SmallBallPulseView bottomView = new SmallBallPulseView(activity);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setHeaderView(headerView);
        // A fixed header height of 100 passed to the refresh layout.
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A pull-down restarts from page 1 and re-enables load-more, which an earlier
                // empty page may have switched off.
                page = 1;
                refreshing = true;
                refreshLayout.setEnableLoadmore(true);
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                refreshing = false;
                loadData();
            }
        });
    }


    private void loadData() {
        ((AttentionPresenter) presenter).loadFocusList(page, new ResultCallback<FocusList>() {

            @Override
            public void onSuccess(@NonNull FocusList data) {
                refreshLayout.setVisibility(View.VISIBLE);
                hideEmptyView();
                List<FocusPersonInfo> listBeans = data.result;

                // A null result only stops the spinners; page and refreshing keep their values, so
                // the same page is requested next time.
                if (listBeans != null) {
                    if (listBeans.size() <= 0) {
                        // An empty first page shows the no-data view, while an empty later page
                        // means the end of the list and stops auto load-more.
                        if (refreshing) {
                            noDataView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                        }
                    } else {
                        noDataView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // Advanced before setData, so after page 1 arrives the next load-more asks
                        // for page 2.
                        page++;
                        adapter.setData(listBeans, refreshing);
                    }
                    // Must run before refreshing is cleared, because it reads the flag to choose
                    // between finishing the refresh and finishing the load-more.
                    finishRefreshing();
                    refreshing = false;
                } else {
                    finishRefreshing();
                }
            }

            @Override
            public void onFailure(@Nullable String message) {
                // refreshing is not cleared on failure, so the next time the fragment becomes
                // visible it tries the same load again.
                showEmptyView();
                finishLoadingDelayed();

            }
        });
    }

    private void finishLoadingDelayed() {
        if (refreshLayout != null) {
            // The retry view is detached first and re-added after 1500 ms only if the list is
            // still hidden, so a failure leaves the spinner up for that delay.
            flContent.removeView(emptyView);
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The view may be gone by the time the delayed task runs, so the null check
                    // stops it touching a destroyed layout.
                    if (refreshLayout == null) return;
                    if (refreshing) {
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    if (llProgress.isShown()) {
                        llProgress.setVisibility(View.GONE);
                    }
                    if (emptyView.getParent() == null && !refreshLayout.isShown()) {
                        // The -1, -1 sizes are MATCH_PARENT, so the retry view fills the content
                        // area.
                        flContent.addView(emptyView, -1, -1);
                    }
                }
            }, 1500);
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        showProgress();
        loadData();
    }


    public void showProgress() {
        llProgress.setVisibility(View.VISIBLE);
        // Sets the dot view's position and a 1.5x scale before starting its animation.
        dotView.setCir_x(-50);
        dotView.setScaleX(1.5f);
        dotView.setScaleY(1.5f);
        dotView.startAnim(0, 0);

    }

    private void hideEmptyView() {
        if (emptyView.getParent() != null) flContent.removeView(emptyView);
    }

    private void showEmptyView() {
        // Adds the retry view only if it is not already attached and neither the list nor the
        // no-data view is on screen.
        if (emptyView.getParent() == null && !refreshLayout.isShown() && !noDataView.isShown()) {
            flContent.addView(emptyView, -1, -1);
        }
    }

    private void finishRefreshing() {
        if (refreshLayout != null) {
            if (refreshing) refreshLayout.finishRefreshing();
            else refreshLayout.finishLoadmore();
            if (llProgress.isShown()) {
                llProgress.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btn_to_add)
    public void onClick() {
        EventPoster.postFindPeopleToFollow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveLogin(FollowListUpdateEvent event) {
        // Only resets the paging state; the reload happens the next time onVisibilityChanged
        // reports the fragment as visible.
        page = 1;
        refreshing = true;
        if (refreshLayout != null)
            refreshLayout.setEnableLoadmore(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dotView != null)
            dotView.reset();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public void onFocusAction(int uid, int tag, int action, int position) {
        requestFollow(uid, tag, action, position);
    }

    private void requestFollow(final int followuid, final int tag, final int action, final int position) {
        ((AttentionPresenter) presenter).followUser(followuid, tag, action, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean bean) {
                // tag is the new follow state for the row; action 1 is posted as a follow and any
                // other action as an unfollow.
                adapter.setFollowState(position, tag);
                if (action == 1)
                    EventPoster.postFollowed();
                else EventPoster.postUnfollowed();
            }

            @Override
            public void onFailure(@Nullable String message) {
                // On failure the row gets 1 - tag, which flips a 0/1 state: a tag of 1 sets the
                // row to 0.
                adapter.setFollowState(position, 1 - tag);
            }
        });
    }
}
