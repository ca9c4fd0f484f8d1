/*
 * Binds an UploadActivity to the weak-view presenter base and adds no requests of its own.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.activity.UploadActivity;

public class UploadPresenter extends BasePresenter<UploadActivity> {
}
