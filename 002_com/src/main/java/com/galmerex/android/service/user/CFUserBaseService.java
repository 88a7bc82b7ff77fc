/*
 * Holds the shared networking setup for the user module: one OkHttpClient, one Retrofit built on
 * it, and one single-thread executor. Every request through the client passes the interceptor. The
 * interceptor copies WebView cookies and a custom header from CookieHolder into the request,
 * URL-encodes these headers, replaces the User-Agent, and in debug mock mode redirects the URL.
 * Subclasses build their calls on retrofit and run preparation work on processParamExecutor.
 */
package com.galmerex.android.service.user;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.common.config.AppConfig;
import com.common.util.CookieHolder;
import com.common.util.StringUtil;
import com.galmerex.android.service.mock.MockManager;
import com.netease.mam.agent.android.instrumentation.OkHttp3Instrumentation;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

import unnamed.JsonConverterFactory;

/**
 * 我的模块相关接口
 */

public class CFUserBaseService {
    public static final String BASE_URL = "https://user.example/";

    /**
     * Connect and read time out after 60 seconds, writes after 20.
     */
    public static OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(new Interceptor() {
            // Set on every request, and shared by all requests through this interceptor instance.
            private String cookieName;
            private String cookieValue;

            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder requestBuilder = createBuilder(original);
                long startTime = System.nanoTime();
                // requestBuilder is never null here, so the instanceof test is true and the
                // request is always built through OkHttp3Instrumentation.
                Response response = chain.proceed(!(requestBuilder instanceof Request.Builder) ? requestBuilder.build() : OkHttp3Instrumentation.build(requestBuilder));
                long endTime = System.nanoTime();
                long costTime = TimeUnit.NANOSECONDS.toMillis(endTime - startTime);
                return response;
            }

            private Request.Builder createBuilder(Request original) {
                // 添加自定义Cookie
                cookieName = CookieHolder.getInstance().getName();
                cookieValue = CookieHolder.getInstance().getValue();
                // Trims only when both parts are present; a null part makes the empty check below
                // skip the custom header.
                if (cookieName != null && cookieValue != null) {
                    cookieName = cookieName.trim();
                    cookieValue = cookieValue.trim();
                }
                Request.Builder requestBuilder = original.newBuilder();
                try {
                    // Takes the WebView cookies stored for this exact URL. If reading them fails,
                    // the request continues without a Cookie header.
                    String cookieStr = CookieManager.getInstance().getCookie(original.url().toString());
                    if (!StringUtil.isEmpty(cookieStr)) requestBuilder.header("Cookie", encodeHeader(cookieStr));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sends the CookieHolder value as a header named by the CookieHolder name, with
                // the value URL-encoded.
                if (!TextUtils.isEmpty(cookieName) && !TextUtils.isEmpty(cookieValue)) {
                    requestBuilder.header(cookieName, encodeHeader(cookieValue));
                }
                // Drops the leading slash, so the path "/user/info" becomes "user/info", which is
                // the form MockManager and MOCK_URL expect.
                String path = original.url().encodedPath().substring(1);
                // Redirects only when debug build, mock flag and MockManager all agree. The
                // original query string is kept, for example "?id=1".
                if (AppConfig.BUILD_DEBUG && AppConfig.MOCK_DATA && MockManager.getInstance().mockData(path)) {
                    requestBuilder.url(MockManager.MOCK_URL + path + (original.url().encodedQuery() == null ? "" : "?" + original.url().encodedQuery()));
                }
                // Replaces any caller User-Agent with the encoded app user agent and keeps the
                // original method and body.
                return requestBuilder
                    .header("User-Agent", encodeHeader(AppConfig.userAgent))
                    .method(original.method(), original.body());
            }
        })
        .build();

    public static Retrofit retrofit = new Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(JsonConverterFactory.create())//Converter，可以是Gson，也可以是Jackson等
        .client(okHttpClient)
        .build();

    /**
     * Runs queued tasks one at a time, in the order they were submitted.
     */
    public static final Executor processParamExecutor = Executors.newSingleThreadExecutor();

    /**
     * URL-encodes in UTF-8, so "a b;c" becomes "a+b%3Bc". A null value makes encode throw, and the
     * method then returns "".
     */
    private static String encodeHeader(String value) {
        String retValue = "";
        try {
            retValue = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retValue;
    }
}
