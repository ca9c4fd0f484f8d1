/*
 * Shows up to twenty locally saved drafts in a swipeable list, with an "n/20" counter, or an
 * empty-state message when there are none. initView tints the status bar, builds the adapter and
 * attaches the swipe touch listener. onResume then reloads the drafts from the LitePal table each
 * time the screen comes back to the foreground and hands them to that adapter, so initView must
 * run before the first resume. A click on the back arrow finishes the activity.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.DraftsPresenter;
import com.nortatra.kuso.table.DraftsTable;
import com.nortatra.kuso.ui.adapter.DraftsAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.SwipeItemLayout;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 本地草稿箱
 */
public class DdraftsActivity extends BaseActivity {
    /**
     * Rows loaded by the latest onResume; the whole list is replaced on each resume.
     */
    private List<DraftsTable> draftsList;
    @BindView(R.id.head_iv_back)
    ImageView headIvBack;
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.rl_common_head)
    RelativeLayout rlCommonHead;
    @BindView(R.id.rv_ac_production)
    RecyclerView rvAcProduction;
    @BindView(R.id.tv_tab)
    TextView tvTab;
    @BindView(R.id.rl_nodata)
    RelativeLayout rlNodata;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_control)
    TextView tvControl;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    private DraftsAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Starts this screen with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, DdraftsActivity.class);
        context.startActivity(starter);
    }


    @Override
    public void initView() {
        if (ThemeUtils.isLightStatusBar()) {
            statusBarView.setBackgroundResource(R.color.white);
        } else {
            statusBarView.setBackgroundResource(R.color.black);
        }
        ThemeUtils.with(statusBarView).apply();

        adapter = new DraftsAdapter(getActivityContext(), rvAcProduction);
        rvAcProduction.setAdapter(adapter);
        // The counter is rewritten from the number the adapter reports after a swipe-delete, and
        // it is made visible again.
        adapter.setListener(new DraftsAdapter.DraftDeleteListener() {
            @Override
            public void onDraftDeleted(int removeSize) {
                tvControl.setText(removeSize + "/20");
                tvControl.setVisibility(View.VISIBLE);
            }
        });
        // Sends touch events through the swipe handler, so SwipeItemLayout rows can be dragged
        // open.
        rvAcProduction.addOnItemTouchListener(new SwipeItemLayout.SwipeTouchListener(DdraftsActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        int size = 20;
        //获取数据
        draftsList = DataSupport.limit(20).find(DraftsTable.class);
        Collections.reverse(draftsList);//反转list
        if (draftsList.size() > 0) {
            rlNodata.setVisibility(View.GONE);
            adapter.setData(draftsList, true);
            // The limit above means this branch is always taken, so size equals the row count:
            // with 7 drafts the counter reads "7/20".
            if (draftsList.size() <= 20) {
                size = draftsList.size();
            }
            tvControl.setText(size + "/20");
            tvControl.setVisibility(View.VISIBLE);
        } else {
            // The empty list is still passed to the adapter, so rows shown after an earlier resume
            // are cleared.
            adapter.setData(draftsList, true);
            tvControl.setVisibility(View.GONE);
            rlNodata.setVisibility(View.VISIBLE);
            tvTab.setText("暂无草稿，快去录制吧");
        }
    }

    public DraftsPresenter newPresenter() {
        return new DraftsPresenter();
    }

    @Override
    protected int getLayoutId() {
        // The window title is set as a side effect, before the layout resource is returned.
        setTitle("草稿箱");
        return R.layout.activity_ddrafts;
    }



    @OnClick(R.id.head_iv_back)
    public void onClick() {
        finish();
    }
}
