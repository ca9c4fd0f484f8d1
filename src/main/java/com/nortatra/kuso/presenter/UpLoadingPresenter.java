/*
 * Binds an UpLoadingFragment to the weak-view presenter base and adds no requests of its own.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.fragment.UpLoadingFragment;

public class UpLoadingPresenter extends BasePresenter<UpLoadingFragment> {

}
