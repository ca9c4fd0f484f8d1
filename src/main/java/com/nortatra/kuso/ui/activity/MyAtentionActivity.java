/*
 * Lists the accounts the user follows in a pull-to-refresh list with auto load-more, filled page
 * by page from MyAttentionPresenter.getFansList. The fields page, isFirstPage and loadGeneration
 * are shared by every path that loads: initView, pull-down refresh, load-more, the empty-view
 * retry, the base-class retry and a FollowListUpdateEvent from EventBus. A response is applied
 * only if it belongs to the latest request. An empty first page switches to the FollowNoDataView,
 * and a failure adds a retry view over the content. Either outcome ends the current gesture and
 * hides the initial dot loader.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.FollowListUpdateEvent;
import com.nortatra.kuso.model.MyfansListBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.MyAttentionPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.ui.adapter.MyfansAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.FollowNoDataView;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.alritro.utils.IntentNavigator;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAtentionActivity extends BaseActivity {


    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.head_iv_back)
    ImageView headIvBack;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.tv_to_record)
    ImageView tvToRecord;
    @BindView(R.id.head_toolbar)
    Toolbar headToolbar;
    @BindView(R.id.rl_common_head)
    RelativeLayout rlCommonHead;
    @BindView(R.id.rv_ac_atention)
    RecyclerView rvAcAtention;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.dotView)
    GoogleDotView dotView;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.follow_nodata)
    FollowNoDataView followNodata;
    @BindView(R.id.fl_content)
    LinearLayout flContent;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    /**
     * The next page to request, starting at 1. It is incremented only after a non-empty response
     * and reset to 1 on refresh or on a list update event.
     */
    private int page = 1;

    private MyfansAdapter adapter;
    /**
     * True when the current request replaces the list instead of appending to it. It decides both
     * adapter.updateItems' mode and which gesture finishRefresh ends.
     */
    private boolean isFirstPage = true;
    /**
     * The retry view, created once in initView and added to or removed from rlContent as loads
     * fail or succeed.
     */
    private View loadingView;
    /**
     * Counts loadData calls. Only the response to the latest request is applied.
     */
    private int loadGeneration;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyAtentionActivity.class));
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initView() {
        // The check prevents a second registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (ThemeUtils.isLightStatusBarSupported()) {
            statusBarView.setBackgroundResource(R.color.white);
        } else {
            statusBarView.setBackgroundResource(R.color.black);
        }
        ThemeUtils.with(statusBarView).apply();
        // Created before the first loadData call so that an early failure can already show it.
        loadingView = createRetryView();
        initRefreshLayout();
        startProgressAnimation();
        // The adapter must exist before loadData, because onSuccess writes into it.
        adapter = new MyfansAdapter(getActivityContext(), rvAcAtention);
        rvAcAtention.setAdapter(adapter);
        loadData();

        initFollowNoDataListeners();


    }

    private void initFollowNoDataListeners() {
        followNodata.setOnAddFoucesClickListener(new FollowNoDataView.OnAddListener() {
            @Override
            public void onAdd() {
                // Opens the main screen, posts the find-people event and closes this list.
                IntentNavigator.getInstance().openMain(MyAtentionActivity.this);
                EventPoster.postFindPeopleToFollow();
                finish();
            }
        });

        followNodata.setOnRetryClickListener(new FollowNoDataView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Retries with the current page and isFirstPage values rather than resetting to
                // page 1.
                loadData();
            }
        });
    }

    /**
     * Shows the full-screen dot loader; finishRefresh hides it once any response arrives.
     */
    public void startProgressAnimation() {
        llProgress.setVisibility(View.VISIBLE);
        dotView.setCir_x(-50);
        dotView.setScaleX(1.5f);
        dotView.setScaleY(1.5f);
        dotView.startAnim(0, 0);
    }

    public MyAttentionPresenter newPresenter() {
        return new MyAttentionPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Sets the window title as a side effect of supplying the layout id.
        setTitle("我的关注");
        return R.layout.activity_my_atention;
    }


    private void initRefreshLayout() {
        ProgressLayout header = new ProgressLayout(this);
        SmallBallPulseView bottomView = new SmallBallPulseView(this);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setHeaderView(header);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setOverScrollRefreshShow(false);
        // With auto load-more on, reaching the end of the list calls onLoadMore without a pull
        // gesture.
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh restarts from page 1 and replaces the adapter's items.
                page = 1;
                isFirstPage = true;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more keeps page as the last non-empty response left it and appends the
                // results.
                isFirstPage = false;
                loadData();
            }
        });
    }

    private void loadData() {
        // Example: a refresh starts generation 3, then a load-more starts generation 4 before
        // reply 3 arrives. Reply 3 then sees generation != loadGeneration and is dropped, so only
        // reply 4 updates the list and page.
        final int generation = ++loadGeneration;
        ((MyAttentionPresenter) presenter).getFansList(page, new ResultCallback<MyfansListBean>() {
            @Override
            public void onSuccess(@NonNull MyfansListBean myfansListBean) {
                // The refreshLayout null check skips the work once unbind has cleared the views.
                if (generation != loadGeneration || refreshLayout == null) {
                    return;
                }
                MyAtentionActivity.this.removeLoadingView();
                // An empty page after the first only ends the load-more. The list stays as it is
                // and page does not advance, so the next load-more asks for the same page.
                if (myfansListBean.result.size() <= 0) {
                    if (isFirstPage) {
                        followNodata.setVisibility(View.VISIBLE);
                        followNodata.setState("nodata");
                        refreshLayout.setVisibility(View.GONE);
                    }

                } else {
                    followNodata.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    adapter.updateItems(myfansListBean.result, isFirstPage);
                    // Advanced only here, after items have been added.
                    page++;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(@Nullable String error) {
                if (generation != loadGeneration) {
                    return;
                }
                // showLoadingView adds the retry view only while the list is not on screen, so a
                // failed load-more keeps the loaded items visible.
                showLoadingView();
                finishRefresh();
            }
        });
    }

    /**
     * @des 结束刷新或加载更多，并隐藏进度
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            // isFirstPage selects which gesture to end, so it must still match the request that
            // produced this response.
            if (isFirstPage) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
            // Hides the initial loader if it is still showing.
            if (llProgress.isShown()) {
                llProgress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finish() {
        // Null-checked because the bound fields are null once the binding has been cleared.
        if (dotView != null) {
            dotView.reset();
        }
        super.finish();
    }

    @OnClick(R.id.head_iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        startProgressAnimation();
        loadData();
    }

    private void removeLoadingView() {
        // The retry view is removed only while it is shown, so repeated successes do nothing.
        if (loadingView.isShown()) {
            rlContent.removeView(loadingView);
        }
    }

    private void showLoadingView() {
        // The retry view is added at most once, and never while the list is visible.
        if (!loadingView.isShown() && !refreshLayout.isShown()) {
            rlContent.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 监听登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveLogin(FollowListUpdateEvent event) {
        // The event is delivered on the main thread. The handler scrolls to the top and reloads
        // from page 1, replacing the list, and the generation counter drops any older response
        // still in flight.
        rvAcAtention.scrollToPosition(0);
        page = 1;
        isFirstPage = true;
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering events to this destroyed activity. The
        // check covers the case where initView never registered it.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
