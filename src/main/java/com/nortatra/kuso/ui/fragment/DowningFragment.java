/*
 * Lists download tasks from the OkDownload singleton through a DownloadAdapter set to filter type
 * 2, and shows an empty-state layout when there are none. initView builds the list, registers with
 * EventBus and adds an all-tasks-end listener, and onDestroy undoes both before asking the adapter
 * to refresh its keys. The empty state is checked again whenever the adapter calls onEmpty or a
 * TextBox event arrives. onResume redraws every row so the rows match changes made while the
 * fragment was hidden.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.TextBox;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.DowningPresenter;
import com.nortatra.kuso.ui.adapter.DownloadAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;
import com.lzy.okserver.task.XExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：下载中
 */

public class DowningFragment extends BaseFragment implements DownloadAdapter.EmptyListener, XExecutor.OnAllTaskEndListener {
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data_hint)
    TextView tvNoDataHint;
    @BindView(R.id.cl_no_comment)
    ConstraintLayout clNoComment;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The singleton is kept in a field so onDestroy removes the same listener object that initView
     * added.
     */
    private com.lzy.okserver.OkDownload downloadManager;
    private DownloadAdapter downloadAdapter;

    @Override
    public BasePresenter createPresenter() {
        return providePresenter();
    }

    public static DowningFragment newInstance() {
        return new DowningFragment();
    }

    public DowningPresenter providePresenter() {
        return new DowningPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_downing;
    }

    @Override
    public void initView() {
        tvNoDataHint.setText("没有下载任务 赶快去下载吧!");
        // Registered without an isRegistered check, so initView must run only once per instance;
        // EventBus throws when one subscriber is registered twice.
        EventBus.getDefault().register(this);
        downloadManager = com.lzy.okserver.OkDownload.getInstance();
        downloadAdapter = new DownloadAdapter(activity);
        // The adapter calls onEmpty on this fragment, which recounts the tasks and toggles the
        // empty-state layout.
        downloadAdapter.setEmptyListener(this);
        // Type 2 is passed on unchanged; which tasks it keeps is decided inside DownloadAdapter.
        downloadAdapter.setFilterType(2);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(downloadAdapter);
        // The first empty-state check uses the adapter's count. Later checks in onEmpty and
        // onReciveDownSuccess read com.lzy.okserver.OkDownload.getInstance().getTaskMap()
        // instead.
        if (downloadAdapter.getItemCount() == 0) {
            clNoComment.setVisibility(View.VISIBLE);
        } else {
            clNoComment.setVisibility(View.GONE);
        }
        // Added after the list is set up; onDestroy removes it so the download singleton stops
        // holding this fragment.
        downloadManager.addOnAllTaskEndListener(this);
    }

    /**
     * ThreadMode.MAIN makes the visibility change run on the main thread even when the event is
     * posted from a worker. The TextBox payload is never read; the event only triggers a recount
     * over every task in the map.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveDownSuccess(TextBox positionBox) {
        if (com.lzy.okserver.OkDownload.getInstance().getTaskMap().size() == 0) {
            clNoComment.setVisibility(View.VISIBLE);
        } else {
            clNoComment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws all rows, because progress can change while the fragment is not resumed.
        downloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAllTaskEnd() {
        ToastUtils.showShort("所有任务下载结束");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are removed before refreshKeys runs, so no callback reaches the adapter while
        // its keys are being refreshed.
        downloadManager.removeOnAllTaskEndListener(this);
        EventBus.getDefault().unregister(this);
        downloadAdapter.refreshKeys();
    }

    @Override
    public void onEmpty() {
        if (com.lzy.okserver.OkDownload.getInstance().getTaskMap().size() == 0) {
            clNoComment.setVisibility(View.VISIBLE);
        } else {
            clNoComment.setVisibility(View.GONE);
        }
    }
}
