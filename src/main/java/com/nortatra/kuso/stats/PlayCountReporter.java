/*
 * Reports one play of a video by putting its id in the query string of an HttpRequest, then logs
 * success when the JSON reply's code is 10000; errors are ignored.
 */
package com.nortatra.kuso.stats;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.nortatra.kuso.feedback.FeedbackCallback;
import com.nortatra.kuso.feedback.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayCountReporter {

    public void reportPlay(int vidId) {
        new HttpRequest("https://api.videoapp.example/video/insertplay?vid=" + vidId, new FeedbackCallback() {
            @Override
            public void onSuccess(String json) throws JSONException {
                JSONObject object = new JSONObject(json);
                // getString throws JSONException when code is missing, and onSuccess passes it on
                // to HttpRequest.
                String code = object.getString("code");
                if (TextUtils.equals("10000", code)) {
                    LogUtils.e("添加播放次数成功");
                }
            }

            @Override
            public void onError(String msg) {

            }
        }).execute();
    }
}
