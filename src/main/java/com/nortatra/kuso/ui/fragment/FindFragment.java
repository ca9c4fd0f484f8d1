/*
 * Hosts a ViewPager of discovery pages from DiscoverPagerAdapter, linked to a SlidingTabLayout,
 * with a search button that opens SearchActivity. On page index 2 the search button is hidden, and
 * its click handler also does nothing there. Two EventBus events change pages: TopicToPersonEvent
 * selects page 1, and IndexBox selects its index if it lies in 0 to 2. The fragment registers in
 * initView and unregisters in onDestroy.
 */
package com.nortatra.kuso.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.IndexBox;
import com.nortatra.kuso.holder.TopicToPersonEvent;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.FindPresenter;
import com.nortatra.kuso.ui.activity.SearchActivity;
import com.nortatra.kuso.ui.adapter.DiscoverPagerAdapter;
import com.nortatra.kuso.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindFragment extends BaseFragment {
    @BindView(R.id.tab_classfy)
    SlidingTabLayout tabClassfy;
    @BindView(R.id.vp_container)
    ViewPager vpContainer;
    @BindView(R.id.tv_search)
    ImageView tvSearch;
    private DiscoverPagerAdapter pagerAdapter;//pager适配器

    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    @Override
    public BasePresenter createPresenter() {
        return providePresenter();
    }

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public FindPresenter providePresenter() {
        return new FindPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Keeps up to two pages on each side of the current one alive, so with pages 0 to 2 every
        // page stays created from any position.
        vpContainer.setOffscreenPageLimit(2);
        pagerAdapter = new DiscoverPagerAdapter(getChildFragmentManager());
        vpContainer.setAdapter(pagerAdapter);
        // The tab strip is linked after the pager has its adapter, so the tabs are built from a
        // pager that already has its pages.
        tabClassfy.setViewPager(vpContainer);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the page as well, so a click on page 2 does nothing even if the button
                // has not been hidden yet.
                if (vpContainer.getCurrentItem() != 2) {
                    getActivity().startActivity(SearchActivity.newIntent());
                }
            }
        });
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 2 hides the search button; selecting any other page shows it again.
                if (position == 2) {
                    tvSearch.setVisibility(View.GONE);
                } else {
                    tvSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toAddPerson(TopicToPersonEvent topicToPersonEvent) {
        // The fragment stays registered until onDestroy, so the event can arrive after the views
        // are unbound and vpContainer is null.
        if (vpContainer != null) {
            vpContainer.setCurrentItem(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveChoicePage(IndexBox positionBox) {
        int position = positionBox.index;
        // Indexes outside 0 to 2, such as 3 or -1, throw before the pager is touched.
        if (position < 0 || position > 2) {
            throw new IllegalArgumentException("接收范围只有0~2");
        }
        if (vpContainer != null) {
            vpContainer.setCurrentItem(position);
        }
    }
}
