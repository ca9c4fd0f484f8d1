/*
 * Binds a WallPaperActivity to the weak-view presenter base and adds no requests of its own.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.activity.WallPaperActivity;

public class WallPaperPresenter extends BasePresenter<WallPaperActivity> {

}
