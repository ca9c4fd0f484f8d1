// Stand-in for OkGo's com.lzy.okgo.db.DownloadManager (OkGo is not served): the store of saved
// downloads, kept in memory for the life of the process, in the order they were first saved.
package com.lzy.okgo.db;

import com.lzy.okgo.model.Progress;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, Progress> store = new LinkedHashMap<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Saves the download, or replaces the one saved under the same tag. */
    public synchronized void replace(Progress progress) {
        store.put(progress.tag, progress);
    }

    public synchronized void delete(String tag) {
        store.remove(tag);
    }

    public synchronized List<Progress> getAll() {
        return new ArrayList<>(store.values());
    }

    public synchronized List<Progress> getFinished() {
        List<Progress> list = new ArrayList<>();
        for (Progress progress : store.values()) {
            if (progress.status == Progress.FINISH) list.add(progress);
        }
        return list;
    }

    public synchronized List<Progress> getDownloading() {
        List<Progress> list = new ArrayList<>();
        for (Progress progress : store.values()) {
            if (progress.status != Progress.FINISH) list.add(progress);
        }
        return list;
    }
}
