/*
 * Uploads one file as a sequence of 1 MiB multipart POSTs on an executor thread, then posts title,
 * intro, length, type and cover image to a video API. The status field drives the flow: 1 waiting,
 * 2 uploading, 4 error, 5 finished, 6 cancelled. run writes status, and notifyHandler sends its
 * current value as the message code to a main-thread Handler. That handler calls the
 * UploadListener and updates the saved progress row for filePath. The task is configured through
 * UploadTaskBuilder and gets its HTTP client from UploadManager.submit. It can start from a later
 * chunk through blobIndex, which the loop treats as 1-based.
 */
package com.nortatra.kuso.ui.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.KusoApplication;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.table.UpLoadingVideoTable;
import com.alritro.utils.BaseObserver;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class UploadTask implements Runnable {
    private String name;//上传文件的名称，默认使用上传地址
    private String url;//上传地址
    private String filePath;//上传文件路径
    private OkHttpClient client;//OkHttp3网络请求客户端
    /**
     * Volatile because run reads it on a worker thread while UploadManager.cancel writes it from
     * another; writes that must not be lost go through synchronized blocks.
     */
    private volatile int status;//任务状态
    private static String accessMode = "rwd";// read/write, content synced
    /**
     * Chunk n starts at byte (n - 1) * 1048576, and the loop ends once this index passes
     * totalBlobs.
     */
    private int blobIndex;//当前上传的文件分片索引
    private int totalBlobs;//总共的文件分片数
    private int totalCount;
    private int failureCode;
    private String fileName;
    private UploadTaskBuilder config;
    private String remotePath;//返回的远程视频地址
    private UploadListener listener;//消息监听器


    private String title;
    private String intro;
    private String timelen;
    private String picPath;
    private int videoType;
    private boolean deleteWhenDone;


    private UploadTask(UploadTaskBuilder config) {
        this.config = config;
        // A default client, which UploadManager.submit replaces with its shared long-timeout
        // client.
        this.client = new OkHttpClient();
        this.name = this.config.name;
        this.url = this.config.url;
        this.filePath = this.config.filePath;
        this.status = this.config.status;
        this.blobIndex = this.config.blobIndex;
        this.fileName = this.config.fileName;

        this.title = config.title;
        this.intro = config.intro;
        this.timelen = config.timelen;
        this.picPath = config.picPath;

        this.setListener(this.config.listener);
        this.videoType = config.videoType;
        this.deleteWhenDone = config.deleteWhenDone;
    }

    @Override
    public void run() {
        try {
            File uploadFile = new File(filePath);
            // 1 MB chunks
            if (uploadFile.length() % 1048576 == 0) {
                totalBlobs = (int) (uploadFile.length() / 1048576);
            } else {
                totalBlobs = (int) (uploadFile.length() / 1048576) + 1;
            }
            // stop on cancelled (6) or error (4)
            while (blobIndex <= totalBlobs && status != 6 && status != 4) {
                // uploading
                synchronized (this) {
                    if (status == 6) {
                        break;
                    }
                    status = 2;
                }
                //auth sign
                long timestamp = System.currentTimeMillis();

                Map<String, String> formParams = new HashMap<>();
                // Each chunk carries the file name, the total chunk count and its own index as
                // plain form fields beside the binary part.
                formParams.put("file_name", fileName);
                formParams.put("total_blob_num", totalBlobs + "");
                formParams.put("blob_num", blobIndex + "");

                // The long multiplier keeps offsets past 2 GiB from overflowing int; chunk 3, for
                // example, starts at 2097152.
                long startPos = (blobIndex - 1) * 1048576L;

                // The last chunk may be shorter than 1 MiB, and readChunk trims it to the bytes
                // actually present.
                byte[] rangeBuffer = FileChunkReader.readChunk(startPos, uploadFile, 1048576);

                //multipart param
                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                addFormFields(multipartBuilder, formParams);
                RequestBody body = RequestBody.create(UploadTask.MULTIPART_MEDIA_TYPE, rangeBuffer);
                // The binary part is named video, and its filename is the full local path.
                multipartBuilder.addFormDataPart("video", filePath, body);

                //build request
                Request request = new Request.Builder()
                        .addHeader("User-Agent", "kuso")
                        .addHeader("Accept", "application/vnd.yourapi.v1.full+json")
                        .addHeader("Sys-Platform", "Android")
                        .addHeader("Version-Code", AppState.getInstance().getVersionCode())
                        .addHeader("Version-Name", AppState.getInstance().getVersionName())
                        .addHeader("Sdk-Version", AppState.sdkVersion)
                        .addHeader("Channel",   AppState.getInstance().getChannel(KusoApplication.getInstance()))
                        .addHeader("Device-Id",  AppState.getInstance().getAndroidId())
                        .addHeader("Token",   AppState.getInstance().getToken())
                        .addHeader("Cur-Time", String.valueOf(timestamp))
                        .addHeader("Sign", createSign(timestamp))
                        .url(url)
                        .post(multipartBuilder.build())
                        .build();
                // finally do blocking request
                Response response = client.newCall(request).execute();
                // Each successful chunk first reports progress while status is still 2, then
                // advances the index; only the reply to the final chunk is parsed.
                if (response.isSuccessful()) {
                    // next blob
                    notifyHandler();
                    blobIndex++;
                    if (blobIndex > totalBlobs) {
                        // The final reply's result field is itself a JSON string and is parsed a
                        // second time. Its code must be the string 2 for the upload to count as
                        // finished, and its file_path becomes remotePath.
                        String responseStringBody = response.body().string();
                        try {
                            JSONObject mainObject = new JSONObject(responseStringBody);
                            String random = mainObject.getString("result");
                            JSONObject resultObject = new JSONObject(random);

                            String codeStr = resultObject.optString("code");
                            if (codeStr.equals("2")) {
                                remotePath = resultObject.optString("file_path");
                                // finished
                                status = 5;
                                notifyHandler();
                            } else {
                                status = 4;
                                notifyHandler();
                            }
                        } catch (JSONException e) {
                            status = 4;
                            notifyHandler();
                            e.printStackTrace();
                        }
                    }
                } else {
                    // error
                    status = 4;
                    notifyHandler();
                }
                response.body().close();
            }
        } catch (IOException e) {
            // error
            status = 4;
            notifyHandler();
            e.printStackTrace();
        }
    }

    private String createSign(long timestamp) {
        // MD5 hex of the device id, salted with a fixed prefix joined to the same timestamp sent
        // in Cur-Time.
        return EncryptUtils.encryptMD5ToString(AppState.getInstance().getAndroidId(), "SIGN_SALT" + timestamp);
    }

    /**
     * Called from the handler after status 5. Posts the metadata and cover image with the remote
     * path from the last chunk's reply. The reply body is not used.
     */
    private void submitVideoInfo() {
        File picFile = new File(picPath);
        // After a finished upload blobIndex is totalBlobs + 1, so this check passes only once
        // every chunk has been sent.
        if (blobIndex >= totalBlobs) {
            Map<String, RequestBody> params = new HashMap<>();
            params.put("title", createTextBody(title));
            params.put("intro", createTextBody(intro));
            params.put("timelen", createTextBody(timelen));
            params.put("filepath", createTextBody(remotePath));
            params.put("video_type", createTextBody(videoType + ""));

            final RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), picFile);
            MultipartBody.Part bodyPart = MultipartBody.Part.createFormData("pic", picPath,
                    videoBody);
            // The call runs on the IO scheduler and delivers its outcome on the main thread, where
            // the database and listener calls below run.
            RetrofitClient.getInstance().createService("https://api.video-service.example/", ApiService.class)
                    .uploadVideo(params, bodyPart)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseBean>() {

                        @Override
                        public void onSuccess(BaseBean bean) {
                            // Removes the saved row for this file, which is the same row the
                            // handler updates while chunks are being sent.
                            DataSupport.deleteAll(UpLoadingVideoTable.class, "fileName = ?", filePath);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            if (null != listener) {
                                // A metadata failure is reported through onFailed, after onSuccess
                                // has already been delivered for the file itself.
                                listener.onFailed(UploadTask.this, failureCode, totalCount);
                            }
                        }
                    });
        }
    }

    /**
     * Bound to the main looper, so listener callbacks and database writes run on the UI thread;
     * msg.what is the status value sent by notifyHandler.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // uploading
                case 2:
                    if (null != listener) {
                        listener.onProgress(UploadTask.this, computePercent(), totalCount);
                    }
                    //save progress in db
                    List<UpLoadingVideoTable> list = DataSupport.where("fileName =?", filePath).find(UpLoadingVideoTable.class);
                    // Only the first matching row is updated; when no row exists for filePath,
                    // only the listener learns of the progress.
                    if (list.size() > 0) {
                        UpLoadingVideoTable mTable = list.get(0);
                        mTable.setProgress(computePercent());
                        mTable.save();
                    }

                    break;
                // cancelled
                case 6:
                    if (null != listener) {
                        listener.onCancelled(UploadTask.this);
                    }
                    break;
                // error
                case 4:
                    if (null != listener) {
                        listener.onFailed(UploadTask.this, failureCode, totalCount);
                    }
                    break;
                // finished
                case 5:
                    if (null != listener) {
                        listener.onSuccess(UploadTask.this, new File(""), remotePath);
                    }
                    // The metadata is posted, and the saved progress row removed once it is
                    // accepted, only when deleteWhenDone is false.
                    if (!deleteWhenDone) {
                        submitVideoInfo();
                    }
                default:
                    break;
            }
        }
    };

    private void notifyHandler() {
        // Sends only the status, so the handler reads every other value from the task's fields at
        // the time it runs.
        handler.sendEmptyMessage(status);
    }

    /**
     * Percent of chunks sent, rounded by DecimalFormat's default HALF_EVEN mode: blobIndex 2 of 3
     * is 66.67 and shows as 67, and an index at or past totalBlobs gives 100.
     */
    private String computePercent() {
        String percent = "0";
        if (blobIndex >= totalBlobs) {
            percent = "100";
        } else {
            double blob = blobIndex * 1.0;
            double total = totalBlobs * 1.0;
            if (total > 0.0) {
                DecimalFormat broadcastDecimalFormatStr = new DecimalFormat("0");
                percent = broadcastDecimalFormatStr.format((blob / total) * 100.0);
            }
        }
        return percent;
    }

    public void setClient(OkHttpClient client) {
        // Replaces the task's own default client with UploadManager's shared one before the task
        // is queued.
        this.client = client;
    }

    public void setConfig(UploadTaskBuilder config) {
        this.config = config;
    }

    public String getName() {
        // An empty name falls back to the url and is cached, so UploadManager keys a task by its
        // upload address unless a name was set.
        if (TextUtils.isEmpty(name))
            name = url;
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Shares the task's monitor with the status update in run, so an outside write such as cancel
     * happens wholly before or after it.
     */
    public synchronized void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Set once per class load from the clock. Only the chunk part's content type carries it, while
     * MultipartBody.Builder still generates the boundary of the outer body.
     */
    static String boundary = "----------" + System.currentTimeMillis();

    public static final MediaType MULTIPART_MEDIA_TYPE = MediaType.parse("multipart/form-data;boundary=" + boundary);

    /**
     * Each field becomes a part with only a Content-Disposition header and a body without a media
     * type; a null or empty map adds nothing.
     */
    private void addFormFields(MultipartBody.Builder multipartBuilder, Map<String, String> formParams) {
        if (formParams != null && !formParams.isEmpty()) {
            for (String key : formParams.keySet()) {
                multipartBuilder.addPart(
                        Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),
                        RequestBody.create(null, formParams.get(key)));
            }
        }
    }

    private RequestBody createTextBody(String seeion) {
        // Wraps one metadata value as a text/plain part for the Retrofit map in submitVideoInfo.
        return RequestBody.create(MediaType.parse("text/plain"), seeion);
    }

    /**
     * Collects settings before construction. The UploadTask constructor copies each field once, so
     * builder changes made after build do not reach the task.
     */
    public static class UploadTaskBuilder {
        // waiting
        private int status = 1;
        /**
         * Left at 0 unless set; run computes byte offsets as if the index starts at 1, so resuming
         * at chunk n means setting n.
         */
        private int blobIndex;
        private String name;
        private String url;
        private String filePath;
        private String fileName;
        private UploadListener listener;

        private String title;
        private String intro;
        private String timelen;
        private String picPath;
        private int videoType;
        private boolean deleteWhenDone;

        public UploadTaskBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public UploadTaskBuilder setVideoType(int videoType) {
            this.videoType = videoType;
            return this;
        }
        public UploadTaskBuilder setDeleteWhenDone(boolean deleteWhenDone) {
            this.deleteWhenDone = deleteWhenDone;
            return this;
        }

        public UploadTaskBuilder setIntro(String intro) {
            this.intro = intro;
            return this;
        }

        public UploadTaskBuilder setPicPath(String picPath) {
            this.picPath = picPath;
            return this;
        }

        public UploadTaskBuilder setTimelen(String timelen) {
            this.timelen = timelen;
            return this;
        }

        public UploadTaskBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public UploadTaskBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public UploadTaskBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public UploadTaskBuilder setStatus(int status) {
            this.status = status;
            return this;
        }

        public UploadTaskBuilder setBlobIndex(int blobIndex) {
            this.blobIndex = blobIndex;
            return this;
        }

        public UploadTaskBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public UploadTaskBuilder setListener(UploadListener listener) {
            this.listener = listener;
            return this;
        }

        public UploadTask build() {
            return new UploadTask(this);
        }

    }

}
