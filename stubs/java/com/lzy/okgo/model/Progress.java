// Stand-in for OkGo's com.lzy.okgo.model.Progress (OkGo is not served): the state of one download
// that its task updates and its listeners and the download list read field by field.
package com.lzy.okgo.model;

import java.io.Serializable;

public class Progress implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** Share done, 0 to 1. */
    public float fraction;
    /** Bytes, -1 while unknown. */
    public long totalSize = -1;
    public long currentSize;
    /** Bytes per second. */
    public long speed;
    public int status = NONE;
    public int priority;
    public long date;
    public Serializable extra1;
    public Throwable exception;
}
