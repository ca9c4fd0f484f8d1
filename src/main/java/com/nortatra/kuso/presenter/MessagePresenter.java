/*
 * An empty presenter bound to MessageActivity; it adds nothing to BasePresenter.
 */
package com.nortatra.kuso.presenter;

import com.nortatra.kuso.ui.activity.MessageActivity;

public class MessagePresenter extends BasePresenter<MessageActivity> {
}
