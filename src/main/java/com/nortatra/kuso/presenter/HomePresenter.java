/*
 * Binds HomeFragment to BasePresenter without adding any requests or state.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.fragment.HomeFragment;

public class HomePresenter extends BasePresenter<HomeFragment> {

}
