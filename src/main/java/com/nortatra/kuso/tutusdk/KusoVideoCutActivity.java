package com.nortatra.kuso.tutusdk;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.nortatra.kuso.R;
import com.nortatra.kuso.model.KusoBreakPointStatusBean;
import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.alritro.utils.IntentNavigator;
import com.nortatra.kuso.utils.immersion.ThemeUtils;

import org.lasque.tusdk.api.movie.postproc.muxer.TuSDKMovieSplicer;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.core.utils.image.AlbumHelper;
import org.lasque.tusdk.core.view.TuSdkViewHelper;

import java.io.File;
import java.util.Collections;

/**
 * 视频裁剪：录制或导入之后，选择保留的起止时间，再去完善信息发布。
 * A range short of the whole clip is cut into a file of its own, which goes on to publishing; the
 * whole clip goes on as it is.
 */
public class KusoVideoCutActivity extends BaseActivity {

    private String videoPath;
    /**
     * Milliseconds.
     */
    private int durationMs;
    private int startMs;
    private int endMs;
    /**
     * 1 portrait, 2 landscape, 3 square, as VideoInformationActivity takes it.
     */
    private int portrait = 1;

    private TextView backButton;
    private TextView nextButton;
    private TextView rangeText;
    private SeekBar startBar;
    private SeekBar endBar;

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kuso_activity_video_cut;
    }

    @Override
    public void initView() {
        View statusBarView = findViewById(R.id.status_bar_view);
        if (ThemeUtils.isLightStatusBar()) {
            statusBarView.setBackgroundResource(R.color.white);
        } else {
            statusBarView.setBackgroundResource(R.color.black);
        }
        immersionBar.statusBarView(statusBarView).init();

        videoPath = getIntent().getStringExtra("cut_video_path");
        readVideoInfo();
        startMs = 0;
        endMs = durationMs;

        backButton = (TextView) findViewById(R.id.lsq_back);
        backButton.setOnClickListener(safeClickListener);
        nextButton = (TextView) findViewById(R.id.lsq_next);
        nextButton.setOnClickListener(safeClickListener);
        rangeText = (TextView) findViewById(R.id.lsq_range_text);

        startBar = (SeekBar) findViewById(R.id.lsq_start_bar);
        endBar = (SeekBar) findViewById(R.id.lsq_end_bar);
        startBar.setMax(durationMs);
        endBar.setMax(durationMs);
        startBar.setProgress(startMs);
        endBar.setProgress(endMs);
        startBar.setOnSeekBarChangeListener(rangeChangeListener);
        endBar.setOnSeekBarChangeListener(rangeChangeListener);
        showRange();
    }

    /**
     * Length and frame size come from the file where it can be read. Otherwise they come from
     * what the recorder saved for this path: its seconds, and full screen (portrait) or 1:1.
     */
    private void readVideoInfo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            durationMs = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            portrait = height == width ? 3 : height > width ? 1 : 2;
        } catch (Exception e) {
            e.printStackTrace();
            String statusStr = SPUtils.getInstance().getString("record_break_point_status");
            if (!TextUtils.isEmpty(statusStr)) {
                KusoBreakPointStatusBean status = new Gson().fromJson(statusStr, KusoBreakPointStatusBean.class);
                if (TextUtils.equals(status.getRecordPath(), videoPath)) {
                    durationMs = (int) (status.getRecordTime() * 1000);
                    portrait = status.isScreenModel() ? 1 : 3;
                }
            }
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The start never passes the end and the end never comes before the start.
     */
    private SeekBar.OnSeekBarChangeListener rangeChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (seekBar == startBar) {
                startMs = Math.min(progress, endMs);
                if (startMs != progress) startBar.setProgress(startMs);
            } else if (seekBar == endBar) {
                endMs = Math.max(progress, startMs);
                if (endMs != progress) endBar.setProgress(endMs);
            }
            showRange();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    private void showRange() {
        rangeText.setText(formatDuration(startMs) + " - " + formatDuration(endMs) + "  共" + formatDuration(endMs - startMs));
    }

    private View.OnClickListener safeClickListener = new TuSdkViewHelper.OnSafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            if (v == nextButton && startMs == 0 && endMs == durationMs) {
                openVideoInformation(videoPath);
            } else if (v == nextButton) {
                cutRange();
            } else if (v == backButton) {
                finish();
            }
        }
    };

    /**
     * The chosen range is written to kuso_cut_<timestamp>.mp4 in the album directory by the
     * splicer, with the range as its one segment; the cut file then goes on.
     */
    private void cutRange() {
        TuSDKMovieSplicer.TuSDKMovieSegment segment = new TuSDKMovieSplicer.TuSDKMovieSegment();
        segment.sourceUri = Uri.parse(videoPath);
        segment.startMs = startMs;
        segment.endMs = endMs;
        segment.durationMs = durationMs;
        final TuSDKMovieSplicer.TuSDKMovieSplicerOption option = new TuSDKMovieSplicer.TuSDKMovieSplicerOption();
        option.savePath = new File(AlbumHelper.getAblumPath(), String.format("kuso_cut_%s.mp4", StringHelper.timeStampString())).toString();
        option.listener = new TuSDKMovieSplicer.TuSDKMovieSplicerListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onDone() {
                openVideoInformation(option.savePath);
            }

            @Override
            public void onError(TuSDKMovieSplicer.ErrorCode errorCode) {
                Toast.makeText(KusoVideoCutActivity.this, "裁剪失败", Toast.LENGTH_SHORT).show();
            }
        };
        new TuSDKMovieSplicer(option).start(Collections.singletonList(segment));
    }

    /**
     * The cut step stays open; VideoInformationActivity closes it when recording starts again.
     */
    private void openVideoInformation(String path) {
        IntentNavigator.getInstance().openVideoInformation(this, path, formatDuration(endMs - startMs), portrait, false);
    }

    /**
     * mm:ss, whole hours dropped, as the album formats lengths: 754000 ms gives 12:34.
     */
    private String formatDuration(int millis) {
        int seconds = millis / 1000;
        int minute = seconds % 3600 / 60;
        seconds %= 60;
        return (minute < 10 ? "0" + minute : "" + minute) + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);
    }
}
