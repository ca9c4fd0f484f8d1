/*
 * Two-tab pager: position 0 yields a new UpLoadingFragment and any other position a new
 * UpLoadedFragment, with tab titles and the page count both taken from titles.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nortatra.kuso.ui.fragment.UpLoadedFragment;
import com.nortatra.kuso.ui.fragment.UpLoadingFragment;

public class UploadPagerAdapter extends FragmentPagerAdapter {

    /**
     * Order must match getItem: the first title labels the in-progress page at position 0.
     */
    private String[] titles = {"上传中","已上传"};

    public UploadPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? UpLoadingFragment.newInstance() : UpLoadedFragment.newInstance();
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
