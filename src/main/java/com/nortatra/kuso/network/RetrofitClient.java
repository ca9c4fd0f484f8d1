package com.nortatra.kuso.network;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.a.a.a.a.g;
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

    private static RetrofitClient instance = new RetrofitClient();

    private RetrofitClient() {
        initRetrofit();
    }

    public static RetrofitClient getInstance() {
        return instance;
    }

    private Retrofit.Builder retrofitBuilder;

    private void initRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .a(new HeaderInterceptor())
                .a(20, TimeUnit.SECONDS)
                .a(true);
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                if (!TextUtils.isEmpty(message) && message.startsWith("{") && message.endsWith("}")) {
                    LogUtils.d("LoggingInterceptor", "log: ===>" + message);
                }
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.a(logging)
                .a(20, TimeUnit.SECONDS)
                .b(20, TimeUnit.SECONDS)
                .c(20, TimeUnit.SECONDS)
                .a(true);
        OkHttpClient client = builder.a();
        retrofitBuilder = new Retrofit.Builder()
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(g.a())
                .client(client);
    }

    /**
     * 创建接口服务
     */
    public <T> T createService(@Nullable String baseUrl, @Nullable Class<T> aClass) {
        assert baseUrl != null;
        assert aClass != null;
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
            Request.Builder newRequest = request.e()
                    .a("User-Agent", "kuso")
                    .a("Accept", "application/vnd.yourapi.v1.full+json")
                    .a("Sys-Platform", "Android")
                    .a("Version-Code", AppState.getInstance().getVersionCode())
                    .a("Version-Name", AppState.getInstance().getVersionName())
                    .a("Sdk-Version", AppState.sdkVersion)
                    .a("Channel", AppState.getInstance().getChannel(KusoApplication.getInstance()))
                    .a("Device-Id", AppState.getInstance().getAndroidId())
                    .a("Token", AppState.getInstance().getToken())
                    .a("Cur-Time", String.valueOf(currentTimeMillis))
                    .a("Sign", buildSign(currentTimeMillis))
                    .a("Mob-Model", Build.MODEL)
                    .a("Sys-Release", Build.VERSION.RELEASE)
                    .method(request.b(), request.d());

            Request real = newRequest.b();
            long startMillis = System.currentTimeMillis();
            Response response = chain.proceed(real);
            long elapsedMillis = System.currentTimeMillis() - startMillis;
            Log.d("LoggingInterceptor", "----------Start------------------------");
            LogUtils.d("LoggingInterceptor", "| " + real.toString());
            if ("POST".equals(real.b())) {
                StringBuilder sb = new StringBuilder();
                if (real.d() instanceof FormBody) {
                    FormBody body = (FormBody) real.d();
                    for (int i = 0; i < body.a(); i++) {
                        sb.append(body.a(i) + "=***,");
                    }
                    // 去掉末尾的逗号
                    if (sb.length() > 0) {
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
        return EncryptUtils.encryptMD5ToString(AppState.getInstance().getAndroidId(), "<sign-salt>" + timeMillis);
    }

}
