/*
 * Serves the recommend fragment: it loads the video list for a query map, and fires like, favorite
 * and report requests for a video. All four requests go through the RetrofitClient singleton,
 * start on the io scheduler, and are bound to the fragment's lifecycle before results move to the
 * main thread. Only loadRecommend and reportVideo report back through a ResultCallback;
 * praiseVideo and collectVideo just log. collectVideo and reportVideo hold their result for 1000
 * ms before handing it on.
 */
package com.nortatra.kuso.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.CollectModle;
import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.RecommendFragment;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class RecommendPresenter extends BasePresenter<RecommendFragment> {

    /**
     * 加载推荐视图
     *
     */

    public void loadRecommend(HashMap<String, String> map, ResultCallback<HomeVideoModel> callback) {
        // The query map goes to the video-list endpoint unchanged.
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)

                .getVideoList(map)

                //---------------------------切换到io线程
                .subscribeOn(Schedulers.io())
                // 将页面与网络请求生命周期绑定在一起
                .compose((getView()).bindToLifecycle())
                //--------------回主线程
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new BaseObserver<HomeVideoModel>() {
                    @Override
                    public void onSuccess(HomeVideoModel homeVideoModel) {
                        // Success here means only a non-null body. The response code is not
                        // inspected, so the caller must check it if it matters.
                        if (homeVideoModel != null) {
                            callback.onSuccess(homeVideoModel);

                        } else {

                            callback.onFailure("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Transport and parsing errors fail with an empty message.
                        callback.onFailure("");
                    }

                });

    }

    //视频点赞
    public void praiseVideo(int vid, int type) {

        // The type argument is sent unchanged with the video id. Both success and error are only
        // written to the log, so nothing reaches the fragment.
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .likeVideo(vid, type)
                //---------------切换到子线程
                .subscribeOn(Schedulers.io())
                .compose((getView()).bindToLifecycle())
                //--------------回主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean modle) {

                        LogUtils.e("praiseModle", "操作成功了");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("praiseModle", "操作失败了");
                    }
                });

    }


    /**
     * 收藏视频
     *
     */
    public void collectVideo(int vid, int type) {
        // The check compares from the literal side, so a null code skips the log instead of
        // throwing. The message field is appended to the log line.
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .setFavorite(vid, type)
                .subscribeOn(Schedulers.io())
                .compose((getView()).bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(1000, TimeUnit.MILLISECONDS)
                .subscribe(new BaseObserver<CollectModle>() {
                    @Override
                    public void onSuccess(CollectModle modle) {
                        if ("10000".equals(modle.code)) {
                            LogUtils.e("===========>", "操作成功===》" + modle.message);
                        }
                    }
                });
    }

    /**
     * 视频举报
     *
     */
    public void reportVideo(int vid, int reason_id, final ResultCallback<BaseBean> callback) {

        // Both ids travel as strings in a form map; for example, vid 7 and reason_id 3 become "7"
        // and "3".
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", String.valueOf(vid));
        map.put("reason_id", String.valueOf(reason_id));
        // The one-second delay sits before observeOn, so the delayed result is still delivered on
        // the main thread.
        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .reportVideo(map)
                .subscribeOn(Schedulers.io())
                .compose((getView()).bindToLifecycle())
                .delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean modle) {
                        // There are three outcomes. "10000" passes the body to onSuccess and logs.
                        // "10009" fails with a fixed prompt to log in first. Any other code fails
                        // with the server's message field.
                        if (modle.code.equals("10000")) {
                            callback.onSuccess(modle);
                            LogUtils.e("===========>", "操作成功===》");
                        } else if (modle.code.equals("10009")) {
                            callback.onFailure("请先登录");
                        } else {
                            callback.onFailure(modle.message);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parsing errors fail with an empty message, unlike the
                        // server-message path above.
                        callback.onFailure("");
                    }
                });

    }

}
