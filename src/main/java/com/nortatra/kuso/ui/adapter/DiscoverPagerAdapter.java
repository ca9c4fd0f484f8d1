/*
 * Supplies a three-page fragment pager whose page count and tab labels both come from the titles
 * array, while getItem builds a new fragment for an index. FragmentPagerAdapter keeps created
 * pages in the FragmentManager, so getItem is asked again only when no page is held for that
 * position.
 */
package com.nortatra.kuso.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nortatra.kuso.ui.fragment.AttentionFragment;
import com.nortatra.kuso.ui.fragment.FamousPersonFragment;
import com.nortatra.kuso.ui.fragment.TopicFragment;

public class DiscoverPagerAdapter extends FragmentPagerAdapter {

    private String[] titles = new String[]{"话题", "名人", "关注"};

    public DiscoverPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 gives the topic page and 1 the famous-person page; any other index falls
        // through to the attention page.
        return position == 0 ? TopicFragment.newInstance() : position == 1 ? FamousPersonFragment.newInstance() : AttentionFragment.newInstance();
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
