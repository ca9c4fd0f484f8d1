package com.nortatra.kuso.ui.fragment;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.HomePresenter;
import com.nortatra.kuso.ui.adapter.FollowPagerAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;

/**
 * Home tab: the 关注 / 推荐 / 广场 lists in a pager under a tab row, opening on 推荐. A refresh of
 * the visible list needs nothing here: MainActivity posts HomeRefreshEvent, which the shown
 * RecommendFragment or SquareNewViewPagerFragment page handles itself.
 */
public class HomeFragment extends BaseFragment<HomeFragment, HomePresenter> {
    @BindView(R.id.tab_home)
    SlidingTabLayout tabHome;
    @BindView(R.id.vp_home)
    ViewPager vpHome;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // The pages are children of this fragment, so they follow the home tab's visibility.
        vpHome.setAdapter(new FollowPagerAdapter(getChildFragmentManager(), activity));
        tabHome.setViewPager(vpHome);
        vpHome.setCurrentItem(1);
    }
}
