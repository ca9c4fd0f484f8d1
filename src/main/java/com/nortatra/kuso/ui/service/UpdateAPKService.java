/*
 * Downloads an APK from the URL in the start intent into a directory chosen in onCreate.
 * onStartCommand takes the file name from the last URL path segment. If that file already exists
 * it reports success at once; otherwise FileInitThread reads the content length and preallocates
 * the file. A main-looper handler then starts DownloadThread, which streams the body into the
 * file. Handler codes: 0 starts the download, 3 posts a StringPair of directory and file name on
 * EventBus and stops, 1 and 2 log a failure and stop. url, fileName and the static downloadDir are
 * shared between the service, the handler and both threads.
 */
package com.nortatra.kuso.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.nortatra.kuso.holder.StringPair;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class UpdateAPKService extends Service {
    private String url;
    /*   文件存储*/
    public static String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kusoapp/";
    private int fileLength;

    private DownloadThread downloadThread;
    private FileInitThread initThread;
    private String fileName = null;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
               /* 创建下载文件夹*/
        File file = new File(downloadDir);
        // The external folder is kept only if it reports readable and writable; otherwise a cache
        // directory is tried.
        if (file.canRead() && file.canWrite()) {
            LogUtils.e("download", "run: 下载保存路径 = " + downloadDir);
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();

                if (mkdirs) {
                    LogUtils.e("download", "run: 下载文件夹创建 成功");
                } else {
                    LogUtils.e("download", "run: 下载文件夹创建 失败");
                }
            }

        } else {
            // Below API 24, the app's external cache directory is tried first.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                if (getExternalCacheDir() != null && !TextUtils.isEmpty(getExternalCacheDir().getAbsolutePath())) {
                    downloadDir = getExternalCacheDir().getAbsolutePath();
                    File downLoad = new File(downloadDir);
                    if (downLoad.canRead() && downLoad.canWrite()) {
                        LogUtils.e("download", "run: 下载保存路径 = " + downloadDir);
                        if (!downLoad.exists()) {
                            boolean mkdirs = file.mkdirs();
                            if (mkdirs) {
                                LogUtils.e("download", "run: 下载文件夹创建成功");
                            } else {
                                LogUtils.e("download", "run: 下载文件夹创建 失败");
                            }
                        }
                        // Returning here keeps the external cache path and skips the internal
                        // cache fallback.
                        return;
                    }
                }
            }

            // Last fallback: downloadDir is assigned before the check, so it keeps the internal
            // cache path even if the check fails.
            downloadDir = getCacheDir().getAbsolutePath();
            File downLoad = new File(downloadDir);
            if (downLoad.canRead() && downLoad.canWrite()) {
                LogUtils.e("download", "run: 下载保存路径 = " + downloadDir);
                if (!downLoad.exists()) {
                    boolean mkdirs = file.mkdirs();
                    if (mkdirs) {
                        LogUtils.e("download", "run: 下载文件夹创建成功");
                    } else {
                        LogUtils.e("download", "run: 下载文件夹创建 失败");
                    }
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service may receive a null intent, in which case nothing is started.
        if (intent != null) {
            url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(url)) {
                // A URL ending in /files/app.apk gives "app.apk". With no slash, lastIndexOf is -1
                // and the whole string is used.
                fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                File file = new File(downloadDir, fileName);
                // An existing file counts as already downloaded: message 3 is sent with no network
                // access.
                if (file.exists()) {
                    handler.sendEmptyMessage(3);
                } else {
                    initThread = new FileInitThread(url);
                    initThread.start();
                }
            } else {
                // A missing URL goes through message 1, which logs and stops the service.
                handler.sendEmptyMessage(1);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 发送数据广播
     */
    public void sendDataBroadcast() {
        // Broadcast with action "data" and no extras, sent once the download thread starts.
        Intent intent = new Intent();
        intent.setAction("data");
        sendBroadcast(intent);
    }

    private void onProgress(long finished, long total) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On Android, Thread.stop throws UnsupportedOperationException, hence the catch. The
        // cancelled flag is set first, so the thread still sees it.
        if (initThread != null) {
            try {
                initThread.cancelled = true;
                initThread.interrupt();
                initThread.stop();

            } catch (Exception e) {

            }
        }

        if (downloadThread != null) {
            try {
                // The flag makes the read loop stop at its next chunk and delete the partial file.
                downloadThread.cancelled = true;
                downloadThread.stop();
                downloadThread.interrupt();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Bound to the main looper, so the worker threads' messages and the field updates they trigger
     * run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // If initialization was cancelled, the preallocated file is removed and no
                    // download starts.
                    if (initThread != null && initThread.cancelled) {
                        new File(downloadDir, fileName).delete();
                        break;
                    }
                    // obj is the Integer length boxed by FileInitThread's obtainMessage.
                    fileLength = (int) msg.obj;
                    downloadThread = new DownloadThread(url, fileLength);
                    downloadThread.start();
                    sendDataBroadcast();

                    break;
                case 3:
                    //下载成功
                    onProgress(100, 100);
                    EventBus.getDefault().post(new StringPair(downloadDir, fileName));
                    stopSelf();
                    break;
                case 1:
                case 2:
                    // 1 comes from initialization or a missing URL, and 2 from the download
                    // itself.
                    LogUtils.e("download", "download failed: " + msg.what);
                    stopSelf();
                    break;


            }
        }
    };


    /**
     * 初始化
     */
    private class FileInitThread extends Thread {
        /**
         * Volatile, so a write from onDestroy on the main thread is seen by this worker.
         */
        public volatile boolean cancelled = false;
        String url = "";

        public FileInitThread(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            // length stays -1 unless the response is 200. getContentLength gives -1 when the size
            // is unknown, so a non-200 response, an unknown size or a zero size all lead to
            // message 1.
            int length = -1;
            HttpURLConnection urlConnection = null;
            RandomAccessFile accessFile = null;
            try {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                // Only the connect timeout is set, to 3 seconds; reads have no timeout here.
                urlConnection.setConnectTimeout(3000);
                urlConnection.setRequestMethod("GET");
                int response = urlConnection.getResponseCode();
                if (response == 200) {
                    length = urlConnection.getContentLength();
                }
                if (length <= 0) {
                    handler.sendEmptyMessage(1);
                    return;
                }
                //创建下载文件夹
                File dir = new File(downloadDir);
                if (!dir.exists()) {
                    dir.mkdir();
                }

                // This overwrites the shared fileName that DownloadThread and the handler use
                // later.
                fileName = url.substring(url.lastIndexOf("/") + 1, url.length());


                // contains, not endsWith: a name like "download?id=5" falls back to the package
                // name plus ".apk", while "app.apk.zip" is kept.
                if (TextUtils.isEmpty(fileName) || !fileName.contains(".apk")) {
                    fileName = getPackageName() + ".apk";
                }

                // 创建本地下载文件
                File file = new File(dir, fileName);
                // "rwd" writes file content to the device synchronously. setLength makes the file
                // full size before any byte is downloaded.
                accessFile = new RandomAccessFile(file, "rwd");
                accessFile.setLength(length);
                // The int length is boxed into obj for handler case 0.
                handler.obtainMessage(0, length).sendToTarget();
            } catch (Exception e) {
                handler.sendEmptyMessage(1);
                e.printStackTrace();
            } finally {
                // On the early return or a failed open, a field may still be null; the resulting
                // exception is caught and printed.
                try {
                    urlConnection.disconnect();
                    accessFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 下载数据线程
     */
    class DownloadThread extends Thread {
        String url;
        int totalLength;

        public DownloadThread(String url, int totalLength) {
            this.url = url;
            this.totalLength = totalLength;
        }

        public volatile boolean cancelled = false;

        /**
         * Starts true and becomes false on cancellation, a bad response or an exception; it
         * decides both the success message and the deletion in finally.
         */
        boolean completed = true;

        @Override
        public void run() {
            HttpURLConnection urlConnection = null;
            InputStream inputStream = null;
            RandomAccessFile accessFile = null;
            try {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                urlConnection.setConnectTimeout(3000);
                urlConnection.setRequestMethod("GET");
                // The range is inclusive, bytes 0 to totalLength; either a 206 or a 200 response
                // is accepted below.
                urlConnection.setRequestProperty("Range", "bytes=0-" + totalLength);
                File file = new File(downloadDir, fileName);
                accessFile = new RandomAccessFile(file, "rwd");
                // Writing starts at offset 0 and overwrites the preallocated file.
                accessFile.seek(0);
                // This local shadows the field: the local counts bytes written, while
                // this.totalLength is the expected size.
                long totalLength = 0;
                int response = urlConnection.getResponseCode();
                //Partial content.
                if (response == 206 || response == 200) {
                    inputStream = urlConnection.getInputStream();
                    byte[] data = new byte[1024 * 4];
                    int len = -1;
                    long time = System.currentTimeMillis();
                    long speed = 0;
                    // The loop reads 4 KiB chunks. Cancellation is checked after each read and
                    // before writing, so at most one more chunk is read.
                    while ((len = inputStream.read(data)) != -1) {
                        if (cancelled) {
                            completed = false;
                            break;
                        }
                        accessFile.write(data, 0, len);
                        totalLength += len;
                        speed += len;
                        long timeX = System.currentTimeMillis();
                        //每1秒回调一次进度
                        int timeDis = 1000;

                        // Progress is logged at most about once a second. speed holds the bytes
                        // since the last report, so 524288 bytes means about 512 KiB per second.
                        if ((timeX - time) > timeDis) {
                            time = timeX;
                            onProgress(totalLength, this.totalLength);
                            Log.i("download", "mFinished==" + totalLength);
                            Log.i("download", "length==" + this.totalLength);
                            Log.i("download", "speed==" + speed);
                            speed = 0;
                        }
                    }
                    // Success only means the stream ended without cancellation; the byte count is
                    // not compared with the expected size.
                    if (completed) {
                        handler.sendEmptyMessage(3);
                        Log.i("download", "下载完成了。。。");
                        //下载完成
                    }
                } else {
                    Log.i("download", "下载出错了。。。");
                    completed = false;
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                completed = false;
                handler.sendEmptyMessage(2);
                e.printStackTrace();
            } finally {
                try {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    if (accessFile != null) {
                        accessFile.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Deleting the partial file keeps the existence check in onStartCommand from
                // treating it as a finished download.
                if (!completed) {
                    new File(downloadDir, fileName).delete();
                }
            }
        }
    }
}
