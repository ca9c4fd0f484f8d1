/*
 * Shows the wallpaper settings: a checkbox that mutes or unmutes the live video wallpaper and
 * three buttons that open the live wallpaper picker, set the splash image as wallpaper, or open
 * the system wallpaper picker. Each action is handed to static helpers on
 * VideoLiveWallpaperService; the screen itself keeps no state. The checkbox's starting state comes
 * from the "will_paper_voice_open" preference.
 */
package com.nortatra.kuso.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.presenter.WallPaperPresenter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.service.VideoLiveWallpaperService;

public class WallPaperActivity extends BaseActivity {

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initView() {
        CheckBox checkBox = findViewById(R.id.id_cb_voice);
        // The checkbox (静音) is checked while the voice is off; with no value stored it is on.
        boolean isOpen = SPUtils.getInstance().getBoolean("will_paper_voice_open", true);
        checkBox.setChecked(!isOpen);
        // A change only calls the service's mute or unmute; the box is not re-read from the
        // preference afterwards.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    VideoLiveWallpaperService.mute(getApplicationContext());
                } else {
                    VideoLiveWallpaperService.unmute(getApplicationContext());
                }
            }
        });
    }

    public WallPaperPresenter newPresenter() {
        return new WallPaperPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wall_paper;
    }

    /**
     * Each of the three ids, bound in the generated view binding, maps to one service helper and
     * receives the activity field from BaseActivity.
     */
    @OnClick({R.id.dynamic_wallpaper, R.id.static_wallpaper, R.id.choice_wallpaper})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.dynamic_wallpaper:
                VideoLiveWallpaperService.openLiveWallpaperPicker(activity);
                break;
            case R.id.static_wallpaper:
                VideoLiveWallpaperService.setSplashAsWallpaper(activity);
                break;
            case R.id.choice_wallpaper:
                VideoLiveWallpaperService.openWallpaperPicker(activity);
                break;
        }
    }

}
