package com.nortatra.kuso.download;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.table.CacheMovieTable;

import java.io.File;

public class DownloadHelper {
    private DownloadHelper() {
    }

    private static volatile DownloadHelper instance;

    public static DownloadHelper getInstance() {
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A url already saved in CacheMovieTable is refused with a toast. Otherwise the model rides
     * along with the task, so LogDownloadListener can read it back from progress.extra1.
     */
    public void startDownload(final DowloadModel dowloadModel, com.lzy.okgo.request.GetRequest<File> callbak) {
        if (CacheMovieTable.isDownload( dowloadModel.url)) ToastUtils.showShort("已经下载过了");
        else {
            com.lzy.okserver.OkDownload.request ( dowloadModel.url, callbak)
                    .priority ( dowloadModel.priority)
                    .extra1 (dowloadModel).save()
                    .register(new LogDownloadListener()).start();
        }

    }
}
