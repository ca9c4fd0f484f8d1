/*
 * Hosts the downloads screen as a tabbed pager. initView picks a status-bar backing colour that
 * matches the light or dark theme, builds the pager adapter over the support fragment manager, and
 * binds the sliding tab strip to the pager. No data is loaded here; the pages come from
 * DownloadPagerAdapter.
 */
package com.nortatra.kuso.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.DownLoadPresenter;
import com.nortatra.kuso.ui.adapter.DownloadPagerAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.CstViewPager;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

/**
 * 我的下载
 */
public class DownLoadActivity extends BaseActivity {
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
    @BindView(R.id.vp_container)
    CstViewPager vpContainer;
    @BindView(R.id.tab_classfy)
    SlidingTabLayout tabClassfy;
    @BindView(R.id.status_bar_view)
    View statusBarView;

    /**
     * Gives the base class a DownLoadPresenter, obtained through newPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    public void initView() {
        // A light status bar gets a white backing view and a dark one gets black, before
        // ThemeUtils is applied to that view.
        if (ThemeUtils.isLightStatusBar()) {
            statusBarView.setBackgroundResource(R.color.white);
        } else {
            statusBarView.setBackgroundResource(R.color.black);
        }
        ThemeUtils.with(statusBarView).apply();
        setupViewPager();
    }

    private void setupViewPager() {
        // The support fragment manager is passed in, so the pager's fragment pages belong to this
        // activity.
        DownloadPagerAdapter adapter = new DownloadPagerAdapter(getSupportFragmentManager());
        vpContainer.setAdapter(adapter);
        // The tab strip builds its tabs from the pager's adapter, so setAdapter must be called
        // before this line.
        tabClassfy.setViewPager(vpContainer);
    }


    public DownLoadPresenter newPresenter() {
        return new DownLoadPresenter();
    }

    @Override
    protected int getLayoutId() {
        // The title is set as a side effect of supplying the layout id.
        setTitle("我的下载");
        return R.layout.activity_down_load;
    }

}
