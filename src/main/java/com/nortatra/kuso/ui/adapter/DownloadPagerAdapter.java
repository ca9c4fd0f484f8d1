/*
 * Supplies two fixed tabs for a download screen. Position 0 builds a DowningFragment and every
 * other position a CacheVideoFragment. Tab titles come from the titles array, whose length of two
 * also sets the page count.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nortatra.kuso.ui.fragment.CacheVideoFragment;
import com.nortatra.kuso.ui.fragment.DowningFragment;

public class DownloadPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = {"下载中", "已下载"};

    public DownloadPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? DowningFragment.newInstance() : CacheVideoFragment.newInstance();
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
