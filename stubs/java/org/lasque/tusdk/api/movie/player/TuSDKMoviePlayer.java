// Stand-in for TuSDK's org.lasque.tusdk.api.movie.player.TuSDKMoviePlayer (TuSDK is not served): no
// video is decoded here; the player keeps the movie, the surface and the looping flag, goes
// through its play states and tells its delegate of each.
package org.lasque.tusdk.api.movie.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceView;

public class TuSDKMoviePlayer {

    public enum PlayerState {
        INITIALIZED, PLAYING, STOPPED
    }

    public interface TuSDKMoviePlayerDelegate {
        void onStateChanged(PlayerState state);

        void onVideSizeChanged(MediaPlayer mp, int width, int height);

        void onProgress(int millisecond);

        void onCompletion();

        void onSeekComplete();
    }

    private TuSDKMoviePlayerDelegate delegate;
    private PlayerState state;
    private boolean looping;
    private Uri uri;
    private SurfaceView surfaceView;

    public static TuSDKMoviePlayer createMoviePlayer() {
        return new TuSDKMoviePlayer();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void initVideoPlayer(Context context, Uri uri, SurfaceView surfaceView) {
        this.uri = uri;
        this.surfaceView = surfaceView;
        setState(PlayerState.INITIALIZED);
    }

    public void setDelegate(TuSDKMoviePlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public void start() {
        if (uri != null) setState(PlayerState.PLAYING);
    }

    public void stop() {
        if (state == PlayerState.PLAYING) setState(PlayerState.STOPPED);
    }

    /** Stops and lets go of the movie, the surface and the delegate. */
    public void destory() {
        stop();
        uri = null;
        surfaceView = null;
        delegate = null;
    }

    private void setState(PlayerState newState) {
        state = newState;
        if (delegate != null) delegate.onStateChanged(newState);
    }
}
