/*
 * Keeps a reference to one View, fixed at construction and returned by getView.
 */
package com.nortatra.kuso.holder;

import android.view.View;

/**
 * 控件容器
 */
public class ViewBox {

    private View view;

    public ViewBox(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
