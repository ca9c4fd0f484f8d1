/*
 * Keeps one lazily created manager that runs UploadTasks on a fixed pool of five threads, all
 * sharing one OkHttp client. submit hands the client to a task, marks it waiting and records the
 * task and its Future under the task's name. cancel only sets status 6, which the task's own loop
 * checks before each chunk. getTask returns a stored task or registers a blank one under the given
 * name.
 */
package com.nortatra.kuso.ui.upload;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class UploadManager {

    static volatile UploadManager instance;

    private OkHttpClient client;
    private int threadCount = 5;
    private ExecutorService executor;
    private Map<String, Future> futures;
    private Map<String, UploadTask> tasks;

    public UploadManager() {
        initClient();
        executor = Executors.newFixedThreadPool(threadCount);
        futures = new HashMap<>();
        tasks = new HashMap<>();
    }

    /**
     * Synchronized so that two threads which both see a null instance in getInstance still create
     * only one manager; the volatile field makes the new object visible to them.
     */
    private synchronized static void createInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
    }

    public final static UploadManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private void initClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Each timeout is 1000 seconds, roughly 16.7 minutes, and applies separately to
        // connecting, reading and writing.
        builder.connectTimeout(1000, TimeUnit.SECONDS);
        builder.readTimeout(1000, TimeUnit.SECONDS);
        builder.writeTimeout(1000, TimeUnit.SECONDS);
        client = builder.build();
    }

    public void submit(UploadTask task) {
        // Only a task in status 2 is ignored. Any other status, including finished or cancelled,
        // lets the task be submitted again, and the stored task and Future under the same name are
        // overwritten.
        if (task != null && !isUploading(task)) {
            task.setClient(client);
            // waiting
            task.setStatus(1);

            //add task in memory
            tasks.put(task.getName(), task);
            //submit task by thread
            Future future = executor.submit(task);
            futures.put(task.getName(), future);
        }
    }


    private boolean isUploading(UploadTask task) {
        // 2 = uploading
        return task != null && task.getStatus() == 2;
    }

    public void cancel(String name) {
        UploadTask task = tasks.get(name);
        if (task != null) {
            // cancelled
            task.setStatus(6);
        }
    }

    public UploadTask getTask(String name) {
        UploadTask task = tasks.get(name);
        if (task == null) {
            // The new task comes from an empty builder, so its own name and url stay null; it can
            // be reached only through the key passed here.
            task = configure(new UploadTask.UploadTaskBuilder().build());
            tasks.put(name, task);
        }
        return task;
    }

    private UploadTask configure(UploadTask task) {
        UploadTask.UploadTaskBuilder config = new UploadTask.UploadTaskBuilder()
                .setStatus(task.getStatus())
                .setFilePath(task.getFilePath())
                .setUrl(task.getUrl())
                .setName(task.getName());
        // setConfig only stores the builder. The task's fields were copied from its builder at
        // construction and are not changed here.
        task.setConfig(config);
        return task;
    }

}
