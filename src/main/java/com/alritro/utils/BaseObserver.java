/*
 * Base RxJava observer for responses of BaseBean type. Each emitted value is cast to T and passed
 * to handleResponse, which checks the response code for an expired login before handing the result
 * to the subclass's onSuccess. The observer is also its own Disposable: it keeps the upstream
 * subscription in an atomic reference, so onStart fires once and dispose cancels that
 * subscription. Errors are only printed.
 */
package com.alritro.utils;

import com.blankj.utilcode.util.ToastUtils;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.holder.LoginExpiredEvent;
import com.nortatra.kuso.model.BaseBean;
import com.nortatra.kuso.table.UserInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.ListCompositeDisposable;
import io.reactivex.internal.util.EndConsumerHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicReference;

public abstract class BaseObserver<T extends BaseBean> implements Observer, Disposable {
    private final AtomicReference<Disposable> disposableRef = new AtomicReference<Disposable>();
    private final ListCompositeDisposable compositeDisposable = new ListCompositeDisposable();

    @Override
    public void onNext(Object value) {

        T t = (T) value;
        handleResponse(t);

    }

    @Override
    public final void onSubscribe(Disposable d) {
        // setOnce stores only the first upstream Disposable and returns false on a repeat
        // subscription, so onStart runs once per observer.
        if (EndConsumerHelper.setOnce(this.disposableRef, d, getClass())) {
            onStart();
        }
    }

    protected void onStart() {
    }

    @Override
    public final void dispose() {

        // DisposableHelper.dispose returns true only on the call that actually disposes the stored
        // subscription, so the composite is disposed at most once.
        if (DisposableHelper.dispose(this.disposableRef)) {
            this.compositeDisposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(this.disposableRef.get());
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {

    }

    /**
     * 自行处理
     */
    public void handleResponse(T t) {
        // 10009: login has expired
        if (t.code.equals("10009")) {
            // The user is cleared and the toast shown only while someone is logged in. The event
            // is posted on every expired response, and onSuccess still receives the result
            // afterwards.
            if (AppState.getInstance().getUser() != null) {
                AppState.getInstance().setUser((UserInfo) null);
                ToastUtils.showLong("登录失效，请重新登录");
            }
            EventBus.getDefault().post(new LoginExpiredEvent());
        }
        onSuccess(t);
    }

    public abstract void onSuccess(T result);


}
