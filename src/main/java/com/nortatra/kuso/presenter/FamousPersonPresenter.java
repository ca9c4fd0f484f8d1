/*
 * Loads a typed list and banner pages for FamousPersonFragment, and sends an action through
 * setFocus. Each method builds an ApiService call, runs it on the io scheduler, binds it to the
 * fragment's lifecycle and delivers on the main thread. Each one logs the raw reply before
 * checking it. Null bodies and errors reach the caller only as an empty failure message, so the
 * fragment cannot tell them apart.
 */
package com.nortatra.kuso.presenter;

import android.util.Log;

import com.nortatra.kuso.model.BanerList;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.NoableList;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.fragment.FamousPersonFragment;
import com.alritro.utils.BaseObserver;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FamousPersonPresenter extends BasePresenter<FamousPersonFragment>{

    /**
     * Passes type through unchanged. Each successful list is held back 1000 ms before observeOn,
     * so the delayed item still arrives on the main thread.
     */
    public void loadNoableList(int type, final ResultCallback<NoableList> resultCallback){
        RetrofitClient.getInstance().<ApiService>createService("https://api.videoapp.example/", ApiService.class)
          .getNoableList(type)
          .subscribeOn(Schedulers.io())
          .compose(getView().bindToLifecycle())
          .delay(1000, TimeUnit.MILLISECONDS)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseObserver<NoableList>() {

              @Override
              public void onSuccess(NoableList noableList) {
                  Log.e("TAG", "responseBody"+ noableList);
                  if (noableList != null){
                      resultCallback.onSuccess(noableList);
                  }else {
                      resultCallback.onFailure("");
                  }
              }

              @Override
              public void onError(Throwable e) {
                  resultCallback.onFailure("");
                  Log.e("TAG", "onError"+e);
              }

              // This empty override replaces BaseObserver's completion handling, so nothing runs
              // when the stream finishes.
              @Override
              public void onComplete() {

              }
          });
    }
    /**
     * Calls setFocus with userid, id and a fixed third argument of 1. Success needs a non-null
     * body whose code equals "10000". Every other outcome reports an empty message.
     */
    public void sendAction(int userid,int id,final ResultCallback<BaseBean> callback){
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
          .setFocus(userid, id,1)
          .subscribeOn(Schedulers.io())
          .compose(getView().bindToLifecycle())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseObserver<BaseBean>() {
              @Override
              public void onSuccess(BaseBean baseBean) {
                  Log.e("TAG", "responseBody"+ baseBean);
                  if (baseBean!=null&&baseBean.code.equals("10000")){
                      callback.onSuccess(baseBean);
                  }else {
                      callback.onFailure("");
                  }
              }

              @Override
              public void onError(Throwable e) {
                  callback.onFailure("");
              }
          });
    }
    /**
     * Passes page straight to getBanners. A null body becomes a failure instead of reaching the
     * caller.
     */
    public void loadBanerList(int page,final ResultCallback<BanerList> callback){
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
          .getBanners(page)
          .subscribeOn(Schedulers.io())
          .compose(getView().bindToLifecycle())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new BaseObserver<BanerList>() {
              @Override
              public void onSuccess(BanerList banerList) {
                  Log.e("TAG", "responseBody"+ banerList);
                  if (banerList!=null){
                      callback.onSuccess(banerList);
                  }else {
                      callback.onFailure("");
                  }
              }

              @Override
              public void onError(Throwable e) {
                  callback.onFailure("");
                  Log.e("TAG", "onError"+e);
              }
          });
    }
}
