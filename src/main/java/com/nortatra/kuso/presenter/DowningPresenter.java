/*
 * Binds DowningFragment to BasePresenter without adding any requests or state.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.fragment.DowningFragment;

public class DowningPresenter extends BasePresenter<DowningFragment> {
}
