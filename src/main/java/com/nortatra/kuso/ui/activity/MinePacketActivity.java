/*
 * Lists the user's red packets in a pull-to-refresh list and lets rows be opened. initView tints
 * the status bar and sets the title, then sets up the refresh layout and the list, whose setup
 * loads page 1 through MinePacketPresenter. Opening a row asks the presenter to grab that packet
 * and marks this screen's result as RESULT_OK, and updateItem lets the row then be shown as opened
 * with its coin amount.
 */
package com.nortatra.kuso.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.MinePacketBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.MinePacketPresenter;
import com.nortatra.kuso.ui.adapter.MinePacketAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.SmallBallPulseView;
import com.alritro.utils.BaseObserver;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class MinePacketActivity extends BaseActivity {
    @BindView(R.id.head_tv_title)
    TextView tvTitle;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;

    /**
     * Set to 1 for a refresh and raised before a load-more, then sent as the page of the
     * packet-list request.
     */
    private int page;
    private MinePacketAdapter adapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, MinePacketActivity.class);
    }

    /**
     * loadData and the open listener cast presenter to MinePacketPresenter, which is the type
     * created here.
     */
    public BasePresenter newPresenter() {
        return createPresenter();
    }

    public MinePacketPresenter createPresenter() {
        return new MinePacketPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_packet;
    }

    @OnClick({
            R.id.head_iv_back,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_iv_back://返回
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        // The status bar strip is white where ThemeUtils reports that status bar colouring is
        // supported, and black otherwise.
        if (ThemeUtils.isStatusBarColorSupported()) {
            status_bar_view.setBackgroundResource(R.color.white);
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }
        immersionBar.statusBarView(status_bar_view).init();
        tvTitle.setText("我的红包");

        setupRefreshLayout();
        setupRecyclerView();
    }

    private void setupRefreshLayout() {
        ProgressLayout header = new ProgressLayout(activity);
        SmallBallPulseView footer = new SmallBallPulseView(activity);

        refreshLayout.setHeaderView(header);
        refreshLayout.setOverScrollRefreshShow(false);
        refreshLayout.setHeaderHeight(100);
        refreshLayout.setBottomView(footer);
        refreshLayout.setAutoLoadMore(true);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });

    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_item_decoration);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        recyclerView.setHasFixedSize(true);
        adapter = new MinePacketAdapter(activity);
        // The adapter reports the packet id and the row position of the packet the user opens.
        adapter.setListener(new MinePacketAdapter.OpenListener() {
            @Override
            public void onItemOpen(int packetId, int position) {
                ((MinePacketPresenter) presenter).grabRedPacket(packetId, position);
                // RESULT_OK is set as soon as an open is requested, so whoever started this screen
                // for a result sees RESULT_OK when it closes.
                setResult(Activity.RESULT_OK);
            }
        });
        recyclerView.setAdapter(adapter);
        // The load runs after the adapter is attached, since the success callback adds packets to
        // it.
        loadData(true);
    }

    /**
     * Marks the row at position as opened with the given coin amount. The position must be an
     * adapter position, such as the one onItemOpen receives.
     */
    public void updateItem(int position, int kcoin) {
        adapter.updateOpened(position, kcoin);
    }

    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        ((MinePacketPresenter) presenter).loadPacketList(new BaseObserver<MinePacketBean>() {
            @Override
            public void onSuccess(MinePacketBean packetResult) {
                // The indicator to stop follows the kind of load, whatever code the response
                // carries.
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
                if (packetResult.code.equals("10000")) {
                    // A "10000" response with rows is appended through addPackets. An empty one
                    // brings up the empty-state layout instead.
                    if (packetResult.getResult().size() > 0) {
                        adapter.addPackets(packetResult.getResult());
                    } else {
                        // Passing refreshLayout as root with no attach flag adds the inflated
                        // layout straight into the refresh layout.
                        LayoutInflater.from(activity).inflate(R.layout.activity_rpt_empty, refreshLayout);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isRefresh) {
                    refreshLayout.finishRefreshing();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        }, page);
    }
}
