/*
 * Binds a UserAgreementActivity to the weak-view presenter base and adds no requests of its own.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.activity.UserAgreementActivity;

public class UserAgreementPresenter extends BasePresenter<UserAgreementActivity> {

}
