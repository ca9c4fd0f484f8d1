/*
 * Loops a cached video as a live wallpaper and offers static helpers around it: a sound on/off
 * flag kept in SPUtils, launchers for the system live-wallpaper preview and the wallpaper chooser,
 * and one that sets the video's first frame as a still wallpaper. The engine and
 * setSplashAsWallpaper both pick the video through videoPath(). Each engine builds its MediaPlayer
 * when its surface is created, starts or pauses it as visibility changes, and releases it when the
 * surface goes. The sound flag is read when the player is prepared and on each show, so mute() or
 * unmute() takes effect at the next show.
 */
package com.nortatra.kuso.ui.service;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.blankj.utilcode.util.SPUtils;
import com.nortatra.kuso.table.CacheMovieTable;

import java.io.IOException;
import java.util.List;

/**
 * Live wallpaper that loops the newest downloaded video. Its sound follows SP
 * "will_paper_voice_open" (default on), read each time the wallpaper becomes visible.
 */
public class VideoLiveWallpaperService extends WallpaperService {

    /**
     * Kept in SPUtils' default store; a missing entry counts as sound on, because applyVoice reads
     * it with default true.
     */
    private static final String KEY_VOICE_OPEN = "will_paper_voice_open";

    /**
     * Only writes the flag; a running engine applies it at its next onVisibilityChanged(true), not
     * immediately.
     */
    public static void mute(Context context) {
        SPUtils.getInstance().put(KEY_VOICE_OPEN, false);
    }

    public static void unmute(Context context) {
        SPUtils.getInstance().put(KEY_VOICE_OPEN, true);
    }

    /**
     * Opens the system's live wallpaper preview with this service chosen.
     */
    public static void openLiveWallpaperPicker(Activity activity) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(activity, VideoLiveWallpaperService.class));
        // startActivity throws ActivityNotFoundException where no activity on the device handles
        // this action.
        activity.startActivity(intent);
    }

    /**
     * Sets the first frame of the wallpaper video as a static wallpaper.
     */
    public static void setSplashAsWallpaper(Activity activity) {
        // Nothing cached leaves the current wallpaper unchanged.
        String path = videoPath();
        if (path == null) {
            return;
        }
        // The inner try releases the retriever whether or not decoding works; the outer catch
        // swallows I/O and runtime failures, such as a bad path in setDataSource or a failing
        // setBitmap, so the call ends quietly with only a stack trace.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            try {
                retriever.setDataSource(path);
                // Frame at time 0 microseconds; a null frame, when none can be decoded, leaves the
                // wallpaper as it was.
                Bitmap frame = retriever.getFrameAtTime(0);
                if (frame != null) {
                    WallpaperManager.getInstance(activity).setBitmap(frame);
                }
            } finally {
                retriever.release();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    public static void openWallpaperPicker(Activity activity) {
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), "选择壁纸"));
    }

    /**
     * Local file of the newest download, or null when nothing has been downloaded.
     */
    private static String videoPath() {
        // An empty cache gives null, which both callers treat as nothing to play; otherwise the
        // first row's stored local path is returned as it is.
        List<CacheMovieTable> videos = CacheMovieTable.getCacheData();
        return videos.isEmpty() ? null : videos.get(0).getLocalPath();
    }

    @Override
    public Engine onCreateEngine() {
        // Each call builds a new engine with its own player, so a preview and the active wallpaper
        // do not share playback.
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        /**
         * Null before the surface exists, when no video is cached, after a failed prepare and
         * after the surface is destroyed; the other callbacks check for null before using it.
         */
        private MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            String path = videoPath();
            if (path == null) {
                return;
            }
            player = new MediaPlayer();
            player.setSurface(holder.getSurface());
            player.setLooping(true);
            try {
                player.setDataSource(path);
                // Prepared synchronously; on IOException the half-built player is released and
                // nulled, so later callbacks do nothing.
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                player.release();
                player = null;
                return;
            }
            applyVoice();
            // The surface may be created while the wallpaper is hidden; in that case
            // onVisibilityChanged starts playback later.
            if (isVisible()) {
                player.start();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) {
                return;
            }
            if (visible) {
                // The flag is read again on each show, so a change made while hidden applies here.
                applyVoice();
                player.start();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            if (player != null) {
                player.release();
                // Nulling keeps onVisibilityChanged from calling into a released player.
                player = null;
            }
        }

        private void applyVoice() {
            // The flag set gives volume 1.0 on both channels, unset gives 0.0; playback goes on
            // either way.
            float volume = SPUtils.getInstance().getBoolean(KEY_VOICE_OPEN, true) ? 1f : 0f;
            player.setVolume(volume, volume);
        }
    }
}
