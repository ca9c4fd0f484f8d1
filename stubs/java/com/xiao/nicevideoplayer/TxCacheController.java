// Stands in for TxCacheController of the NiceVideoPlayer fork (com.xiao.nicevideoplayer; not
// served here): the controller of the player for downloaded videos, written from the app's callers.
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
 * A top bar with a close button and the title, and a play/pause button in the middle. The close
 * button asks the close-act listener to close the screen.
 */
public class TxCacheController extends NiceVideoPlayerController {

    private final TextView titleView;
    private final ImageView playButton;
    private OnCloseActListener closeActListener;

    public TxCacheController(Context context) {
        super(context);
        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeActListener != null) {
                    closeActListener.onCloseAct();
                }
            }
        });
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        topLayout.addView(closeButton);
        topLayout.addView(titleView);
        addView(topLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setCloseActListener(OnCloseActListener listener) {
        closeActListener = listener;
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        boolean playing = playState == NiceVideoPlayer.STATE_PREPARING || playState == NiceVideoPlayer.STATE_PREPARED
                || playState == NiceVideoPlayer.STATE_PLAYING || playState == NiceVideoPlayer.STATE_BUFFERING_PLAYING;
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    protected void reset() {
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    // A downloaded video shows only its title: no cover, counts or length, no full-screen switch
    // (the screen is already full), no progress readout and no drag gestures.

    @Override
    public void setImage(@DrawableRes int resId) {
    }

    @Override
    public void setLenght(String length) {
    }

    @Override
    public void setPlayCount(int playCount) {
    }

    @Override
    public void setDanmuNumber(int danmuNumber) {
    }

    @Override
    public void setTextFromOut(String text) {
    }

    @Override
    public void onCustomEvent() {
    }

    @Override
    protected void onPlayModeChanged(int playMode) {
    }

    @Override
    protected void updateProgress() {
    }

    public interface OnCloseActListener {
        void onCloseAct();
    }
}
