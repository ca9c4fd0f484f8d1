/*
 * Shows a list of videos as full-screen pages in a ViewPager, with one FullScreenFragment per
 * video, and plays only the selected page. The list and a type id arrive in the intent from
 * newIntent. The presenter fetches more videos when the user nears the end of the list, or at once
 * if fewer than three were passed in. The activity talks to other screens through EventBus: it
 * waits for an EnabledBox event to start its postponed shared-element entry, and it posts
 * ReenterEvent on back and VideoPosition after each load. The window transition features must be
 * set up in onCreate before the base class creates the content.
 */
package com.nortatra.kuso.ui.activity;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.transition.Explode;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;

import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.EnabledBox;
import com.nortatra.kuso.holder.ReenterEvent;
import com.nortatra.kuso.holder.VideoPosition;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.FullScreenPlayPresenter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.fragment.FullScreenFragment;
import com.alritro.utils.BaseObserver;
import com.alritro.utils.DisplayUtils;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPlayActivity extends BaseActivity {

    /**
     * Read from the "typeid" extra, defaulting to 0, and sent with every load request and every
     * posted event.
     */
    private int typeId;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<VideoBean> videoList;
    /**
     * Indexed by page position and may hold null gaps; cacheFragment is the only place that writes
     * to it.
     */
    private List<FullScreenFragment> fragments = new ArrayList<>();
    /**
     * The page whose video is playing, which also supplies the view for the shared-element
     * mapping.
     */
    private FullScreenFragment currentFragment;
    private FragmentPagerAdapter pagerAdapter;
    int pageTurns;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The cast to Serializable fails at runtime unless the caller passes a serializable list such
     * as ArrayList.
     */
    public static Intent newIntent(Context context, List<VideoBean> itemList,
                                   int typeid) {
        Intent intent = new Intent(context, FullScreenPlayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataList", (Serializable) itemList);
        intent.putExtras(bundle);
        intent.putExtra("typeid", typeid);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs ahead of
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setExitTransition(new Explode());
            // Entry stays paused until recieveSharedElement gets an EnabledBox event and starts it
            // through the current fragment.
            postponeEnterTransition();
            setEnterSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Whatever the framework mapped is replaced by a single "transitionImage"
                    // entry for the current page, so the animation follows the page the user
                    // swiped to.
                    names.clear();
                    names.add("transitionImage");
                    sharedElements.clear();
                    sharedElements.put("transitionImage", currentFragment.getTransitionView());
                }
            });
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        DisplayUtils.setFullScreen(this);
        // EventBus throws if an object registers twice, so a repeated call is ignored.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.activity_full_screen_play;
    }

    public FullScreenPlayPresenter newPresenter() {
        return new FullScreenPlayPresenter();
    }

    @Override
    public void initView() {
        //处理UI相关
        typeId = getIntent().getIntExtra("typeid", 0);
        Bundle bundle = getIntent().getExtras();
        // This is the same list passed to newIntent, and loadMoreVideos appends to it later.
        videoList = (List<VideoBean>) bundle.getSerializable("dataList");
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                FullScreenFragment fragment;
                // Fragments are cached by position, so a new one is built only when that slot is
                // still empty.
                if (fragments.size() > position && fragments.get(position) != null) {
                    fragment = fragments.get(position);
                } else {
                    // Only page 0 is built with the true flag, and it becomes the current fragment
                    // because onPageSelected is not called for the first page.
                    if (position == 0) {
                        fragment = FullScreenFragment.newInstance(videoList.get(position),true);
                        currentFragment = fragment;
                        cacheFragment(position, fragment);
                    } else {
                        fragment = FullScreenFragment.newInstance(videoList.get(position),false);
                        cacheFragment(position, fragment);
                    }
                }
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The FragmentManager may return a fragment it restored by tag without calling
                // getItem, so caching here keeps the list in step with it.
                FullScreenFragment fragment = (FullScreenFragment) super.instantiateItem(container, position);
                cacheFragment(position, fragment);
                // This is set only when no page has been chosen yet, so that a later page created
                // off-screen does not take over.
                if (currentFragment == null && position == viewPager.getCurrentItem()) {
                    currentFragment = fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return videoList.size();
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This counts callbacks where page 0 sits at zero offset. The counter restarts
                // whenever a page is selected, and the eleventh such callback closes the screen.
                if (position==0&&positionOffsetPixels==0){
                    pageTurns++;
                    if (pageTurns>10){
                        // On Lollipop and above the shared-element return animation runs before
                        // closing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            finishAfterTransition();
                        } else {
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (currentFragment != null) {
                    currentFragment.stopPlay();
                }
                // A page that is not yet cached is created through the adapter, which goes through
                // the caching in instantiateItem.
                FullScreenFragment selected = fragments.size() > position && fragments.get(position) != null
                        ? fragments.get(position)
                        : (FullScreenFragment) pagerAdapter.instantiateItem(viewPager, position);
                selected.startPlay();  //播放
                // Loading starts on the second-to-last page; with 10 videos, selecting position 8
                // fetches more.
                if (position==videoList.size()-2){
                    loadMoreVideos();
                }
                currentFragment = selected;
                pageTurns = 0;
            }

        });
        // With fewer than three videos, the size-2 trigger might never be reached by a page
        // selection, so loading starts here.
        if (videoList.size()<3){
            loadMoreVideos();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recieveSharedElement(EnabledBox enabledBox) {
        currentFragment.startPostponedEnterTransition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // The event is posted before back is handled so the previous screen can return to this
        // page; on page 0 nothing is posted.
        postPageChangeEvent();
        // If the player manager reports that it handled back, the activity stays open.
        if (!NiceVideoPlayerManager.instance().onBackPressd()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public FullScreenPlayActivity postPageChangeEvent() {
        int position = viewPager.getCurrentItem();
        if (position != 0) {
            EventBus.getDefault().post(new ReenterEvent(typeId, position));
        }
        return this;
    }

    private void loadMoreVideos() {
        // This is the last id at the time of the request, compared in onSuccess. An empty list
        // would make get(-1) throw here.
        final int requestedLastId = videoList.get(videoList.size() - 1).getId();
        ((FullScreenPlayPresenter)this.presenter).recordPlay(typeId, videoList.get(videoList.size() - 1).getId(), new BaseObserver<HomeVideoModel>() {
            @Override
            public void onSuccess(HomeVideoModel homeResponse) {
                // A reply for a list that has grown since the request was sent is dropped.
                if (requestedLastId != videoList.get(videoList.size() - 1).getId()) {
                    return;
                }
                List<VideoBean> resultBeans = homeResponse.getResult();
                videoList.addAll(resultBeans);
                // After the list grows, getCount reports the new size so the pager can add pages.
                pagerAdapter.notifyDataSetChanged();
                // The event carries the type id and the whole response to any subscriber.
                EventBus.getDefault().post(new VideoPosition(typeId, homeResponse));
            }
        });
    }

    private void cacheFragment(int position, FullScreenFragment fragment) {
        // Pads with nulls up to the position; for example, size 2 and position 4 adds three nulls
        // and then sets index 4.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
    }
}
