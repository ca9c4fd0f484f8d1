// Stands in for NiceVideoPlayer (com.xiao.nicevideoplayer, a fork of the public NiceVieoPlayer;
// not served here): a video player view that keeps the URL, the play state and the position
// without decoding anything, written from the app's callers.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Nothing is fetched or decoded: every clip counts as CLIP_DURATION long, the position advances
 * with the clock while playing, and the clip completes when the position reaches its end. Each
 * state change goes to the controller, which sits on a black surface in place of the picture.
 */
public class NiceVideoPlayer extends FrameLayout implements INiceVideoPlayer {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_BUFFERING_PLAYING = 5;
    public static final int STATE_BUFFERING_PAUSED = 6;
    public static final int STATE_COMPLETED = 7;

    public static final int MODE_NORMAL = 10;
    public static final int MODE_FULL_SCREEN = 11;

    /** The length every clip is taken to have, in ms. */
    public static final long CLIP_DURATION = 15000;

    private final FrameLayout container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NiceVideoPlayerController controller;

    private String url;
    private int state = STATE_IDLE;
    private int mode = MODE_NORMAL;
    /** Position in ms, as of playingSince while playing. */
    private long position;
    private long playingSince;
    private long skipToPosition;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = CLIP_DURATION;
            setState(STATE_COMPLETED);
            EventBus.getDefault().post(new ProducePacketEvent(1));
        }
    };

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The stand-in has one engine for both player types, so the type changes nothing.
     */
    public void setPlayerType(int playerType) {
    }

    public void setController(NiceVideoPlayerController controller) {
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Keeps the URL for the next start. Nothing is fetched, so the headers are not needed.
     */
    @Override
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    @Override
    public void start() {
        if (state != STATE_IDLE) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        setState(STATE_PREPARING);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A URL is all the stand-in needs to open a clip.
                if (TextUtils.isEmpty(url)) {
                    setState(STATE_ERROR);
                    return;
                }
                position = Math.min(skipToPosition, CLIP_DURATION);
                skipToPosition = 0;
                setState(STATE_PREPARED);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        play(STATE_PLAYING);
                    }
                });
            }
        });
    }

    @Override
    public void start(long position) {
        if (state == STATE_IDLE) {
            skipToPosition = position;
        }
        start();
    }

    @Override
    public void restart() {
        if (state == STATE_PAUSED) {
            play(STATE_PLAYING);
        } else if (state == STATE_BUFFERING_PAUSED) {
            play(STATE_BUFFERING_PLAYING);
        } else if (state == STATE_COMPLETED || state == STATE_ERROR) {
            handler.removeCallbacksAndMessages(null);
            state = STATE_IDLE;
            position = 0;
            start();
        }
    }

    @Override
    public void pause() {
        if (state == STATE_PLAYING || state == STATE_BUFFERING_PLAYING) {
            position = getCurrentPosition();
            handler.removeCallbacks(completion);
            setState(state == STATE_PLAYING ? STATE_PAUSED : STATE_BUFFERING_PAUSED);
        }
    }

    /**
     * Stops and forgets the position; the URL stays for the next start.
     */
    @Override
    public void release() {
        if (mode == MODE_FULL_SCREEN) {
            exitFullScreen();
        }
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        position = 0;
        skipToPosition = 0;
        if (controller != null) {
            controller.reset();
        }
    }

    private void play(int playingState) {
        playingSince = SystemClock.uptimeMillis();
        handler.postDelayed(completion, CLIP_DURATION - position);
        setState(playingState);
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.onPlayStateChanged(state);
        }
    }

    @Override
    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    @Override
    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    @Override
    public boolean isBufferingPlaying() {
        return state == STATE_BUFFERING_PLAYING;
    }

    @Override
    public boolean isBufferingPaused() {
        return state == STATE_BUFFERING_PAUSED;
    }

    @Override
    public long getDuration() {
        return state >= STATE_PREPARED ? CLIP_DURATION : 0;
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE_PLAYING || state == STATE_BUFFERING_PLAYING) {
            return Math.min(CLIP_DURATION, position + SystemClock.uptimeMillis() - playingSince);
        }
        return position;
    }

    /**
     * Nothing is streamed, so a prepared clip counts as fully buffered.
     */
    @Override
    public int getBufferPercentage() {
        return state >= STATE_PREPARED ? 100 : 0;
    }

    @Override
    public boolean isFullScreen() {
        return mode == MODE_FULL_SCREEN;
    }

    /**
     * Moves the picture and controller over the whole content area of the activity.
     */
    @Override
    public void enterFullScreen() {
        Activity activity = findActivity(getContext());
        if (mode == MODE_FULL_SCREEN || activity == null) {
            return;
        }
        removeView(container);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mode = MODE_FULL_SCREEN;
        if (controller != null) {
            controller.onPlayModeChanged(mode);
        }
    }

    /**
     * Puts the picture and controller back in this view. False when not in full screen.
     */
    @Override
    public boolean exitFullScreen() {
        if (mode != MODE_FULL_SCREEN) {
            return false;
        }
        ((ViewGroup) container.getParent()).removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mode = MODE_NORMAL;
        if (controller != null) {
            controller.onPlayModeChanged(mode);
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
