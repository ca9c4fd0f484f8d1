// Stands in for NiceVideoPlayer's INiceVideoPlayer (com.xiao.nicevideoplayer, a fork of the public
// NiceVieoPlayer; not served here): what a controller calls on its player, written from the callers.
package com.xiao.nicevideoplayer;

import java.util.Map;

public interface INiceVideoPlayer {

    void setUp(String url, Map<String, String> headers);

    /**
     * Starts from idle: preparing, prepared, then playing. Ignored in any other state.
     */
    void start();

    /**
     * Like start(), but playing begins at position (ms).
     */
    void start(long position);

    /**
     * Resumes after a pause, or plays again from the start after completion or an error.
     */
    void restart();

    void pause();

    void release();

    boolean isIdle();

    boolean isPlaying();

    boolean isPaused();

    boolean isBufferingPlaying();

    boolean isBufferingPaused();

    boolean isFullScreen();

    void enterFullScreen();

    boolean exitFullScreen();

    /** In ms; 0 until prepared. */
    long getDuration();

    /** In ms. */
    long getCurrentPosition();

    int getBufferPercentage();
}
