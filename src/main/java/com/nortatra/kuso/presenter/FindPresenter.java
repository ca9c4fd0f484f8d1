/*
 * Binds FindFragment to BasePresenter without adding any requests or state.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.fragment.FindFragment;

public class FindPresenter extends BasePresenter<FindFragment> {
}
