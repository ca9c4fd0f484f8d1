// Stand-in for TuSDK's org.lasque.tusdk.core.utils.hardware.TuSDKRecordVideoCamera (TuSDK is not
// served). Recording is timed on the main thread's clock (SystemClock.elapsedRealtime) in
// fragments: start and pause open and close one, popVideoFragment drops the last, and the time
// limit closes the last one at the maximum. Saving writes a small file that records what was
// shot (length, filter, sticker) into the album or the app's cache and hands its path back in a
// TuSDKVideoResult. The delegate hears, on the main thread, of state, progress (share of the
// maximum, seconds) and failures.
package org.lasque.tusdk.core.utils.hardware;

import android.content.Context;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import org.lasque.tusdk.core.encoder.video.TuSDKVideoEncoderSetting;
import org.lasque.tusdk.core.utils.StringHelper;
import org.lasque.tusdk.core.utils.image.AlbumHelper;
import org.lasque.tusdk.core.video.TuSDKVideoCaptureSetting;
import org.lasque.tusdk.core.video.TuSDKVideoResult;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

public class TuSDKRecordVideoCamera extends TuSDKVideoCamera {

    public enum RecordState {
        Recording, Paused, RecordCompleted, Saving
    }

    public enum RecordError {
        InvalidRecordingTime, MoreMaxDuration, SaveFailed
    }

    /** Normal: a tap starts and a tap stops; Keep: each touch starts or pauses. */
    public enum RecordMode {
        Normal, Keep
    }

    public interface TuSDKRecordVideoCameraDelegate {
        void onMovieRecordComplete(TuSDKVideoResult result);

        void onMovieRecordProgressChanged(float progress, float durationTime);

        void onMovieRecordStateChanged(RecordState state);

        void onMovieRecordFailed(RecordError error);
    }

    private static final long TICK_MS = 100;

    private TuSDKRecordVideoCameraDelegate videoDelegate;
    private RecordMode recordMode = RecordMode.Normal;
    private int minRecordingTime;
    private int maxRecordingTime;
    private boolean saveToAlbum;
    private TuSDKVideoEncoderSetting videoEncoderSetting = TuSDKVideoEncoderSetting.getDefaultRecordSetting();
    /** Milliseconds of each closed fragment. */
    private final List<Long> fragments = new ArrayList<>();
    /** When the open fragment began, -1 while none is open. */
    private long fragmentStart = -1;
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    public TuSDKRecordVideoCamera(Context context, TuSDKVideoCaptureSetting setting, RelativeLayout cameraView) {
        super(context, setting, cameraView);
    }

    public void setVideoDelegate(TuSDKRecordVideoCameraDelegate delegate) {
        videoDelegate = delegate;
    }

    public void setRecordMode(RecordMode mode) {
        recordMode = mode;
    }

    public RecordMode getRecordMode() {
        return recordMode;
    }

    /** Seconds. */
    public void setMinRecordingTime(int seconds) {
        minRecordingTime = seconds;
    }

    public int getMinRecordingTime() {
        return minRecordingTime;
    }

    /** Seconds; 0 sets no limit. */
    public void setMaxRecordingTime(int seconds) {
        maxRecordingTime = seconds;
    }

    public void setSaveToAlbum(boolean saveToAlbum) {
        this.saveToAlbum = saveToAlbum;
    }

    public void setVideoEncoderSetting(TuSDKVideoEncoderSetting setting) {
        videoEncoderSetting = setting;
    }

    public boolean isRecording() {
        return fragmentStart >= 0;
    }

    /** Whole seconds recorded so far. */
    public int getMovieDuration() {
        return (int) (recordedMillis() / 1000);
    }

    private long closedMillis() {
        long total = 0;
        for (long fragment : fragments) total += fragment;
        return total;
    }

    /** Closed fragments and the open one, never beyond the maximum. */
    private long recordedMillis() {
        long total = closedMillis();
        if (isRecording()) total += SystemClock.elapsedRealtime() - fragmentStart;
        return maxRecordingTime > 0 ? Math.min(total, maxMillis()) : total;
    }

    private long maxMillis() {
        return maxRecordingTime * 1000L;
    }

    public void startRecording() {
        if (isRecording()) return;
        if (maxRecordingTime > 0 && recordedMillis() >= maxMillis()) {
            fail(RecordError.MoreMaxDuration);
            return;
        }
        fragmentStart = SystemClock.elapsedRealtime();
        notifyState(RecordState.Recording);
        mainHandler.postDelayed(ticker, TICK_MS);
    }

    public void pauseRecording() {
        if (!isRecording()) return;
        closeFragment();
        notifyState(RecordState.Paused);
    }

    /** Ends the recording and saves it. */
    public void stopRecording() {
        finishRecording();
    }

    /** Closes any open fragment and saves what was recorded. */
    public void finishRecording() {
        if (isRecording()) closeFragment();
        save();
    }

    /** Drops the last closed fragment. */
    public void popVideoFragment() {
        if (!isRecording() && !fragments.isEmpty()) fragments.remove(fragments.size() - 1);
    }

    private void closeFragment() {
        fragments.add(recordedMillis() - closedMillis());
        fragmentStart = -1;
        mainHandler.removeCallbacks(ticker);
    }

    private void tick() {
        if (!isRecording()) return;
        if (maxRecordingTime > 0 && recordedMillis() >= maxMillis()) {
            closeFragment();
            notifyProgress();
            notifyState(RecordState.RecordCompleted);
            return;
        }
        notifyProgress();
        mainHandler.postDelayed(ticker, TICK_MS);
    }

    private void notifyProgress() {
        long recorded = recordedMillis();
        float progress = maxRecordingTime > 0 ? recorded / (float) maxMillis() : 0;
        if (videoDelegate != null) videoDelegate.onMovieRecordProgressChanged(progress, recorded / 1000f);
    }

    private void notifyState(RecordState state) {
        if (videoDelegate != null) videoDelegate.onMovieRecordStateChanged(state);
    }

    private void fail(RecordError error) {
        if (videoDelegate != null) videoDelegate.onMovieRecordFailed(error);
    }

    private void save() {
        long recorded = recordedMillis();
        if (recorded == 0 || recorded < minRecordingTime * 1000L) {
            fail(RecordError.InvalidRecordingTime);
            return;
        }
        notifyState(RecordState.Saving);
        File dir = saveToAlbum ? AlbumHelper.getAblumPath() : context.getCacheDir();
        File file = new File(dir, "lsq_" + StringHelper.timeStampString() + ".mp4");
        try (Writer out = new FileWriter(file)) {
            out.write("duration_ms=" + recorded + "\n");
            out.write("fragments=" + fragments.size() + "\n");
            out.write("size=" + videoEncoderSetting.videoSize + "\n");
            out.write("filter=" + (getFilterWrap() == null ? "" : getFilterWrap().getCode()) + "\n");
            out.write("sticker=" + (getLiveSticker() == null ? "" : getLiveSticker().groupId) + "\n");
        } catch (IOException e) {
            fail(RecordError.SaveFailed);
            return;
        }
        fragments.clear();
        TuSDKVideoResult result = new TuSDKVideoResult();
        result.videoPath = file;
        if (videoDelegate != null) videoDelegate.onMovieRecordComplete(result);
    }

    @Override
    public void destroy() {
        if (isRecording()) closeFragment();
        super.destroy();
    }
}
