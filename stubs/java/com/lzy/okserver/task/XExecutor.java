// Stand-in for OkServer's com.lzy.okserver.task.XExecutor (OkServer is not served): the thread
// pool that runs download tasks, higher priority first, and tells its listeners on the main
// thread when no task is left waiting or running.
package com.lzy.okserver.task;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class XExecutor extends ThreadPoolExecutor {

    public interface OnAllTaskEndListener {
        void onAllTaskEnd();
    }

    private final List<OnAllTaskEndListener> listeners = new CopyOnWriteArrayList<>();
    /** Tasks handed in and not yet ended or taken back. */
    private final AtomicInteger pending = new AtomicInteger();

    /** Queued tasks must be Comparable to each other; the download tasks' runners are. */
    public XExecutor(int poolSize) {
        super(poolSize, poolSize, 1, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }

    @Override
    public void setCorePoolSize(int corePoolSize) {
        if (corePoolSize > getMaximumPoolSize()) setMaximumPoolSize(corePoolSize);
        super.setCorePoolSize(corePoolSize);
    }

    @Override
    public void execute(Runnable command) {
        pending.incrementAndGet();
        super.execute(command);
    }

    @Override
    public boolean remove(Runnable task) {
        boolean removed = super.remove(task);
        if (removed) taskEnded();
        return removed;
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        taskEnded();
    }

    private void taskEnded() {
        if (pending.decrementAndGet() != 0) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (OnAllTaskEndListener listener : new ArrayList<>(listeners)) listener.onAllTaskEnd();
            }
        });
    }

    public void addOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.add(listener);
    }

    public void removeOnAllTaskEndListener(OnAllTaskEndListener listener) {
        listeners.remove(listener);
    }
}
