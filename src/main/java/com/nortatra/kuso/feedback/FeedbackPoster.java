/*
 * Posts feedback fields as a URL-encoded form body to a fixed HTTPS endpoint and reports the
 * outcome through FeedbackCallback. The constructor only stores the fields and the callback, and
 * submit() does the work on a new thread each time it is called, so two calls send two requests.
 * The device's Android ID and the app version code go along as request headers. Both callbacks run
 * on that worker thread, not on the caller's thread.
 */
package com.nortatra.kuso.feedback;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class FeedbackPoster {

    /**
     * Only the values are URL-encoded; keys are sent as given.
     */
    private Map<String,String> params;
    private String feedbackUrl;
    private FeedbackCallback callback;
    public FeedbackPoster(Map<String,String> params,FeedbackCallback callback){
        this.feedbackUrl = "https://api.shortvideo.example/video/insertvideofeedback";
        this.params = params;
        this.callback = callback;
    }

    /**
     * 提交意见反馈
     */
    public void submit(){
        // The request runs on its own thread because Android does not allow network calls on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    URL url = new URL(feedbackUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("dev_id", DeviceUtils.getAndroidID());
                    connection.setRequestProperty("apk_version", String.valueOf(AppUtils.getAppVersionCode()));
                    // Builds key=value pairs joined by '&'. For example, if the map iterates a:"x
                    // y" then b:"1", this gives "a=x+y&b=1&", and then the trailing '&' is cut.
                    // Pair order follows the map's iteration order.
                    String requestParams = new String();
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        requestParams +=
                                entry.getKey()+"="+ URLEncoder.encode(entry.getValue(),"UTF-8")+"&";
                    }
                    // An empty map leaves an empty string, so the trim is skipped and an empty
                    // body is sent.
                    if(requestParams.length()>0){
                        requestParams = requestParams.substring(0,requestParams.length()-1);
                    }
                    DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                    out.writeBytes(requestParams);
                    out.flush();
                    out.close();
                    connection.connect();
                    int responseCode = connection.getResponseCode();
                    // Only 200 counts as success; any other code, including other 2xx codes, goes
                    // to onError with the number.
                    if(responseCode == 200){
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),
                                "UTF-8"));
                        String line;
                        StringBuilder response = new StringBuilder();
                        while((line = reader.readLine())!=null){
                            response.append(line);
                        }
                        reader.close();
                        connection.disconnect();
                        if(callback!=null){
                            callback.onSuccess(response.toString());
                        }
                        LogUtils.e(response.toString());
                    }else{
                        if(callback!=null){
                            callback.onError("ERROR_CODE "+" the respone code is :>>>:"
                                    +responseCode);
                        }
                    }
                } catch (Exception e) {
                    if(callback!=null){
                        callback.onError(e.getMessage());
                    }
                } finally {
                    if(connection!=null){
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
