/*
 * Loads videos for the square pager fragment and gives each one a random display height before
 * handing the list on. loadVideos stores the callback in a field and requests the list through the
 * RetrofitClient singleton on the io scheduler, bound to the fragment's lifecycle and observed on
 * the main thread. On a non-null response, dispatchVideos sets each VideoBean's height from
 * randomVideoHeight and then calls the stored callback. That step depends on loadVideos having set
 * the field first.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.HomeVideoModel;
import com.nortatra.kuso.model.VideoBean;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.SquareViewPagerFragment;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SquareViewPagerPresenter extends BasePresenter<SquareViewPagerFragment> {
    /**
     * Holds the callback last handed to loadVideos. dispatchVideos reads it here because it takes
     * no callback parameter.
     */
    private ResultCallback<HomeVideoModel> callback;

    /**
     * Returns a height from 280 to 330. nextInt(330) gives 0 to 329, and taking that mod 51 leaves
     * 0 to 50. For example, 200 % 51 = 47, which gives 327.
     */
    private int randomVideoHeight() {

        Random random = new Random();
        int heightTemp = random.nextInt(330);//0~329的随机值
        int videoHeight = 280 + (heightTemp % 51);//280+动态高度

        return videoHeight;
    }

    /**
     * 加载视频
     */
    public void loadVideos(HashMap<String, String> map, final ResultCallback<HomeVideoModel> callback) {
        this.callback = callback;

        RetrofitClient.getInstance().createService("https://api.video-app.example/", ApiService.class)
                .getVideoList(map)
                //---------------切换到子线程
                .subscribeOn(Schedulers.io())
                // 将页面与网络请求生命周期绑定在一起
                .compose((getView()).bindToLifecycle())
                //--------------回主线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HomeVideoModel>() {
                    @Override
                    public void onSuccess(HomeVideoModel homeVideoModel) {
                        if (homeVideoModel != null) {
                            // Re-assigning the callback captured by this request makes
                            // dispatchVideos answer this request's caller, even if another
                            // loadVideos call replaced the field in the meantime.
                            SquareViewPagerPresenter.this.callback = callback;
                            dispatchVideos(homeVideoModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception message is forwarded and may be null.
                        callback.onFailure(e.getMessage());
                    }
                });

    }

    /*
     *视频数据处理,设置随机视频高度
     */
    private void dispatchVideos(HomeVideoModel homeVideoModel) {


        List<VideoBean> modle_list = homeVideoModel.getResult();

        // Each VideoBean is changed in place, so the model passed on carries the new heights, and
        // every load draws new ones.
        for (VideoBean modle : modle_list
        ) {
            modle.setVideo_height(randomVideoHeight());

        }

        // The whole model, not just the list, goes to the stored callback.
        callback.onSuccess(homeVideoModel);
    }


}
