/*
 * Shows messages in a ViewPager whose pages come from MessagePagerAdapter, with a SlidingTabLayout
 * tab strip bound to the same pager. initView themes the status bar and builds the tabs. An intent
 * extra msg_type of 100 selects page 1, both at launch and through onNewIntent, and a new intent
 * also refreshes that page. The back icon finishes the activity.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.MessagePresenter;
import com.nortatra.kuso.ui.adapter.MessagePagerAdapter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.fragment.SystemMessageFragment;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

public class MessageActivity extends BaseActivity<MessageActivity, MessagePresenter> {
    @BindView(R.id.view_toolbar_top)
    Toolbar toolbar_top;
    @BindView(R.id.tab_classfy)
    SlidingTabLayout tabClassfy;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.status_bar_view)
    View status_bar_view;

    private MessagePagerAdapter pagerAdapter;

    @Override
    public MessagePresenter createPresenter() {
        return newPresenter();
    }


    @Override
    public void initView() {

        if(ThemeUtils.isLightTheme()){
            status_bar_view.setBackgroundResource(R.color.white);
        }else {
            status_bar_view.setBackgroundResource(R.color.black);
        }

        immersionBar
                .statusBarView(status_bar_view)
                .init();

        initTabs();
    }

    private void initTabs() {
        // The adapter is set on the pager before setViewPager because the tab strip builds its
        // tabs from the pager's adapter.
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager(), this);
        vpContainer.setAdapter(pagerAdapter);
        tabClassfy.setViewPager(vpContainer);
        // If the extra is missing, the default 0 leaves the pager on page 0.
        int msgType = getIntent().getIntExtra("msg_type", 0);
        if (msgType == 100) {
            vpContainer.setCurrentItem(1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int msgType = intent.getIntExtra("msg_type", 0);
        if (msgType == 100) {
            vpContainer.setCurrentItem(1);
            // Because the activity is reused, page 1 is cast to SystemMessageFragment and told to
            // refresh so it shows the new message.
            SystemMessageFragment systemMessageFragment = (SystemMessageFragment) pagerAdapter.getItem(1);
            systemMessageFragment.refresh();
        }
    }

    public MessagePresenter newPresenter() {
        return new MessagePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // iv_back is the only view bound to this method; any other id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
