/*
 * Drives the task center of a TaskCenterActivity: sign status and lists, the daily sign-in, the
 * timed box, daily tasks and reward claiming. Every method issues one request on the io scheduler,
 * binds it to the attached view's lifecycle and relays the result to a ResultCallback on the main
 * thread. Only loadEveryDayTasks inspects the response code; the others forward whatever body
 * arrives and leave the caller to check it. Any stream error becomes onFailure with an empty
 * message, and every method requires setView first.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.model.BoxopenBean;
import com.nortatra.kuso.model.EveryDayTaskModle;
import com.nortatra.kuso.model.OpenBoxBea;
import com.nortatra.kuso.model.RandSignList;
import com.nortatra.kuso.model.SignList;
import com.nortatra.kuso.model.Signstatu;
import com.nortatra.kuso.callback.ResultCallback;
import com.nortatra.kuso.network.ApiService;
import com.nortatra.kuso.network.RetrofitClient;
import com.nortatra.kuso.ui.activity.TaskCenterActivity;
import com.alritro.utils.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TaskCenterPresenter extends BasePresenter<TaskCenterActivity> {

    /**
     * Forwards the sign status unchanged, including any non-success code the body carries.
     */
    public void loadSignStatus(final ResultCallback<Signstatu> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getSignStatus()
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Signstatu>() {
                    @Override
                    public void onSuccess(Signstatu loginInfo) {
                        callback.onSuccess(loginInfo);
                    }
                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }
                });

    }

    /**
     * Passes the sign list to onSuccess without checking its code or whether it is null, so the
     * caller must validate it.
     */
    public void loadSignList(final ResultCallback<SignList> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getSignList()
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SignList>() {
                    @Override
                    public void onSuccess(SignList loginInfo) {
                        callback.onSuccess(loginInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }
                });

    }
    /**
     * Performs the sign-in itself and forwards the BaseBean whatever its code, so the caller tells
     * outcomes apart by reading code.
     */
    public void signIn(final ResultCallback<BaseBean> callback) {
        // share() makes the stream multicast, yet only this one observer subscribes, so each call
        // still sends one request.
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .signIn()
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean loginInfo) {
                        callback.onSuccess(loginInfo);
                    }
                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }
                });

    }
    /**
     * Fetches the box open-time data. As with signIn, the result is forwarded without a code
     * check.
     */
    public void loadBoxOpen(final ResultCallback<BoxopenBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getBoxOpenTime()
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(new BaseObserver<BoxopenBean>() {
                    @Override
                    public void onSuccess(BoxopenBean loginInfo) {
                        callback.onSuccess(loginInfo);
                    }
                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }
                });

    }

    /**
     * Opens the box and forwards the OpenBoxBea result exactly as received.
     */
    public void loadOpenBox(final ResultCallback<OpenBoxBea> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .openBox()
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(new BaseObserver<OpenBoxBea>() {
                    @Override
                    public void onSuccess(OpenBoxBea loginInfo) {
                        callback.onSuccess(loginInfo);
                    }
                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }
                });

    }
    /**
     * Fetches the random sign list and forwards it without validation.
     */
    public void loadRandSignList(final ResultCallback<RandSignList> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getRandomSignList()
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(new BaseObserver<RandSignList>() {
                    @Override
                    public void onSuccess(RandSignList loginInfo) {
                        callback.onSuccess(loginInfo);
                    }
                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }
                });

    }

    /**
     * This is the only method in the class that filters on the response code before reporting.
     */
    public void loadEveryDayTasks(final ResultCallback<EveryDayTaskModle> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .getDailyTasks()
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(new BaseObserver<EveryDayTaskModle>() {
                    @Override
                    public void onSuccess(EveryDayTaskModle modle) {
                        // A String switch requires modle and its code to be non-null. "10000"
                        // passes the model on, and any other code, such as "20001", yields
                        // onFailure("").
                        switch (modle.code) {
                            case "10000":
                                callback.onSuccess(modle);
                                break;
                            default:
                                callback.onFailure("");
                                break;

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }
                });

    }
    /**
     * Sends the task id to receiveTaskReward and forwards the BaseBean unfiltered, so the caller
     * decides from code whether the reward was granted.
     */
    public void claimReward(int id,final ResultCallback<BaseBean> callback) {
        RetrofitClient.getInstance().createService("https://api.videoapp.example/", ApiService.class)
                .receiveTaskReward(id)
                .subscribeOn(Schedulers.io())
                .compose(getView().bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .share()
                .subscribe(new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean loginInfo) {
                        callback.onSuccess(loginInfo);
                    }
                    @Override
                    public void onError(Throwable e) {
                        callback.onFailure("");
                    }
                });

    }

}
