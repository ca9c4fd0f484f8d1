// Stands in for NiceVideoPlayer's NiceVideoPlayerController (com.xiao.nicevideoplayer, a fork of
// the public NiceVieoPlayer; not served here): the base of the views laid over a player, written
// from the app's callers and its FullScreenPlayerController.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.widget.FrameLayout;

/**
 * The player calls onPlayStateChanged with its STATE_* values, onPlayModeChanged with its MODE_*
 * values and reset when it is released. While the progress timer runs, updateProgress is called
 * once a second.
 */
public abstract class NiceVideoPlayerController extends FrameLayout {

    private static final long PROGRESS_INTERVAL = 1000;

    protected INiceVideoPlayer mNiceVideoPlayer;

    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            progressHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(INiceVideoPlayer niceVideoPlayer) {
        mNiceVideoPlayer = niceVideoPlayer;
    }

    public abstract void setImage(@DrawableRes int resId);

    public abstract void setTitle(String title);

    /**
     * The length as text, e.g. "02:30".
     */
    public abstract void setLenght(String length);

    public abstract void setPlayCount(int playCount);

    public abstract void setDanmuNumber(int danmuNumber);

    public abstract void setTextFromOut(String text);

    public abstract void onCustomEvent();

    protected abstract void onPlayStateChanged(int playState);

    protected abstract void onPlayModeChanged(int playMode);

    protected abstract void reset();

    protected abstract void updateProgress();

    // The drag overlays (position, volume, brightness): this stand-in has no drag gestures and asks
    // for none, so a controller need not draw them.

    protected void showChangePosition(long duration, int newPositionProgress) {
    }

    protected void hideChangePosition() {
    }

    protected void showChangeVolume(int newVolumeProgress) {
    }

    protected void hideChangeVolume() {
    }

    protected void showChangeBrightness(int newBrightnessProgress) {
    }

    protected void hideChangeBrightness() {
    }

    protected void startUpdateProgressTimer() {
        cancelUpdateProgressTimer();
        progressHandler.post(progressTick);
    }

    protected void cancelUpdateProgressTimer() {
        progressHandler.removeCallbacks(progressTick);
    }

    /**
     * What a play/pause button does: start when idle, pause while playing, otherwise resume or
     * play again.
     */
    protected void togglePlay() {
        if (mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        } else if (mNiceVideoPlayer.isPlaying() || mNiceVideoPlayer.isBufferingPlaying()) {
            mNiceVideoPlayer.pause();
        } else {
            mNiceVideoPlayer.restart();
        }
    }
}
