/*
 * Binds DdraftsActivity to BasePresenter without adding any requests or state.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.activity.DdraftsActivity;

public class DraftsPresenter extends BasePresenter<DdraftsActivity> {
}
