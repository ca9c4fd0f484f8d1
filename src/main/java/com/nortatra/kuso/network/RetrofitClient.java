/*
 * Builds one OkHttp and Retrofit setup at class load and creates API service proxies for any base
 * URL. Every service from createService shares the same client, interceptors and converters. Each
 * request passes first through HeaderInterceptor, which adds app, device, token and signature
 * headers, then through the body logger.
 */
package com.nortatra.kuso.network;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.nortatra.kuso.AppState;
import com.nortatra.kuso.KusoApplication;
import com.nortatra.kuso.model.NullOnEmptyConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit客户端，单例
 */
public class RetrofitClient {

    /**
     * Created eagerly during class initialisation, so getInstance needs no locking or null check.
     */
    private static RetrofitClient instance = new RetrofitClient();

    private RetrofitClient() {
        initRetrofit();
    }

    public static RetrofitClient getInstance() {
        return instance;
    }

    private Retrofit.Builder retrofitBuilder;

    private void initRetrofit() {
        // HeaderInterceptor is added first, so the logging interceptor added below sees the
        // request with its extra headers already set.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Only lines starting with { and ending with } are printed, so JSON-object bodies
                // appear while header, status and empty lines are dropped.
                if (!TextUtils.isEmpty(message) && message.startsWith("{") && message.endsWith("}")) {
                    LogUtils.d("LoggingInterceptor", "log: ===>" + message);
                }
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(logging)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);
        OkHttpClient client = builder.build();
        // Retrofit uses the first factory that returns a converter, so NullOnEmptyConverterFactory
        // gets the first chance at each body before Gson.
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client);
    }

    /**
     * 创建接口服务
     */
    public <T> T createService(@Nullable String baseUrl, @Nullable Class<T> aClass) {
        // These asserts run only when Java assertions are enabled; otherwise a null reaches
        // Retrofit unchecked.
        assert baseUrl != null;
        assert aClass != null;
        // baseUrl overwrites the URL on the single shared builder, then build makes a new Retrofit
        // instance for this call.
        return retrofitBuilder.baseUrl(baseUrl)
                .build()
                .create(aClass);
    }

    /**
     * 接口头部拦截，并打印请求日志
     */
    public class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            long currentTimeMillis = System.currentTimeMillis();
            // header replaces any existing value of the same name, and the method call keeps the
            // caller's verb and body; one timestamp feeds both Cur-Time and Sign.
            Request.Builder newRequest = request.newBuilder()
                    .header("User-Agent", "kuso")
                    .header("Accept", "application/vnd.yourapi.v1.full+json")
                    .header("Sys-Platform", "Android")
                    .header("Version-Code", AppState.getInstance().getVersionCode())
                    .header("Version-Name", AppState.getInstance().getVersionName())
                    .header("Sdk-Version", AppState.sdkVersion)
                    .header("Channel", AppState.getInstance().getChannel(KusoApplication.getInstance()))
                    .header("Device-Id", AppState.getInstance().getAndroidId())
                    .header("Token", AppState.getInstance().getToken())
                    .header("Cur-Time", String.valueOf(currentTimeMillis))
                    .header("Sign", buildSign(currentTimeMillis))
                    .header("Mob-Model", Build.MODEL)
                    .header("Sys-Release", Build.VERSION.RELEASE)
                    .method(request.method(), request.body());

            Request real = newRequest.build();
            long startMillis = System.currentTimeMillis();
            // The timer wraps only chain.proceed, so elapsedMillis covers downstream interceptors
            // and the network round trip.
            Response response = chain.proceed(real);
            long elapsedMillis = System.currentTimeMillis() - startMillis;
            Log.d("LoggingInterceptor", "----------Start------------------------");
            LogUtils.d("LoggingInterceptor", "| " + real.toString());
            // Only POST form bodies are logged, and only field names: fields account and
            // verify_code print as RequestParams:{account=***,verify_code=***}.
            if ("POST".equals(real.method())) {
                StringBuilder sb = new StringBuilder();
                if (real.body() instanceof FormBody) {
                    FormBody body = (FormBody) real.body();
                    for (int i = 0; i < body.size(); i++) {
                        sb.append(body.name(i) + "=***,");
                    }
                    // 去掉末尾的逗号
                    if (sb.length() > 0) {
                        // Reached only when a field was appended; with no fields the output is
                        // RequestParams:{}.
                        sb.delete(sb.length() - 1, sb.length());
                    }
                    LogUtils.d("LoggingInterceptor", "| " + "RequestParams:{"
                            + sb.toString() + "}");
                }
            }
            Log.d("LoggingInterceptor", "----------End:" + elapsedMillis + "毫秒-------------------");
            return response;
        }
    }

    /**
     * 构建校验字段
     */
    private String buildSign(long timeMillis) {
        // Returns the MD5 hex string of the Android id salted with a fixed prefix plus the
        // millisecond timestamp, so Sign changes with each request time.
        return EncryptUtils.encryptMD5ToString(AppState.getInstance().getAndroidId(), "<sign-salt>" + timeMillis);
    }

}
