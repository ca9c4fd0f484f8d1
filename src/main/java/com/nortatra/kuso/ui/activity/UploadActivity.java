/*
 * Shows the user's uploads as tabbed pages. After the status bar is styled, a pager backed by
 * UploadPagerAdapter is linked to the sliding tab strip, which takes its tabs from that pager.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.UploadPresenter;
import com.nortatra.kuso.ui.adapter.UploadPagerAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.CstViewPager;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

public class UploadActivity extends BaseActivity<UploadActivity, UploadPresenter> {
    @BindView(R.id.head_tv_title)
    TextView headTvTitle;
    @BindView(R.id.tv_to_record)
    ImageView tvToRecord;
    @BindView(R.id.head_toolbar)
    Toolbar headToolbar;
    @BindView(R.id.rl_common_head)
    RelativeLayout rl_common_head;
    @BindView(R.id.status_bar_view)
    View status_bar_view;
    @BindView(R.id.tab_classfy)
    SlidingTabLayout tabClassfy;
    @BindView(R.id.vp_container)
    CstViewPager vpContainer;


    /**
     * Needs no extras; the page is the same for every launch.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UploadActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Sets the title as a side effect of supplying the layout id.
        setTitle("我的上传");
        return R.layout.activity_upload;
    }

    @Override
    public void initView() {
        // White status-bar background where light status bars are supported, black otherwise,
        // before the immersion bar uses this view.
        if (ThemeUtils.isLightStatusBarSupported()) {
            status_bar_view.setBackgroundResource(R.color.white);
        } else {
            status_bar_view.setBackgroundResource(R.color.black);
        }
        immersionBar.statusBarView(status_bar_view).init();


        setupViewPager();
    }

    /**
     * The order matters: the pager must have its adapter before setViewPager, because the tab
     * strip reads its pages from that adapter.
     */
    private void setupViewPager() {
        // The pages are fragments managed by the activity's support FragmentManager.
        UploadPagerAdapter uploadPagerAdapter = new UploadPagerAdapter(getSupportFragmentManager());
        vpContainer.setAdapter(uploadPagerAdapter);
        tabClassfy.setViewPager(vpContainer);
    }

    @Override
    public UploadPresenter createPresenter() {
        return new UploadPresenter();
    }
}
