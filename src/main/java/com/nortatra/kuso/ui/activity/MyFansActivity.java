/*
 * Shows a paged list of fans. The list comes from MyFansPresenter.loadFansList, FansAdapter draws
 * it, and a TwinklingRefreshLayout adds pull-to-refresh and automatic load-more. initView sets up
 * the status bar, the progress animation, the refresh layout and the adapter, then makes the first
 * request. Both refresh gestures go through loadData, which shares the page and isRefresh fields
 * with the refresh listener and with finishRefresh. A follow tap in the adapter comes back through
 * onFollow, which asks the presenter to follow and, on success, redraws that row and posts follow
 * events.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.MyfansListBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.MyFansPresenter;
import com.nortatra.kuso.presenter.common.EventPoster;
import com.nortatra.kuso.ui.adapter.FansAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class MyFansActivity extends BaseActivity implements FansAdapter.OnFollowClickListener {

    @BindView(R.id.status_bar_view)
    View status_bar_view;

    @BindView(R.id.head_iv_back)
    ImageView headIvBack;

    @BindView(R.id.head_tv_title)
    TextView headTvTitle;

    @BindView(R.id.tv_control)
    TextView tvControl;

    @BindView(R.id.head_toolbar)
    Toolbar headToolbar;

    @BindView(R.id.rl_common_head)
    RelativeLayout rl_common_head;

    @BindView(R.id.dotView)
    GoogleDotView dotView;

    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    @BindView(R.id.tv_to_record)
    ImageView tvToRecord;

    @BindView(R.id.fl_content)
    LinearLayout flContent;

    @BindView(R.id.rv_ac_fans)
    RecyclerView rvAcFans;

    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    private FansAdapter adapter;

    /**
     * Retry view made by createRetryView in initView; this class never adds it to the layout and
     * only removes it from rlContent once data arrives.
     */
    private View loadingView;
    /**
     * Next page to request: starts at 1, goes back to 1 on a pull refresh, and moves up only after
     * a page that returned at least one fan.
     */
    private int page=1;

    /**
     * True while the pending request is a pull refresh and false for a load-more. It picks which
     * spinner finishRefresh closes and whether an empty result shows the empty background, and it
     * is passed to updateFans.
     */
    private boolean isRefresh = true;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;


    /**
     * loadData and updateFollow cast the presenter to MyFansPresenter, so this must keep returning
     * one.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static void start(Context from) {
        Intent intent = new Intent(from, MyFansActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void initView() {
       if(ThemeUtils.isLightTheme()){
           status_bar_view.setBackgroundResource(R.color.white);
       }else {
           status_bar_view.setBackgroundResource(R.color.black);
       }
        ThemeUtils.with(status_bar_view).apply();
        // The progress row is shown before the request starts, and the adapter is attached before
        // loadData, so the success callback has an adapter to fill.
        loadingView = createRetryView();
        showLoading();
        initRefreshLayout();
        adapter = new FansAdapter(getActivityContext(),rvAcFans);
        rvAcFans.setAdapter(adapter);
        adapter.setFollowListener(this);
        loadData();
    }

    /**
     * Makes the progress row visible and starts the dot animation; finishRefresh hides the row
     * again after the first response, success or failure.
     */
    public void showLoading() {
        llProgress.setVisibility(View.VISIBLE);
        dotView.setCir_x(-50);
        dotView.setScaleX(1.5f);
        dotView.setScaleY(1.5f);
        dotView.startAnim(0,0);
    }

    public MyFansPresenter newPresenter() {
        return new MyFansPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Sets the screen title as a side effect of supplying the layout id.
        setTitle("我的粉丝");
        return R.layout.activity_my_fans;
    }

    private void initRefreshLayout() {
        ProgressLayout header = new ProgressLayout(getActivityContext());
        SmallBallPulseView bottomView = new SmallBallPulseView(this);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setHeaderView(header);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
        // A pull refresh starts over from page 1, while load-more leaves page alone because the
        // last good page already moved it up. Example: the first load asks for page 1 and sets
        // page to 2, a load-more asks for 2 and sets it to 3, and a pull refresh asks for 1 again.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page=1;
                isRefresh=true;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh=false;
                loadData();
            }
        });
    }


    private void loadData() {
        ((MyFansPresenter) presenter).loadFansList(page, new ResultCallback<MyfansListBean>() {
            @Override
            public void onSuccess(@NonNull MyfansListBean bean) {
                // The view fields are set to null when the bindings are cleared, so a response
                // that arrives after that stops here.
                if (refreshLayout == null) {
                    return;
                }
                removeLoadingView();
                // An empty page does not move page up. On a refresh it hides the list and shows
                // the no-fans background; on a load-more only the footer closes, so the next
                // load-more asks for the same page.
                if (bean.result.size()<=0){
                    if(isRefresh){
                        refreshLayout.setVisibility(View.GONE);
                        rlContent.setBackgroundResource(R.drawable.bg_nofans);
                    }
                }else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    adapter.updateFans(bean.result, isRefresh);
                    page++;
                }
                finishRefresh();
            }

            @Override
            public void onFailure(@Nullable String message) {
                rlContent.setBackgroundResource(R.drawable.bg_nofans);
                finishRefresh();
            }
        });
    }

    /**
     * Closes the header after a refresh or the footer after a load-more, as isRefresh says, and
     * hides the first-load progress row if it is still shown.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            if (isRefresh) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
            if (llProgress.isShown()) {
                llProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The view binding attaches this to the back arrow, so tapping it closes the screen.
     */
    @OnClick()
    public void onClick() {
        finish();
    }

    @Override
    protected void onRetry() {
        // Shows the progress row and reloads the current page, not page 1.
        super.onRetry();
        showLoading();
        loadData();
    }

    private void removeLoadingView() {
        // isShown is false for a view that is not attached, so nothing is removed when the retry
        // view was never added.
        if (loadingView.isShown()) {
            rlContent.removeView(loadingView);
        }
    }

    @Override
    public void onFollow(int userId, int follow, int position) {
        updateFollow(userId,follow,position);
    }
    /**
     * The row at position is redrawn only after the server accepts the change, and then two follow
     * events go out through EventPoster; on failure nothing changes.
     */
    private void updateFollow(int userId, int follow, int position) {
        ((MyFansPresenter) presenter).followUser(userId, follow, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean bean) {
                adapter.notifyItemChanged(position);
                EventPoster.postFollowListUpdate();
                EventPoster.postFollowedUsersUpdate();

            }

            @Override
            public void onFailure(@Nullable String message) {
            }
        });
    }
}
