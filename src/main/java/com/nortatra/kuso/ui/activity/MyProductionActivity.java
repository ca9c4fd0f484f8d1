/*
 * Shows a paged list of videos. MyProductionPresenter.loadProductions supplies them,
 * VideoListAdapter draws them, and pull-to-refresh and load-more share the page and isRefresh
 * fields across the refresh listener, loadData and finishRefresh. The activity listens on the
 * default EventBus, registering in initView and unregistering in onDestroy. Deleting takes two
 * steps. First the adapter reports a video and its row through onVideoDownloaded. Then a later
 * DeleteVideoEvent sends a delete request for that video and removes the row on success.
 */
package com.nortatra.kuso.ui.activity;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.DeleteVideoEvent;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.MyProductionPresenter;
import com.nortatra.kuso.ui.adapter.VideoListAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyProductionActivity extends BaseActivity implements VideoListAdapter.OnVideoDownloadListener {


    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.head_iv_back)
    ImageView headIvBack;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.head_clear)
    TextView headClear;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.tv_to_record)
    ImageView tvToRecord;
    @BindView(R.id.head_right)
    FrameLayout headRight;
    @BindView(R.id.head_toolbar)
    Toolbar headToolbar;
    @BindView(R.id.rl_common_head)
    RelativeLayout rlCommonHead;

    @BindView(R.id.rv_ac_production)
    RecyclerView rvAcProduction;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.dotView)
    GoogleDotView dotView;

    @BindView(R.id.ll_progress)
    LinearLayout llProgress;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    @BindView(R.id.fl_content)
    LinearLayout flContent;
    @BindView(R.id.tv_tab)
    TextView tvTab;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;

    private VideoListAdapter adapter;

    /**
     * Next page to request: starts at 1, goes back to 1 on a pull refresh, and moves up only after
     * a page that returned videos.
     */
    private int page = 1;
    /**
     * Retry view from createRetryView. addLoadingView puts it over the content after a failure,
     * and removeLoadingView takes it away when data arrives.
     */
    private View loadingView;
    /**
     * True for a pull refresh and false for a load-more. It decides which spinner finishRefresh
     * closes and whether an empty result shows the no-data panel, and it is passed to
     * updateVideos.
     */
    private boolean isRefresh = true;

    /**
     * loadData and startDown cast the presenter to MyProductionPresenter, so this must keep
     * returning one.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initView() {
        if (ThemeUtils.isLightTheme()) {
            statusBarView.setBackgroundResource(R.color.white);
        } else {
            statusBarView.setBackgroundResource(R.color.black);
        }
        ThemeUtils.with(statusBarView).apply();
        loadingView = createRetryView();
        showLoading();
        // The isRegistered check keeps a repeated initView from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRefreshLayout();
        adapter = new VideoListAdapter(getActivityContext(), rvAcProduction);
        rvAcProduction.setAdapter(adapter);
        adapter.setDownloadListener(this);
        loadData();
    }

    private void loadData() {
        ((MyProductionPresenter) presenter).loadProductions(page, new ResultCallback<HomeVideoModel>() {
            @Override
            public void onSuccess(@NonNull HomeVideoModel bean) {
                // The view fields are set to null when the bindings are cleared, so a response
                // after that stops here.
                if (refreshLayout == null) {
                    return;
                }
                removeLoadingView();
                // An empty page leaves page as it is. On a refresh it hides the list and shows the
                // no-data panel with its message; on a load-more only the footer closes.
                if (bean.getResult().size()<=0){
                    if(isRefresh){
                        refreshLayout.setVisibility(View.GONE);
                        tvTab.setText("没有视频，快去上传吧");
                        rlNodata.setVisibility(View.VISIBLE);
                    }
                }else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    adapter.updateVideos(bean.getResult(), isRefresh);
                    // Example: page 1 with videos sets page to 2, so the next load-more asks for
                    // page 2.
                    page++;
                }

                finishRefresh();
            }

            @Override
            public void onFailure(@Nullable String message) {
                // The retry view goes in before finishRefresh hides the progress row, and it
                // appears only when the list itself is not on screen.
                addLoadingView();
                finishRefresh();
            }
        });
    }

    @Override
    protected void onRetry() {
        // Shows the progress row and asks again for the current page, not page 1.
        super.onRetry();
        showLoading();
        loadData();
    }

    private void removeLoadingView() {
        if (loadingView.isShown()) {
            rlContent.removeView(loadingView);
        }
    }

    private void addLoadingView(){
        // Both checks are needed: the first keeps the retry view from being added twice, and the
        // second keeps a failed load-more from covering a list that is showing. When added, the
        // view fills rlContent.
        if (!loadingView.isShown()&&!refreshLayout.isShown()) {
            rlContent.addView(loadingView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Closes the header after a refresh or the footer after a load-more, and hides the first-load
     * progress row if it is still visible.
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

    public void showLoading() {
        llProgress.setVisibility(View.VISIBLE);
        dotView.setCir_x(-50);
        dotView.setScaleX(1.5f);
        dotView.setScaleY(1.5f);
        dotView.startAnim(0, 0);
    }

    /**
     * A pull refresh resets page to 1, while load-more keeps the page that the last success set.
     */
    private void initRefreshLayout() {
        ProgressLayout header = new ProgressLayout(getActivityContext());
        SmallBallPulseView bottomView = new SmallBallPulseView(this);
        refreshLayout.setBottomView(bottomView);
        refreshLayout.setHeaderView(header);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                loadData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                loadData();
            }
        });
    }

    public MyProductionPresenter newPresenter() {
        return new MyProductionPresenter();
    }

    @Override
    protected int getLayoutId() {
        // Sets the screen title as a side effect of supplying the layout id.
        setTitle("我的作品");
        return R.layout.activity_my_production;
    }

    /**
     * The view binding attaches this to the back arrow.
     */
    @OnClick()
    public void onClick() {
        finish();
    }

    /**
     * Row index last reported by the adapter; startDown removes this row after a successful
     * delete.
     */
    int  position;
    /**
     * Video last reported by the adapter. startDown reads its videoId, so a report must come in
     * before any DeleteVideoEvent.
     */
    DowloadModel downloadModel;
    @Override
    public void onVideoDownloaded(DowloadModel model, int position) {
       this.position=position;
        this.downloadModel=model;
    }

    /**
     * Dialog shown while a delete is in progress; each callback closes it and sets the field to
     * null.
     */
    private LoadingDialog loadingDialog;

    private void showDeleteDialog() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setLoadingText("删除中...").show();
    }

    // Deletes the video last selected in the adapter
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startDown(DeleteVideoEvent event) {
        showDeleteDialog();
        // Every parameter is sent as a string: type is fixed to "1", and vid is the stored video's
        // id.
        Map params = new HashMap<>();
        params.put("type", 1 + "");
        params.put("vid", "" + downloadModel.videoId);
        ((MyProductionPresenter) presenter).editProduction(params, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean bean) {
                // Closing first and then clearing the field means a repeated callback or a later
                // delete never closes an old dialog twice.
                if (loadingDialog != null) {
                    loadingDialog.close();
                    loadingDialog = null;
                }
                // Removes the stored row from the adapter, so the list matches the server without
                // a reload.
                adapter.removeVideo(position);
            }

            @Override
            public void onFailure(@Nullable String message) {
                if (loadingDialog != null) {
                    loadingDialog.close();
                    loadingDialog = null;
                }
                // On failure the dialog closes and a short toast appears, while the list and
                // stored selection stay as they are.
                Toast.makeText(MyProductionActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in initView, so events stop reaching this
        // activity once it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
