package com.nortatra.kuso.utils.swipeback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.nortatra.kuso.presenter.BasePresenter;
import com.nortatra.kuso.ui.base.BaseActivity;
import com.nortatra.kuso.ui.component.SwipeBackLayout;

/**
 * BaseActivity whose screen can be swiped away from the left edge, which finishes it.
 */
public abstract class SwipeBackActivity<V, T extends BasePresenter<V>> extends BaseActivity<V, T> {

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The layout set by BaseActivity is moved into a SwipeBackLayout.
        ViewGroup contentParent = (ViewGroup) findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        SwipeBackLayout swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.addView(content);
        contentParent.addView(swipeBackLayout);
        swipeBackLayout.setOnFinishListener(new SwipeBackLayout.OnFinishListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
    }
}
