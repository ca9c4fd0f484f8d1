// Stand-in for OkServer's com.lzy.okserver.download.DownloadTask (OkServer is not served): one
// download, run with okhttp on OkDownload's thread pool into the download folder under the name
// the url ends with. It resumes a paused file from where it stopped when the server answers a
// range, updates its Progress as bytes arrive, and calls its listeners on the main thread.
package com.lzy.okserver.download;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {

    /** Progress callbacks while loading come at most this often. */
    private static final long REFRESH_MS = 300;
    private static final AtomicLong SEQUENCE = new AtomicLong();

    public Progress progress;

    private final GetRequest<File> request;
    /** Touched on the main thread only. */
    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    private Runner runner;

    public DownloadTask(String tag, GetRequest<File> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.folder = OkDownload.getInstance().getFolder();
        progress.date = System.currentTimeMillis();
        this.request = request;
    }

    /** A task for a saved download. */
    public DownloadTask(Progress progress) {
        this.progress = progress;
        this.request = new GetRequest<>(progress.url);
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    /** Saves the download in DownloadManager, which then lists it. */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Replaces any listener registered with the same tag. */
    public DownloadTask register(DownloadListener listener) {
        listeners.put(listener.tag, listener);
        return this;
    }

    public void unRegister(String tag) {
        listeners.remove(tag);
    }

    /** Queues the download unless it is already waiting or loading. */
    public void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        progress.status = Progress.WAITING;
        progress.exception = null;
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners()) listener.onStart(progress);
            }
        });
        runner = new Runner();
        OkDownload.getInstance().getThreadPool().execute(runner);
    }

    /** Stops a waiting or loading download; start() resumes it. */
    public void pause() {
        if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) return;
        if (runner != null) OkDownload.getInstance().getThreadPool().remove(runner);
        progress.status = Progress.PAUSE;
        progress.speed = 0;
        postProgress();
    }

    public DownloadTask remove() {
        return remove(false);
    }

    /** Stops the download and forgets it (task list and DownloadManager); the file goes too if asked. */
    public DownloadTask remove(boolean isDeleteFile) {
        pause();
        if (isDeleteFile && progress.filePath != null) new File(progress.filePath).delete();
        DownloadManager.getInstance().delete(progress.tag);
        OkDownload.getInstance().removeTask(progress.tag);
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners()) listener.onRemove(progress);
                listeners.clear();
            }
        });
        return this;
    }

    private List<DownloadListener> listeners() {
        return new ArrayList<>(listeners.values());
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void postProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners()) listener.onProgress(progress);
            }
        });
    }

    /**
     * The file name comes only from the url's last path segment, or the current time in
     * milliseconds when that segment is empty or the url does not parse, and it is chosen before
     * any request is made. OkServer instead picks the name from the response, using its
     * Content-Disposition header first and the url only when that header gives none.
     */
    private static String fileNameOf(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        List<String> segments = httpUrl == null ? null : httpUrl.pathSegments();
        String name = segments == null ? "" : segments.get(segments.size() - 1);
        return name.isEmpty() ? String.valueOf(System.currentTimeMillis()) : name;
    }

    private void download() throws IOException {
        File folder = new File(progress.folder);
        folder.mkdirs();
        if (progress.fileName == null) progress.fileName = fileNameOf(progress.url);
        File file = new File(folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        long offset = file.exists() && file.length() == progress.currentSize ? progress.currentSize : 0;

        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request.build(offset)).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + progress.url);
            if (response.code() != 206) offset = 0;
            ResponseBody body = response.body();
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : offset + length;
            progress.currentSize = offset;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
                byte[] buffer = new byte[8192];
                long lastRefresh = System.currentTimeMillis();
                long bytesSinceRefresh = 0;
                int read;
                while (progress.status == Progress.LOADING && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    bytesSinceRefresh += read;
                    long now = System.currentTimeMillis();
                    if (now - lastRefresh >= REFRESH_MS) {
                        progress.speed = bytesSinceRefresh * 1000 / (now - lastRefresh);
                        if (progress.totalSize > 0) progress.fraction = progress.currentSize / (float) progress.totalSize;
                        bytesSinceRefresh = 0;
                        lastRefresh = now;
                        postProgress();
                    }
                }
            }
        }
        // Paused or removed meanwhile: pause() has told the listeners.
        if (progress.status != Progress.LOADING) return;
        progress.totalSize = progress.currentSize;
        progress.fraction = 1;
        progress.speed = 0;
        progress.status = Progress.FINISH;
        final File done = file;
        post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners()) listener.onFinish(done, progress);
            }
        });
    }

    /** Runs the download on the pool; the pool's queue takes higher priorities first, then the earlier start. */
    private class Runner implements Runnable, Comparable<Runner> {

        private final int priority = progress.priority;
        private final long sequence = SEQUENCE.incrementAndGet();

        @Override
        public void run() {
            if (progress.status != Progress.WAITING) return;
            progress.status = Progress.LOADING;
            postProgress();
            try {
                download();
            } catch (Exception e) {
                if (progress.status != Progress.LOADING) return;
                progress.status = Progress.ERROR;
                progress.speed = 0;
                progress.exception = e;
                post(new Runnable() {
                    @Override
                    public void run() {
                        for (DownloadListener listener : listeners()) listener.onError(progress);
                    }
                });
            }
        }

        @Override
        public int compareTo(Runner other) {
            if (priority != other.priority) return priority > other.priority ? -1 : 1;
            return sequence < other.sequence ? -1 : sequence > other.sequence ? 1 : 0;
        }
    }
}
