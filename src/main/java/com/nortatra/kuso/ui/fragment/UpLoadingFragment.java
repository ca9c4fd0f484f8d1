/*
 * Shows up to twenty stored upload rows from the LitePal table in a RecyclerView, and switches an
 * empty-state layout on or off. initView registers with EventBus, loads the rows, sets the empty
 * state and attaches the adapter. Two main-thread subscribers later update only the empty state:
 * one checks the table again, the other reacts to a TitleBox flag. The EventBus registration made
 * in initView is undone in onDestroy.
 */
package com.nortatra.kuso.ui.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.TextBox;
import com.nortatra.kuso.holder.TitleBox;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.UpLoadingPresenter;
import com.nortatra.kuso.table.UpLoadingVideoTable;
import com.nortatra.kuso.ui.adapter.UpLoadingAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class UpLoadingFragment extends BaseFragment {
    /**
     * Loaded once in initView; the event handlers below never reload it, so the adapter keeps the
     * rows read at that moment.
     */
    private List<UpLoadingVideoTable> videos;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data_hint)
    TextView tvNoDataHint;
    @BindView(R.id.cl_no_comment)
    ConstraintLayout clNoComment;
    private UpLoadingAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        // The fragment's presenter is always a fresh UpLoadingPresenter built by buildPresenter.
        return buildPresenter();
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public static UpLoadingFragment newInstance() {
        return new UpLoadingFragment();
    }

    public UpLoadingPresenter buildPresenter() {
        return new UpLoadingPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uploading;
    }

    @Override
    public void initView() {
        tvNoDataHint.setText("没有上传任务 赶快去上传吧!");
        // Events are delivered only after this call and until the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // limit(20) caps the query, so with 25 stored rows the list shows 20.
        videos = DataSupport.limit(20).find(UpLoadingVideoTable.class);
        if (videos.size() > 0) {
            clNoComment.setVisibility(View.GONE);
        } else {
            clNoComment.setVisibility(View.VISIBLE);
        }

        // activity comes from BaseFragment; the adapter gets both it and the list view before its
        // data is set.
        adapter = new UpLoadingAdapter(activity, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setData(videos);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveDownSuccess(TextBox textBox) {
        // isExist checks the whole table, not the twenty loaded rows, so the empty state follows
        // the current database contents.
        if (!DataSupport.isExist(UpLoadingVideoTable.class)) {
            clNoComment.setVisibility(View.VISIBLE);
        } else {
            clNoComment.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery to the destroyed fragment, whose bound views would no longer be valid.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noData(TitleBox titleBox) {
        // Only the title "1" shows the empty state; any other title leaves it unchanged, and this
        // handler never hides it. title must be non-null because equals is called on it.
        if (titleBox.title.equals("1")) {
            clNoComment.setVisibility(View.VISIBLE);
        }
    }
}
