/*
 * Base fragment that inflates and binds its layout and creates a presenter in onCreateView, then
 * calls initView from onActivityCreated. Resume, pause and visible-hint changes are forwarded to a
 * FragmentVisibilityHelper, which reports back through the VisibilityCallback methods implemented
 * here. The hidden or shown state is saved under STATE_SAVE_IS_HIDDEN and re-applied with a
 * transaction when the fragment is recreated. Status bar styling runs only when setImmersive(true)
 * was called before onActivityCreated.
 */
package com.nortatra.kuso.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.nortatra.kuso.R;
import com.nortatra.kuso.holder.SelectedBox;
import com.nortatra.kuso.presenter.BasePresenter;
import com.alritro.utils.FragmentVisibilityHelper;
import com.nortatra.kuso.utils.immersion.ImmersionListener;
import com.nortatra.kuso.utils.immersion.ThemeUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 借助FragmentVisibilityHelper控制fragment可见性的父类
 */

public abstract class BaseFragment<V, T extends BasePresenter<V>> extends RxFragment implements FragmentVisibilityHelper.VisibilityCallback {

    /**
     * Set in onAttach by casting the host, so the host must be a BaseActivity or the cast throws
     * ClassCastException.
     */
    protected BaseActivity activity;
    protected View rootView;
    /**
     * The helper receives this fragment both as the fragment to track and as the callback to
     * notify.
     */
    private FragmentVisibilityHelper visibilityHelper = new FragmentVisibilityHelper(this, this);
    protected T presenter;
    protected ThemeUtils immersionBar;
    /**
     * Defaults to false and is read only in onActivityCreated, so setImmersive must be called
     * before that point.
     */
    boolean immersive;
    //解绑
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //恢复前一次隐藏显示状态
        if (savedInstanceState != null) {
            // Re-applies the saved hidden state with a new transaction, so a fragment that was
            // hidden before recreation is hidden again instead of shown.
            boolean isSupportHidden = savedInstanceState.getBoolean("STATE_SAVE_IS_HIDDEN");
            FragmentManager fm = getFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }

    /**
     * Records isHidden so onCreate can restore it after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        //保存隐藏显示状态
        outState.putBoolean("STATE_SAVE_IS_HIDDEN", isHidden());
    }

    /**
     * Same retry view as in BaseActivity, but inflated from the host activity. The button calls
     * the overridable onRetry.
     */
    protected View createRetryView() {
        @SuppressLint("InflateParams")
        View errorView = LayoutInflater.from(activity).inflate(R.layout.layout_retry_view, null);
        Button retry = (Button) errorView.findViewById(R.id.btn_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        return errorView;
    }

    protected void onRetry() {

    }

    protected void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    /**
     * Unlike BaseActivity, devices without dark font support get a black status bar instead of
     * keeping the default colour. The listener posts SelectedBox for each font change.
     */
    protected void initImmersionBar() {
        immersionBar = ThemeUtils.with(this);
        if (ThemeUtils.isDarkFontSupported()) {
            immersionBar.translucent(true).fitsSystemWindows(false)
                    .darkFont(true, 0.2f)
                    .statusBarColor(R.color.white);
        } else {
            immersionBar.translucent(true).fitsSystemWindows(false)
                    .statusBarColor(R.color.black);
        }
        immersionBar.init();
        immersionBar.setListener(new ImmersionListener() {
            @Override
            public void onChange(boolean isDarkFont, int statusBarHeight) {
                if (isDarkFont) {
                    EventBus.getDefault().post(new SelectedBox(true));
                } else {
                    EventBus.getDefault().post(new SelectedBox(false));
                }
            }

        });
    }

    //获取Fragment布局id
    protected abstract int getLayoutId();

    //创建Presenter
    public abstract T createPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container with attach false gives the root correct layout params while
        // leaving the attach step to the fragment manager.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this,rootView);
        LogUtils.d("BaseFragment",getClass().getSimpleName());
        presenter = createPresenter();
        if (presenter != null) {
            presenter.setView((V) this);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The helper is told before immersion setup and initView run.
        visibilityHelper.onActivityCreated();
        if (immersive) {
            initImmersionBar();
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        visibilityHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        visibilityHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // immersionBar is null unless immersive was set, and the unbinding of views happens
        // separately in onDestroyView.
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public abstract void initView();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The platform hint is updated first, then the helper decides whether a visibility change
        // must be reported.
        visibilityHelper.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean isWaitingToShow() {
        return visibilityHelper.isWaitingToShow();
    }

    @Override
    public void setWaitingToShow(boolean delay) {
        visibilityHelper.setWaitingToShow(delay);
    }

    public boolean isFragmentVisible() {
        return visibilityHelper.isVisibleToUser();
    }

    /**
     * Lets the helper set the platform hint directly without going back through the override
     * above.
     */
    @Override
    public void callSuperSetUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * No-op default. Subclasses override this to react when the helper reports a change.
     */
    @Override
    public void onVisibilityChanged(boolean fromUser, boolean visibilityChanged) {

    }
}
