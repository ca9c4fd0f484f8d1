// Stand-in for utilcode's com.blankj.utilcode.util.ThreadPoolUtils, which the served utilcode
// 1.30.7 no longer has: a thread pool of the given kind (0 fixed, 1 cached, otherwise single
// thread) over java.util.concurrent.
package com.blankj.utilcode.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtils {

    private final ExecutorService exec;

    public ThreadPoolUtils(int type, int corePoolSize) {
        if (type == 0) {
            exec = Executors.newFixedThreadPool(corePoolSize);
        } else if (type == 1) {
            exec = Executors.newCachedThreadPool();
        } else {
            exec = Executors.newSingleThreadExecutor();
        }
    }

    public void execute(Runnable command) {
        exec.execute(command);
    }
}
