/*
 * Serves a list of fragments to a ViewPager through FragmentStatePagerAdapter, returning the
 * fragment at each position and the list size as the page count. The list is kept as passed, not
 * copied.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nortatra.kuso.ui.fragment.SquareNewViewPagerFragment;

import java.util.List;

public class SquarePagerAdapter extends FragmentStatePagerAdapter {
    private List<? extends Fragment> fragments;

    public SquarePagerAdapter(List<SquareNewViewPagerFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {

        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        if (fragments != null && !fragments.isEmpty())
            return fragments.size();
        return 0;
    }

}
