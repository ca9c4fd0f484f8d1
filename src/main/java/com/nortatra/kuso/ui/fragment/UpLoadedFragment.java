/*
 * Lists the user's uploaded videos in a pull-to-refresh RecyclerView, paged through the
 * UpLoadedPresenter, and deletes a chosen video. Refresh, load-more and the upload-list event set
 * page and isRefresh before calling loadVideos. loadVideos' callback hands the results to the
 * adapter, advances page on a non-empty page and toggles the no-data view. Deletion is split in
 * two steps: onDownload records the selected row, and a later DeleteVideoEvent sends the delete
 * request for it and removes the row on success.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.holder.TitleBox;
import com.nortatra.kuso.holder.UploadListUpdateEvent;
import com.nortatra.kuso.holder.DeleteVideoEvent;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.UpLoadedPresenter;
import com.nortatra.kuso.ui.adapter.VideoAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.GoogleDotView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpLoadedFragment extends BaseFragment implements VideoAdapter.OnDownloadListener {

    @BindView(R.id.rc_uploaded)
    RecyclerView rcUploaded;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.dotView)
    GoogleDotView dotView;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data_hint)
    TextView tvNoDataHint;
    @BindView(R.id.cl_no_comment)
    ConstraintLayout clNoComment;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    /**
     * Next page to request. It only grows on a non-empty response, so an empty later page is
     * requested again on the next load-more.
     */
    private int page = 1;
    private VideoAdapter adapter;
    /**
     * True for a load from page 1. It selects which refresh indicator finishRefresh closes and is
     * passed to the adapter with the results.
     */
    private boolean isRefresh = true;
    /**
     * Held while a delete is in flight; both delete callbacks close it and reset it to null.
     */
    private LoadingDialog loadingDialog;
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }
    public static UpLoadedFragment newInstance() {
        return new UpLoadedFragment();
    }
    public UpLoadedPresenter newPresenter() {
        return new UpLoadedPresenter();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uploaded;
    }

    private void initRefreshLayout(){
        final ProgressLayout header = new ProgressLayout(activity);
        SmallBallPulseView bottomView = new SmallBallPulseView(activity);

        refreshLayout.setBottomView(bottomView);
        refreshLayout.setHeaderView(header);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {

                page = 1;
                isRefresh = true;
                loadVideos();
            }
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Requests the current page value, which already points past the last non-empty
                // page received.
                isRefresh = false;
                loadVideos();
            }
        });
    }
    @Override
    public void initView() {
        tvNoDataHint.setText("没有上传视频 赶快去上传吧!");
        initRefreshLayout();
        // Guarded since EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        adapter = new VideoAdapter(activity,rcUploaded);
        rcUploaded.setAdapter(adapter);
        adapter.setOnDownloadListener(this);
        // First load, with page 1 and isRefresh true.
        loadVideos();
    }

    private void loadVideos() {
        ((UpLoadedPresenter)presenter).loadUploadedVideos(page, new ResultCallback<HomeVideoModel>() {
            @Override
            public void onSuccess(@NonNull HomeVideoModel arg) {

                // list is used without a null check, so the presenter is expected to supply a
                // list, possibly empty.
                List<VideoBean> list = arg.getResult();
                if(list.size() > 0){
                    refreshLayout.setVisibility(View.VISIBLE);
                    adapter.updateVideos(list, isRefresh);
                    page++;
                    clNoComment.setVisibility(View.GONE);
                    finishRefresh();
                }else{
                    // An empty first page clears the list and shows the no-data view; an empty
                    // later page keeps the existing rows visible.
                    if(isRefresh){
                        adapter.updateVideos(list, true);
                        clNoComment.setVisibility(View.VISIBLE);
                    }else if(!refreshLayout.isShown()){
                        clNoComment.setVisibility(View.VISIBLE);
                    }
                    finishRefresh();
                }
            }
            @Override
            public void onFailure(@Nullable String message) {
                // Failure closes the indicator but leaves page unchanged, so the next attempt asks
                // for the same page.
                finishRefresh();
                Toast.makeText(activity,"加载失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void finishRefresh() {
        // refreshLayout is null after the views are unbound, so a late callback does nothing here.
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
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy so the bus stops delivering events to this fragment.
        EventBus.getDefault().unregister(this);

    }
    DowloadModel downloadModel;
    int position;
    @Override
    public void onDownload(DowloadModel model,int position) {
        // Only records the selected video. The delete request is sent when a DeleteVideoEvent
        // arrives.
        this.position = position;
        downloadModel = model;
    }

    private void showDeleteDialog() {
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setLoadingText("删除中...").show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startDown(DeleteVideoEvent event) {
        showDeleteDialog();
        Map map = new HashMap<>();
        map.put("type","1");
        map.put("vid",downloadModel.videoId+"");
        ((UpLoadedPresenter)presenter).updateUploadedVideo(map, new ResultCallback<BaseBean>() {
            @Override
            public void onSuccess(@NonNull BaseBean arg) {
                if(loadingDialog != null){
                    loadingDialog.close();
                    loadingDialog = null;
                }
                // Removes the row at the position recorded by onDownload, not one looked up by
                // video id.
                adapter.removeVideo(position);
            }

            @Override
            public void onFailure(@Nullable String message) {
                if(loadingDialog != null){
                    loadingDialog.close();
                    loadingDialog = null;
                }
                Toast.makeText(activity,"删除失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noData(TitleBox titleBox) {
        // Only the title "2" shows the no-data view; other titles are ignored.
        if(titleBox.title.equals("2")){
            clNoComment.setVisibility(View.VISIBLE);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyData(UploadListUpdateEvent event) {
        // Resets to a fresh page-1 load, which runs after a 1000 ms delay on the list view's
        // queue.
        page = 1;
        isRefresh = true;
       rcUploaded.postDelayed(new Runnable() {
           @Override
           public void run() {
               loadVideos();
           }
       },1000);

    }

}
