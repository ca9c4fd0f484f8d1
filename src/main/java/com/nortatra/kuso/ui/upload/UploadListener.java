/*
 * Callbacks an UploadTask makes from its main-thread handler: progress as a percent string,
 * success with the remote path, failure, and cancellation.
 */
package com.nortatra.kuso.ui.upload;

import java.io.File;

public interface UploadListener {

    /**
     * 上传进度监听器回调
     */
    void onProgress(UploadTask uploadTask, String progress, int totalCount);

    /**
     * 上传成功监听器回调
     */
    void onSuccess(UploadTask uploadTask, File path, String remotePath);

    /**
     * 上传失败监听器回调
     */
    void onFailed(UploadTask uploadTask, int code, int totalCount);

    /**
     * 上传取消监听器回调
     */
    void onCancelled(UploadTask uploadTask);
}
