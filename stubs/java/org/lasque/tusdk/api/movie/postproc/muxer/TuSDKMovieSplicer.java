// Stand-in for TuSDK's org.lasque.tusdk.api.movie.postproc.muxer.TuSDKMovieSplicer (TuSDK is not
// served): joins movie files one after the other into the save path, on a thread of its own, and
// tells the listener on the main thread. With no muxer here the files' bytes are joined as they
// are (the recording stand-in writes small files); a segment given a time range and its clip's
// duration gives the bytes of that range, in proportion to the file's length.
package org.lasque.tusdk.api.movie.postproc.muxer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;

public class TuSDKMovieSplicer {

    public enum ErrorCode {
        InvalidDataSource, WriteFailed
    }

    public interface TuSDKMovieSplicerListener {
        void onStart();

        void onDone();

        void onError(ErrorCode errorCode);
    }

    public static class TuSDKMovieSegment {
        public Uri sourceUri;
        /** The part kept, in milliseconds of the clip's durationMs; without a duration, the whole file. */
        public long startMs;
        public long endMs;
        public long durationMs;
    }

    public static class TuSDKMovieSplicerOption {
        public String savePath;
        public TuSDKMovieSplicerListener listener;
    }

    private final TuSDKMovieSplicerOption option;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TuSDKMovieSplicer(TuSDKMovieSplicerOption option) {
        this.option = option;
    }

    public void start(final List<TuSDKMovieSegment> segments) {
        if (option.listener != null) option.listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ErrorCode error = splice(segments);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (option.listener == null) return;
                        if (error == null) option.listener.onDone();
                        else option.listener.onError(error);
                    }
                });
            }
        }).start();
    }

    private ErrorCode splice(List<TuSDKMovieSegment> segments) {
        for (TuSDKMovieSegment segment : segments) {
            if (!new File(segment.sourceUri.getPath()).isFile()) return ErrorCode.InvalidDataSource;
        }
        File out = new File(option.savePath);
        out.getParentFile().mkdirs();
        try (OutputStream output = new FileOutputStream(out)) {
            for (TuSDKMovieSegment segment : segments) {
                byte[] data = Files.readAllBytes(new File(segment.sourceUri.getPath()).toPath());
                int from = segment.durationMs > 0 ? (int) (data.length * segment.startMs / segment.durationMs) : 0;
                int to = segment.durationMs > 0 ? (int) (data.length * segment.endMs / segment.durationMs) : data.length;
                output.write(data, from, to - from);
            }
        } catch (IOException e) {
            return ErrorCode.WriteFailed;
        }
        return null;
    }
}
