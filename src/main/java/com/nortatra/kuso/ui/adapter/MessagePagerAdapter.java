/*
 * A two-tab message pager whose fragments are built once in the constructor and handed back by
 * index, while the count and labels come from titles. The two collections are parallel: titles[i]
 * labels fragments.get(i). Adding a tab means adding to both, in the same order.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nortatra.kuso.ui.fragment.MyMessageFragment;
import com.nortatra.kuso.ui.fragment.SystemMessageFragment;

import java.util.ArrayList;
import java.util.List;

public class MessagePagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles = new String[]{"我的消息", "系统消息"};

    private List<Fragment> fragments = new ArrayList<>();
    Activity activity;

    public MessagePagerAdapter(FragmentManager fm, Activity activity) {
        super(fm);
        this.activity = activity;
        // Index 0 holds the user's own messages and index 1 the system messages, matching the
        // title order.
        fragments.add(MyMessageFragment.newInstance());
        fragments.add(SystemMessageFragment.newInstance());

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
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
