/*
 * Listens to OkDownload tasks, logs each stage by the title of the DowloadModel carried in
 * progress.extra1, and shows a toast when a task starts. When a file finishes, it saves a
 * CacheMovieTable row built from the model and the local file path. It then removes the task from
 * OkDownload's records and posts a TextBox event with the video url.
 */
package com.nortatra.kuso.download;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.holder.TextBox;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.table.CacheMovieTable;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Every callback casts progress.extra1 to DowloadModel. Only tasks started with such a model may use
 * this listener.
 */
public class LogDownloadListener extends DownloadListener  {
    public LogDownloadListener() {
        // The string passed to super is this listener's tag.
        super ("LogDownloadListener");
    }

    @Override
    public void onStart(Progress progress) {
        ToastUtils.showShort("添加任务成功: "+((DowloadModel)progress.extra1).title);
        LogUtils.e("onStart: ===>"+((DowloadModel)progress.extra1).title);

    }

    @Override
    public void onProgress(Progress progress) {
        LogUtils.e("onProgress: ===>"+((DowloadModel)progress.extra1).title);
    }

    @Override
    public void onError(Progress progress) {
        LogUtils.e("onError: ===>"+((DowloadModel)progress.extra1).title);
        progress.exception.printStackTrace();

    }

    @Override
    public void onFinish(File file, Progress progress) {
        //progress.extra1表示从请求创建的时候传递过来的object
        DowloadModel model = (DowloadModel) progress.extra1;
        // The row's video path is the model's url, the same url DownloadHelper passes to
        // CacheMovieTable.isDownload before starting a download.
        CacheMovieTable cacheMovieTable = new CacheMovieTable();
        cacheMovieTable.setCoverPath(model.covelUrl);
        cacheMovieTable.setLocalPath(progress.filePath);
        cacheMovieTable.setVideoPath(model.url);
        cacheMovieTable.setVideoName(model.title);
        cacheMovieTable.setUserName(model.userName);
        // Stored in epoch milliseconds.
        cacheMovieTable.setDownloadTime(System.currentTimeMillis());
        cacheMovieTable.setTime(model.videoLength);
        cacheMovieTable.save();
        // The task is dropped only after the row has been saved.
        new com.lzy.okserver.download.DownloadTask( progress).remove();
        // The event is posted after save(), so subscribers that query the table can already see
        // the new row.
        EventBus.getDefault().post(new TextBox(model.url));
        LogUtils.e("onFinish: ===>"+model.title);

    }

    @Override
    public void onRemove(Progress progress) {
        LogUtils.e("onRemove: ===>"+((DowloadModel)progress.extra1).title);
    }
}
