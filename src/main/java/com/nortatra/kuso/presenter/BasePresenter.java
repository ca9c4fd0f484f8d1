/*
 * Holds the presenter's view through a weak reference, so a presenter does not keep its Activity
 * or Fragment alive. Subclasses read the view through getView(), which yields null before setView
 * or after detachView.
 */
package com.nortatra.kuso.presenter;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V> {

    protected WeakReference<V> view;

    /**
     * 绑定view
     *
     * @param view view
     */
    public void setView(V view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * 获得绑定的view
     *
     * @return V
     */
    public V getView() {
        return view != null ? view.get() : null;
    }

    /**
     * 释放资源
     */
    public void detachView() {
        if (view != null) {
            view.clear();
            view = null;
        }
    }
}
