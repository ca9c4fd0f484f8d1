/*
 * Binds CacheVideoFragment to BasePresenter without adding any requests or state.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.fragment.CacheVideoFragment;

public class CacheVideoPresenter extends BasePresenter<CacheVideoFragment> {
}
