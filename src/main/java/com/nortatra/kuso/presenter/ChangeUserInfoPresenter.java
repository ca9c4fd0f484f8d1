/*
 * Updates profile fields and uploads an avatar image for ChangeUserInfoActivity. Both methods get
 * ApiService from the RetrofitClient singleton, subscribe on the io scheduler, bind to the view's
 * lifecycle and switch to the main thread. They then pass the parsed model, or the error's
 * message, to a ResultCallback. No state is kept between calls.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.ChangeUserInfoModle;
import com.nortatra.kuso.model.UpLoadUserImgModel;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.ChangeUserInfoActivity;
import com.alritro.utils.BaseObserver;

import java.io.File;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChangeUserInfoPresenter extends BasePresenter<ChangeUserInfoActivity> {

    /**
     * Forwards the caller's map unchanged to updateUserInfo, so key names and string values must
     * already match what the endpoint expects. The response model is not checked before onSuccess.
     */
    public void updateUserInfo(Map<String, String> params, final ResultCallback<ChangeUserInfoModle> callback) {
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        ApiService httpService = retrofitClient.createService("https://api.videoapp.example/", ApiService.class);

        httpService.updateUserInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ChangeUserInfoModle>() {
                    @Override
                    public void onSuccess(ChangeUserInfoModle changeUserInfoModle) {
                        callback.onSuccess(changeUserInfoModle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                });
    }

    public void uploadAvatar(File file,final ResultCallback<UpLoadUserImgModel> callback) {
        // Wraps the whole file as a body typed multipart/form-data. OkHttp reads the file only
        // when the request is written, so the file must still exist when the io thread sends it.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        // Names the form part "avatar" and uses only the last path segment as the filename, so
        // /sdcard/pic/me.png is sent as me.png.
        MultipartBody.Part body = MultipartBody.Part.createFormData("avatar",file.getName(),requestFile);

        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        ApiService httpService = retrofitClient.createService("https://api.videoapp.example/", ApiService.class);
        httpService.uploadUserImage(body)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UpLoadUserImgModel>() {
                    @Override
                    public void onSuccess(UpLoadUserImgModel upLoadUserImgModel) {
                        callback.onSuccess(upLoadUserImgModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure(e.getMessage());
                    }
                });

    }

}
