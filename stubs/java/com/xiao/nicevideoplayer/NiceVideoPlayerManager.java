// Stands in for NiceVideoPlayer's NiceVideoPlayerManager (com.xiao.nicevideoplayer, a fork of the
// public NiceVieoPlayer; not served here): keeps the one player that plays, written from the callers.
package com.xiao.nicevideoplayer;

/**
 * Only one player plays at a time: a player that starts becomes the current one and the previous
 * current player is released.
 */
public class NiceVideoPlayerManager {

    /**
     * The list position whose player is playing, kept by the app's adapters; -1 means none.
     */
    public static int playingPosition = -1;

    private static NiceVideoPlayerManager instance;

    private NiceVideoPlayer currentPlayer;

    private NiceVideoPlayerManager() {
    }

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    public NiceVideoPlayer getCurrentNiceVideoPlayer() {
        return currentPlayer;
    }

    public void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (currentPlayer != player) {
            releaseNiceVideoPlayer();
            currentPlayer = player;
        }
    }

    /**
     * Pauses the current player if it plays, e.g. when its screen stops.
     */
    public void suspendNiceVideoPlayer() {
        if (currentPlayer != null && (currentPlayer.isPlaying() || currentPlayer.isBufferingPlaying())) {
            currentPlayer.pause();
        }
    }

    /**
     * Resumes the current player if it is paused, e.g. when its screen comes back.
     */
    public void resumeNiceVideoPlayer() {
        if (currentPlayer != null && (currentPlayer.isPaused() || currentPlayer.isBufferingPaused())) {
            currentPlayer.restart();
        }
    }

    public void releaseNiceVideoPlayer() {
        if (currentPlayer != null) {
            currentPlayer.release();
            currentPlayer = null;
        }
    }

    /**
     * Leaves full screen if the current player is in it. True means the back press was used.
     */
    public boolean onBackPressd() {
        if (currentPlayer != null && currentPlayer.isFullScreen()) {
            return currentPlayer.exitFullScreen();
        }
        return false;
    }
}
