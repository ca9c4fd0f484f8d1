/*
 * Binds a VideoHistoryActivity to the weak-view presenter base and adds no requests of its own.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.activity.VideoHistoryActivity;

public class VideoHistoryPresenter extends BasePresenter<VideoHistoryActivity> {

}
