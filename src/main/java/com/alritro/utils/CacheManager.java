package com.alritro.utils;

import android.app.Activity;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Size and clearing of the app's cache folders (internal and external cache, where Glide's disk
 * cache also lives).
 */
public class CacheManager {

    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /**
     * Total size in megabytes with at most two decimals, e.g. "12.5M"; an empty cache gives "0M",
     * the text the settings screen shows after clearing.
     */
    public String getCacheSize(Activity activity) {
        long size = getSize(activity.getCacheDir()) + getSize(activity.getExternalCacheDir());
        return new DecimalFormat("0.##").format(size / 1024f / 1024f) + "M";
    }

    public void clearAllCache(Activity activity) {
        deleteContents(activity.getCacheDir());
        deleteContents(activity.getExternalCacheDir());
    }

    private long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir but keeps dir itself.
     */
    private void deleteContents(File dir) {
        if (dir == null) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
