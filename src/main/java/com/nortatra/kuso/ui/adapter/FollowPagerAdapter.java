/*
 * A three-tab pager whose count and labels come from titles, with a new fragment built on each
 * getItem call. As a FragmentStatePagerAdapter it may destroy pages that leave the window after
 * saving their state, and it calls getItem again when they return. The activity passed in is only
 * stored.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nortatra.kuso.ui.fragment.FollowFragment;
import com.nortatra.kuso.ui.fragment.RecommendFragment;
import com.nortatra.kuso.ui.fragment.SquareNewFragment;

public class FollowPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles = new String[]{"关注", "推荐", "广场"};
    Activity activity;

    public FollowPagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Index 0 is the follow page and 1 the recommend page; every other index gives the square
        // page.
        return position == 0 ? FollowFragment.newInstance() : position == 1 ? RecommendFragment.newInstance() : SquareNewFragment.newInstance();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
