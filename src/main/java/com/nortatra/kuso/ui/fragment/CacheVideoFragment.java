/*
 * Lists the videos cached on the device, read from CacheMovieTable, and shows an empty-state
 * layout when there are none. The list is loaded once while the view is set up. Each later
 * download arrives as a TextBox event over EventBus and is added to the list. When the adapter
 * reports through onEmpty that its last item is gone, the empty state comes back.
 */
package com.nortatra.kuso.ui.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.TextBox;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.CacheVideoPresenter;
import com.nortatra.kuso.table.CacheMovieTable;
import com.nortatra.kuso.ui.adapter.CachevideoFragmentAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CacheVideoFragment extends BaseFragment
        implements CachevideoFragmentAdapter.OnEmptyListener {


    private CachevideoFragmentAdapter adapter;

    @BindView(R.id.cache_list)
    RecyclerView cacheList;
    @BindView(R.id.tv_no_data_hint)
    TextView tvNoDataHint;
    @BindView(R.id.cl_no_comment)
    ConstraintLayout clNoComment;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static CacheVideoFragment newInstance() {
        return new CacheVideoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public CacheVideoPresenter newPresenter() {
        return new CacheVideoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cache_video;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so download events reach the fragment for
        // as long as it exists.
        EventBus.getDefault().register(this);
        tvNoDataHint.setText("没有缓存视频 赶快去下载吧!");
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new CachevideoFragmentAdapter(activity);
        adapter.setDeleteListener(this);
        cacheList.setLayoutManager(new LinearLayoutManager(activity));
        // Adds a vertical divider between list rows.
        cacheList.addItemDecoration(new DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL));
        cacheList.setHasFixedSize(true);
        cacheList.setAdapter(adapter);

        // Runs only after the adapter is attached and its delete listener set, so the first load
        // goes straight into the view.
        loadCacheData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveDownSuccess(TextBox box) {
        // The event text is the key used to look up the finished video; an unknown key adds
        // nothing.
        CacheMovieTable data = CacheMovieTable.getVideo(box.text);
        if (data != null) {
            adapter.addMovie(data);
            // The empty state is hidden as soon as one video is added.
            if (clNoComment.getVisibility() == View.VISIBLE) {
                clNoComment.setVisibility(View.GONE);
            }
        }
    }

    private void loadCacheData() {
        List<CacheMovieTable> list = CacheMovieTable.getCacheData();
        // The list is handed over even when null or empty, and the visibility check below covers
        // both cases.
        adapter.setMovies(list);
        if (list == null || list.size() == 0) {
            clNoComment.setVisibility(View.VISIBLE);
        } else {
            clNoComment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEmpty() {
        clNoComment.setVisibility(View.VISIBLE);
    }
}
