/*
 * Fragment that defers presenter creation and data loading until it is reported visible.
 * onCreateView only inflates, binds and sets viewCreated, and onActivityCreated calls initView.
 * Each time setUserVisibleHint(true) arrives, a fresh presenter is created and attached, then
 * lazyLoad calls loadData. A false hint clears userVisible and calls onInvisible. Subclasses
 * override loadData and onInvisible.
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

/**
 * 父类：可见时才创建Presenter并加载数据的懒加载fragment
 */

public abstract class LazyBaseFragment<V, T extends BasePresenter<V>> extends RxFragment {

    protected BaseActivity activity;
    /**
     * Becomes true once the layout is inflated and bound. Subclasses can check it before touching
     * views.
     */
    public boolean viewCreated;
    protected boolean userVisible;
    private View rootView;
    //解绑
    private Unbinder unbinder;
    protected T presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this,rootView);
        LogUtils.d("BaseFragment",getClass().getSimpleName());
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    //获取Fragment布局id
    protected abstract int getLayoutId();

    public abstract T createPresenter();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            userVisible = true;
            // A new presenter replaces the previous one on every visible transition, so load state
            // is not kept between visits.
            presenter = createPresenter();
            if(presenter != null){
                presenter.setView((V) this);
            }
            lazyLoad();
        }else{
            userVisible = false;
            onInvisible();
        }
    }

    public abstract void initView();

    /**
     * Default lazy step simply delegates to loadData. Subclasses can override it to add checks
     * first.
     */
    protected void lazyLoad() {
        loadData();
    }

    protected void loadData() {

    }

    protected void onInvisible(){

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
