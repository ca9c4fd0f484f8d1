// Stands in for NiceVideoPlayer's TxVideoPlayerController (com.xiao.nicevideoplayer, a fork of the
// public NiceVieoPlayer; not served here): the controller of the app's list and detail players,
// written from the app's callers.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A cover with the title at the top, play count, danmu count and length at the bottom, a
 * play/pause button in the middle and a full-screen switch. When a clip completes, the cover comes
 * back with three share buttons. While playing, the position in seconds goes to the force-share
 * listener once a second. Every state goes to the play-state listener, and the first playing after
 * preparing also counts as a play started.
 */
public class TxVideoPlayerController extends NiceVideoPlayerController {

    /**
     * Builds the controller's views in code and turns each player state into changes to the play
     * button, cover, share row and progress timer, then passes the state to the play-state
     * listener. onPlayStarted fires only on a PREPARED to PLAYING step, so resuming from a pause
     * does not count, while replaying after completion does. While playing, the base class's
     * one-second timer drives updateProgress, which sends whole seconds to the force-share
     * listener (2500 ms gives 2). reset clears lastState, so the next start counts again. The
     * full-screen and keyboard listener setters keep nothing.
     */
    private final ImageView cover;
    private final TextView titleView;
    private final TextView playCountView;
    private final TextView danmuView;
    private final TextView lengthView;
    private final ImageView playButton;
    private final TextView fullScreenView;
    private final LinearLayout shareLayout;

    private int lastState = NiceVideoPlayer.STATE_IDLE;

    private OnForceShareListener forceShareListener;
    private OnShareListener shareListener;
    private OnPlayStateInfoListener playStateInfoListener;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = label(context);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout infoLayout = new LinearLayout(context);
        playCountView = label(context);
        danmuView = label(context);
        infoLayout.addView(playCountView);
        infoLayout.addView(danmuView);
        addView(infoLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        LinearLayout rightLayout = new LinearLayout(context);
        lengthView = label(context);
        fullScreenView = label(context);
        fullScreenView.setText("全屏");
        fullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNiceVideoPlayer.isFullScreen()) {
                    mNiceVideoPlayer.exitFullScreen();
                } else {
                    mNiceVideoPlayer.enterFullScreen();
                }
            }
        });
        rightLayout.addView(lengthView);
        rightLayout.addView(fullScreenView);
        addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        shareLayout = new LinearLayout(context);
        shareLayout.setVisibility(GONE);
        shareLayout.addView(shareButton(context, "QQ", 0));
        shareLayout.addView(shareButton(context, "微信", 1));
        shareLayout.addView(shareButton(context, "朋友圈", 2));
        LayoutParams shareParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        shareParams.topMargin = (int) (60 * getResources().getDisplayMetrics().density);
        addView(shareLayout, shareParams);
    }

    private static TextView label(Context context) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private TextView shareButton(Context context, String text, final int target) {
        TextView button = label(context);
        button.setText(text);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener == null) return;
                if (target == 0) shareListener.shareToQQ();
                else if (target == 1) shareListener.shareToWechatFriends();
                else shareListener.shareToWechatMoments();
            }
        });
        return button;
    }

    public ImageView imageView() {
        return cover;
    }

    @Override
    public void setImage(@DrawableRes int resId) {
        cover.setImageResource(resId);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setLenght(String length) {
        lengthView.setText(length);
    }

    public void setIsShowLength(boolean isShowLength) {
        lengthView.setVisibility(isShowLength ? VISIBLE : GONE);
    }

    @Override
    public void setPlayCount(int playCount) {
        playCountView.setText(playCount + "次播放");
    }

    @Override
    public void setDanmuNumber(int danmuNumber) {
        danmuView.setText(danmuNumber + "弹幕");
    }

    /**
     * Nothing in the app sets an outside text on this controller; it has no place for one.
     */
    @Override
    public void setTextFromOut(String text) {
    }

    /**
     * Nothing raises a custom event on this controller.
     */
    @Override
    public void onCustomEvent() {
    }

    /**
     * Starts the player if nothing has started it yet.
     */
    public void autoPlay() {
        if (mNiceVideoPlayer.isIdle()) {
            mNiceVideoPlayer.start();
        }
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_PREPARING:
                shareLayout.setVisibility(GONE);
                playButton.setImageResource(android.R.drawable.ic_media_pause);
                break;
            case NiceVideoPlayer.STATE_PLAYING:
            case NiceVideoPlayer.STATE_BUFFERING_PLAYING:
                cover.setVisibility(GONE);
                playButton.setImageResource(android.R.drawable.ic_media_pause);
                startUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_PAUSED:
            case NiceVideoPlayer.STATE_BUFFERING_PAUSED:
            case NiceVideoPlayer.STATE_ERROR:
                playButton.setImageResource(android.R.drawable.ic_media_play);
                cancelUpdateProgressTimer();
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                cancelUpdateProgressTimer();
                cover.setVisibility(VISIBLE);
                shareLayout.setVisibility(VISIBLE);
                playButton.setImageResource(android.R.drawable.ic_media_play);
                break;
        }
        boolean started = lastState == NiceVideoPlayer.STATE_PREPARED && playState == NiceVideoPlayer.STATE_PLAYING;
        lastState = playState;
        if (playStateInfoListener != null) {
            playStateInfoListener.onPlayStateChanged(playState);
            if (started) {
                playStateInfoListener.onPlayStarted();
            }
        }
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
        fullScreenView.setText(playMode == NiceVideoPlayer.MODE_FULL_SCREEN ? "退出全屏" : "全屏");
    }

    @Override
    protected void reset() {
        cancelUpdateProgressTimer();
        lastState = NiceVideoPlayer.STATE_IDLE;
        cover.setVisibility(VISIBLE);
        shareLayout.setVisibility(GONE);
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    @Override
    protected void updateProgress() {
        if (forceShareListener != null) {
            forceShareListener.onPlayPosition(mNiceVideoPlayer.getCurrentPosition() / 1000);
        }
    }

    public void setForceShareListener(OnForceShareListener listener) {
        forceShareListener = listener;
    }

    /**
     * The listener has no methods, so there is nothing to tell it.
     */
    public void setFullScreenListener(OnFullScreenListener listener) {
    }

    /**
     * This controller has no text input, so the soft keyboard never opens for it.
     */
    public void setOnKeyBordChangeListener(OnKeyBordChangeListener listener) {
    }

    public void setOnShareListener(OnShareListener listener) {
        shareListener = listener;
    }

    public void setPlayStateInfoListener(OnPlayStateInfoListener listener) {
        playStateInfoListener = listener;
    }

    public interface OnForceShareListener {
        /**
         * The play position in seconds, once a second while playing.
         */
        void onPlayPosition(long position);
    }

    public interface OnFullScreenListener {
    }

    public interface OnKeyBordChangeListener {
        void onKeyBordShow();

        void onKeyBordHide();
    }

    public interface OnShareListener {
        void shareToQQ();

        void shareToWechatFriends();

        void shareToWechatMoments();
    }

    public interface OnPlayStateInfoListener {
        void onPlayStateChanged(int playState);

        void onPlayStarted();
    }
}
