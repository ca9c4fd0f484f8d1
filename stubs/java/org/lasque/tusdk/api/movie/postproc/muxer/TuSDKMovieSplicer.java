// Stand-in for TuSDK's org.lasque.tusdk.api.movie.postproc.muxer.TuSDKMovieSplicer (TuSDK is not
// served): joins movie files one after the other into the save path, on a thread of its own, and
// tells the listener on the main thread. With no muxer here the files' bytes are joined as they
// are (the recording stand-in writes small files).
package org.lasque.tusdk.api.movie.postproc.muxer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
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

    public void start(List<TuSDKMovieSegment> segments) {
        final List<File> files = new ArrayList<>();
        for (TuSDKMovieSegment segment : segments) files.add(new File(segment.sourceUri.getPath()));
        if (option.listener != null) option.listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ErrorCode error = splice(files);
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

    private ErrorCode splice(List<File> files) {
        for (File file : files) {
            if (!file.isFile()) return ErrorCode.InvalidDataSource;
        }
        File out = new File(option.savePath);
        out.getParentFile().mkdirs();
        try (OutputStream output = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                try (InputStream input = new FileInputStream(file)) {
                    int read;
                    while ((read = input.read(buffer)) != -1) output.write(buffer, 0, read);
                }
            }
        } catch (IOException e) {
            return ErrorCode.WriteFailed;
        }
        return null;
    }
}
