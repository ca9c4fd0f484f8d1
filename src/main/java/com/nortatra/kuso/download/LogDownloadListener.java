package com.nortatra.kuso.download;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.holder.TextBox;
import com.nortatra.kuso.model.DowloadModel;
import com.nortatra.kuso.table.CacheMovieTable;
import com.lzy.okgo.g.c;
import com.lzy.okserver.a.a_2;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Every callback casts progress.n to DowloadModel. Only tasks started with such a model may use
 * this listener.
 */
public class LogDownloadListener extends a_2  {
    public LogDownloadListener() {
        super ("LogDownloadListener");
    }

    @Override
    public void a(c progress) {
        ToastUtils.showShort("添加任务成功: "+((DowloadModel)progress.n).title);
        LogUtils.e("onStart: ===>"+((DowloadModel)progress.n).title);

    }

    @Override
    public void b(c progress) {
        LogUtils.e("onProgress: ===>"+((DowloadModel)progress.n).title);
    }

    @Override
    public void c(c progress) {
        LogUtils.e("onError: ===>"+((DowloadModel)progress.n).title);
        progress.q.printStackTrace();

    }

    @Override
    public void a(File file, c progress) {
        //progress.n表示从请求创建的时候传递过来的object
        DowloadModel model = (DowloadModel) progress.n;
        CacheMovieTable cacheMovieTable = new CacheMovieTable();
        cacheMovieTable.setCoverPath(model.covelUrl);
        cacheMovieTable.setLocalPath(progress.d);
        cacheMovieTable.setVideoPath(model.url);
        cacheMovieTable.setVideoName(model.title);
        cacheMovieTable.setUserName(model.userName);
        cacheMovieTable.setDownloadTime(System.currentTimeMillis());
        cacheMovieTable.setTime(model.videoLength);
        cacheMovieTable.save();
        new com.lzy.okserver.a.b( progress).d();
        // Posts the url so subscribers can update the matching item.
        EventBus.getDefault().d(new TextBox(model.url));
        LogUtils.e("onFinish: ===>"+model.title);

    }

    @Override
    public void d(c progress) {
        LogUtils.e("onRemove: ===>"+((DowloadModel)progress.n).title);
    }
}
