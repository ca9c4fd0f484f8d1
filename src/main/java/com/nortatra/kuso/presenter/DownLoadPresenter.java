/*
 * Binds DownLoadActivity to BasePresenter without adding any requests or state.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.activity.DownLoadActivity;

public class DownLoadPresenter extends BasePresenter<DownLoadActivity> {
}
