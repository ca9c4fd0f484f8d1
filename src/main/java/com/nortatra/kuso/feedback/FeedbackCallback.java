package com.nortatra.kuso.feedback;

import org.json.JSONException;

/**
 * FeedbackPoster calls both methods from its worker thread, never the main thread.
 */
public interface FeedbackCallback {


    /**
     * 提交意见反馈成功
     * @param result
     * @throws JSONException
     */
    void onSuccess(String result) throws JSONException;

    /**
     *提交意见反馈失败
     * @param errorMsg
     */
    void onError(String errorMsg);
}
