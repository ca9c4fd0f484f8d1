/*
 * Base for fragments that inflate getLayoutId, bind views to it and call initData once the host
 * activity exists. The presenter is not created with the view. Each time the fragment is marked
 * visible, a new presenter from createPresenter takes the fragment as its view, and then lazyLoad
 * runs. Hiding calls onInvisible. Because lazyLoad calls onFirstVisible on every visible hint,
 * that hook runs each time the fragment is shown, not only the first time.
 */
package com.nortatra.kuso.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.nortatra.kuso.presenter.BasePresenter;
import com.trello.rxlifecycle2.components.support.RxFragment;

public abstract class BaseLazyFragment<V, T extends BasePresenter<V>> extends RxFragment {

    protected BaseActivity activity;
    protected T presenter;

    private View rootView;
    private Unbinder unbinder;

    protected boolean isVisibleToUser;
    public boolean isViewCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity; any other context makes this cast throw a
        // ClassCastException.
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The unbinder is kept for onDestroyView, which clears the bound fields again.
        unbinder = ButterKnife.bind(this, rootView);
        LogUtils.d("BaseFragment", getClass().getSimpleName());
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            // Each visible hint replaces the previous presenter with a new one.
            presenter = createPresenter();
            if (presenter != null) {
                // This is an unchecked cast, so the subclass must itself implement V, or the
                // presenter will fail when it uses the view.
                presenter.setView((V) this);
            }
            lazyLoad();
        } else {
            this.isVisibleToUser = false;
            onInvisible();
        }
    }

    protected void lazyLoad() {
        onFirstVisible();
    }

    protected void onFirstVisible() {

    }

    protected void onInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the view fields bound in onCreateView once the view hierarchy is gone.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    public abstract void initData();

    public abstract T createPresenter();
}
