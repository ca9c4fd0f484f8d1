/*
 * Plays the video whose path comes in the "preview_video_path" intent extra on a SurfaceView,
 * looping, and closes the screen on any touch of the touch layer. initView colours the status bar,
 * wires the touch layer and finds the surface before creating the player. onResume starts the
 * player, onPause stops it and onDestroy releases and clears it. Of the delegate callbacks, only
 * the size callback does work: it sizes the surface from the video's dimensions and a screen-wide
 * box, centred.
 */
package com.nortatra.kuso.tutusdk;

import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.nortatra.kuso.R;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

import org.lasque.tusdk.api.movie.player.TuSDKMoviePlayer;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.RectHelper;

/**
 * 视频预览界面
 */

public class KusoVideoPreviewActivity extends BaseActivity implements TuSDKMoviePlayer.TuSDKMoviePlayerDelegate {

    /**
     * 预览播放
     */
    private SurfaceView previewView;
    /**
     * 视频播放SDK
     */
    private TuSDKMoviePlayer moviePlayer;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kuso_activity_video_preview;
    }

    @Override
    public void initView() {
        // The background is white for a light theme and black otherwise, set before
        // ThemeUtils.of(...).apply() runs on the same view.
        final View mStatusBarView = findViewById(R.id.status_bar_view);

        if (ThemeUtils.isLightTheme()) {
            mStatusBarView.setBackgroundResource(R.color.white);
        } else {
            mStatusBarView.setBackgroundResource(R.color.black);
        }

        ThemeUtils.of(mStatusBarView).apply();

        FrameLayout fl_touch = (FrameLayout) findViewById(R.id.fl_touch);
        // The first touch event, usually ACTION_DOWN, already calls finish(); returning false
        // leaves the event unconsumed.
        fl_touch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finish();
                return false;
            }
        });

        // This lookup must come before initMoviePlayer, which hands this surface to the player.
        previewView = (SurfaceView) findViewById(R.id.lsq_movie_preview_one);

        // 初始化播放器
        initMoviePlayer();
    }

    /**
     * 初始化播放器
     */
    private void initMoviePlayer() {
        moviePlayer = TuSDKMoviePlayer.createMoviePlayer();
        moviePlayer.setLooping(true);// 设置循环播放

        // The extra string is parsed as-is into the Uri the player is bound to.
        Uri mUri = Uri.parse(getIntent().getStringExtra("preview_video_path"));

        moviePlayer.initVideoPlayer(this, mUri, previewView);
        // Registering the delegate routes the player's callbacks to the methods below.
        moviePlayer.setDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback starts on each resume and stops on each pause, so it only runs while the
        // activity is in the foreground.
        moviePlayer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        moviePlayer.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        moviePlayer.destory();
        // The field is cleared after the player is released, so no reference to the destroyed
        // player remains.
        moviePlayer = null;
    }







    //------------------------------------播放SDK接口 Start------------------------------------------------------------

    /**
     * 视频播放状态改变通知
     *
     * @param state 播放状态
     */
    @Override
    public void onStateChanged(TuSDKMoviePlayer.PlayerState state) {
    }

    /**
     * 视频尺寸改变通知
     * <p>
     * width  视频宽度 height 视频高度
     */
    @Override
    public void onVideSizeChanged(MediaPlayer mp, int width, int height) {
        // Each new video size resizes the surface held in the field.
        adjustPreviewSize(previewView, width, height);
    }

    /**
     * 视频播放进度
     *
     * @param millisecond 已播放时间(毫秒)
     */
    @Override
    public void onProgress(int millisecond) {
    }

    /**
     * 视频播放完成
     */
    @Override
    public void onCompletion() {
    }

    /**
     * 拖拽完成
     */
    @Override
    public void onSeekComplete() {
    }

    //------------------------------------播放SDK接口 End------------------------------------------------------------


    //------------------------------------播放界面适配 Start------------------------------------------------------------

    /**
     * 设置预览尺寸  控制播放窗口动态改变
     */
    public void adjustPreviewSize(SurfaceView previewView, int videoWidth, int videoHeight) {
        // The guard returns early, leaving the view's layout untouched.
        if (previewView == null) return;

        DisplayMetrics dm = new DisplayMetrics();
        KusoVideoPreviewActivity.this.getWindowManager().
                getDefaultDisplay().getMetrics(dm);

        // 屏幕宽度分辨率
        int widthPixels = dm.widthPixels;
        // The box is 360 dp tall in pixels; at density 3.0 that is 1080 px, while its width is the
        // full screen width.
        int height = (int) (dm.density * 360); // 预设高度

        Rect mOutRect = new Rect();
        mOutRect.left = 0;
        mOutRect.right = widthPixels;
        mOutRect.top = 0;
        mOutRect.bottom = height;

        // The view's width and height come from the edges of the rect computed from the video size
        // and this box.
        Rect mPreviewRect = RectHelper.makeRectWithAspectRatioInsideRect(new TuSdkSize(videoWidth, videoHeight), mOutRect);
        int viewWidth = mPreviewRect.right - mPreviewRect.left;
        int viewHeight = mPreviewRect.bottom - mPreviewRect.top;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        // New LayoutParams replace the view's existing ones, so margins set in the layout are
        // dropped and the view is centred in its FrameLayout.
        layoutParams.gravity = Gravity.CENTER;
        previewView.setLayoutParams(layoutParams);
    }

    //------------------------------------播放界面适配 End------------------------------------------------------------

}
