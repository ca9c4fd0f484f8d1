/*
 * Sends one HTTP GET per execute call on a new thread, with a 5000 ms connect timeout and caching
 * off, and reports the outcome through the stored FeedbackCallback. A 200 reply's body is read
 * line by line as UTF-8 and joined without line breaks, so "a\nb" arrives as "ab". Any other
 * status produces an error text that carries the code. A thrown exception produces its message,
 * which may be null. When the callback is null, the outcome is dropped.
 */
package com.nortatra.kuso.feedback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET of the given url on a background thread, reporting the reply through the callback the way
 * FeedbackPoster does: onSuccess with the body on 200, onError otherwise. Both run off the main
 * thread.
 */
public class HttpRequest {

    /**
     * Both fields are set only in the constructor and then read by the worker thread.
     */
    private String url;
    private FeedbackCallback callback;

    public HttpRequest(String url, FeedbackCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    /**
     * Each call starts its own thread and request; calls are neither queued nor merged, so two
     * calls send two GETs.
     */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    // Only connecting is limited to 5000 ms; reading the reply keeps the
                    // connection's default timeout.
                    connection.setConnectTimeout(5000);
                    connection.setUseCaches(false);
                    connection.setRequestMethod("GET");
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(),
                                "UTF-8"));
                        String line;
                        StringBuilder response = new StringBuilder();
                        // The finally closes the reader even when readLine throws; that exception
                        // then reaches the outer catch and becomes onError.
                        try {
                            while ((line = reader.readLine()) != null) {
                                response.append(line);
                            }
                        } finally {
                            reader.close();
                        }
                        connection.disconnect();
                        if (callback != null) {
                            callback.onSuccess(response.toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onError("ERROR_CODE " + " the respone code is :>>>:" + responseCode);
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                } finally {
                    // Releases the connection on success, on a non-200 status and on an exception,
                    // whenever one was opened.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
