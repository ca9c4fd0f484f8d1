/*
 * Attaches BasePresenter behavior to ShareIncomeActivity and adds no members.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.activity.ShareIncomeActivity;

public class ShareIncomePresenter extends BasePresenter<ShareIncomeActivity> {
}
