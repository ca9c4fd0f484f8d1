/*
 * Backs a two-page video detail pager: position 0 creates a PlayDetailFragment and any other
 * position a PlayDetailCommentFragment, both from the VideoBean given to the constructor.
 * FragmentStatePagerAdapter may destroy pages and call getItem again, which builds a new fragment
 * from that same video.
 */
package com.nortatra.kuso.ui.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.ui.fragment.PlayDetailCommentFragment;
import com.nortatra.kuso.ui.fragment.PlayDetailFragment;

public class VideoDetailPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Its length sets the page count, and its order matches getItem, where index 0 is the detail
     * page.
     */
    private String[] titles = new String[]{"简介", "评论"};

    VideoBean video;

    Activity activity;

    public VideoDetailPagerAdapter(FragmentManager fm, Activity activity, VideoBean video) {
        super(fm);
        this.video = video;
        this.activity=activity;
    }

    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            return PlayDetailFragment.newInstance(video);
        }
        return PlayDetailCommentFragment.newInstance(video);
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
