/*
 * Plays one video, passed as a serialized VideoBean in the intent, full screen inside a swipe-back
 * activity. initView adds a single FullScreenFragment to the fl_full_screen_push container and
 * turns on autoplay. The shared NiceVideoPlayer is resumed, suspended and released along with the
 * activity's lifecycle. On back, the main activity is started first when it is not already in the
 * activity stack.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

import com.nortatra.kuso.R;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.FullScreenPlayPresenter;
import com.nortatra.kuso.ui.fragment.FullScreenFragment;
import com.alritro.utils.ActivityStackManager;
import com.alritro.utils.DisplayUtils;
import com.nortatra.kuso.utils.swipeback.SwipeBackActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class FullScreenPushActivity extends SwipeBackActivity {

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public static Intent newIntent(Context context, VideoBean resultBean) {
        Intent intent = new Intent(context, FullScreenPushActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("resultBean", resultBean);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content-transition feature has to be requested before super.onCreate adds the
        // content.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        DisplayUtils.setFullScreen(this);
        return R.layout.activity_full_screen_push;
    }

    public FullScreenPlayPresenter newPresenter() {
        return new FullScreenPlayPresenter();
    }
    @Override
    public void initView() {
        // This assumes the intent came from newIntent; getExtras would be null for an intent
        // without extras. The false flag matches the non-first pages of FullScreenPlayActivity.
        FullScreenFragment fragment = FullScreenFragment.newInstance((VideoBean) getIntent().getExtras().getSerializable("resultBean"),false);
        // commit only schedules the transaction, so enableAutoPlay is called on the fragment
        // before it is attached.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_full_screen_push, fragment).commit();
        fragment.enableAutoPlay();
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
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the player manager handles back, the activity stays open.
        if (!NiceVideoPlayerManager.instance().onBackPressd()) {
            // Without the main activity underneath, bring it back before leaving
            if (!ActivityStackManager.getInstance().hasMainActivity()) {
                appHelper.startMainActivity(this);
            }
            // When it is reached after starting the main activity, this closes the push screen so
            // the main activity is shown underneath.
            super.onBackPressed();
        }
    }
}
