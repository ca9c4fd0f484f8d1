/*
 * Serves a caller-supplied list of fragments to a ViewPager by position; a null or empty list
 * gives zero pages.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nortatra.kuso.ui.fragment.SquareViewPagerFragment;

import java.util.List;

public class SquareFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * The wildcard type lets the constructor's SquareViewPagerFragment list be held as plain
     * Fragments.
     */
    private List<? extends Fragment> fragments;

    public SquareFragmentPagerAdapter(List<SquareViewPagerFragment> fragments,FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments != null && !fragments.isEmpty() ? fragments.size() : 0;
    }
}
