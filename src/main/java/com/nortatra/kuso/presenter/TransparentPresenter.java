/*
 * Binds a TransparentActivity to the weak-view presenter base and adds no requests of its own.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.activity.TransparentActivity;

public class TransparentPresenter extends BasePresenter<TransparentActivity> {
    
}
