/*
 * Backs a two-page search-result pager: position 0 creates a new ResultVideoFragment and any other
 * position a ResultUserFragment. Page titles come from the titles array, whose length also sets
 * the page count.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nortatra.kuso.ui.fragment.ResultUserFragment;
import com.nortatra.kuso.ui.fragment.ResultVideoFragment;

public class ResultPagerAdapter extends FragmentPagerAdapter {

    /**
     * Its order must match getItem, where index 0 is the video page.
     */
    private String[] titles = new String[]{"综合", "用户"};

    public ResultPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? ResultVideoFragment.newInstance() : ResultUserFragment.newInstance();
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
