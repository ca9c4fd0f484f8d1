/*
 * Plays a cached video file full-screen with a NiceVideoPlayer. start launches the activity with
 * the CacheMovieTable as an extra. onCreate hides the title and status bar, binds the player and
 * calls initPlayer, which attaches a TxCacheController that finishes the activity on close, points
 * the player at the local file and schedules playback 500 ms later. onStop cancels a start that
 * has not yet run and releases the player, and onStart schedules it again if it was cancelled.
 */
package com.nortatra.kuso.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortatra.kuso.R;
import com.nortatra.kuso.table.CacheMovieTable;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxCacheController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

public class PlayCacheVideoActivity extends AppCompatActivity {

    @BindView(R.id.nice_play)
    NiceVideoPlayer nice_play;
    CacheMovieTable cacheMovie;

    /**
     * The table travels as a Serializable extra under the key that initPlayer reads back.
     */
    public static void start(Context context, CacheMovieTable cache) {
        Intent intent = new Intent(context, PlayCacheVideoActivity.class);
        intent.putExtra("movieTable", cache);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_cache);
        ButterKnife.bind(this);
        initPlayer();
    }

    TxCacheController controller;
    private Runnable startRunnable;
    private boolean startPending;

    private void initPlayer() {
        // Without this extra, cacheMovie is null and the title lookup below throws.
        cacheMovie = (CacheMovieTable) getIntent().getSerializableExtra("movieTable");
        controller = new TxCacheController(this);
        controller.setCloseActListener(new TxCacheController.OnCloseActListener() {
            @Override
            public void onCloseAct() {
                finish();
            }
        });
        controller.setTitle(cacheMovie.getVideoName());
        nice_play.setController(controller);
        nice_play.setUp(cacheMovie.getLocalPath(), null);
        startRunnable = new Runnable() {
            @Override
            public void run() {
                // Clearing the field before starting marks the start as done, so onStop will not
                // record it as pending.
                startRunnable = null;
                nice_play.start();
            }
        };
        nice_play.postDelayed(startRunnable, 500);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first onStart after onCreate the flag is still false, so the start posted there
        // is not posted twice.
        if (startPending) {
            startPending = false;
            nice_play.postDelayed(startRunnable, 500);
        }
    }


    @Override
    protected void onStop() {
        // removeCallbacks always returns true; a start still pending keeps its runnable.
        startPending = startRunnable != null;
        nice_play.removeCallbacks(startRunnable);
        nice_play.release();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }
}
