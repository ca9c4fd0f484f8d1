// Stand-in for OkServer's com.lzy.okserver.download.DownloadListener (OkServer is not served): the
// callbacks of one download, called on the main thread; a task keeps one listener per tag.
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

public abstract class DownloadListener {

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    /** The task was started and waits for a thread. */
    public abstract void onStart(Progress progress);

    /** Sizes, speed or status changed (running, paused). */
    public abstract void onProgress(Progress progress);

    /** The download failed; progress.exception tells why. */
    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
