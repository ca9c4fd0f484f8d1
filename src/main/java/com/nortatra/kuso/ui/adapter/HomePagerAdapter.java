/*
 * Backs the home pager with four fragments created once in the constructor, so getItem hands back
 * the same instances rather than new ones. getCount is fixed at 4 and has to match the list.
 * refreshMineFragment reaches into the fourth entry directly to refresh its history.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nortatra.kuso.ui.fragment.FindFragment;
import com.nortatra.kuso.ui.fragment.HomeFragment;
import com.nortatra.kuso.ui.fragment.MineFragment;
import com.nortatra.kuso.ui.fragment.NewsFragment;

import java.util.ArrayList;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
        // List order sets page order: 0 home, 1 news, 2 find, 3 mine; refreshMineFragment depends
        // on that last index.
        fragments = new ArrayList<>(5);
        fragments.add(HomeFragment.newInstance());
        fragments.add(NewsFragment.newInstance());
        fragments.add(FindFragment.newInstance());
        fragments.add(MineFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return 4;
    }

    /**
     * Casts index 3 to MineFragment. Moving or removing that page turns this call into a
     * ClassCastException or IndexOutOfBoundsException.
     */
    public void refreshMineFragment() {
        ((MineFragment) fragments.get(3)).refreshHistory();
    }
}
