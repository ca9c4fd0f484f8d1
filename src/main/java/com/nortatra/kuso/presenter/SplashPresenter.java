/*
 * Attaches BasePresenter behavior to SplashActivity and adds no members.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.activity.SplashActivity;

public class SplashPresenter extends BasePresenter<SplashActivity> {
}
