/*
 * Builds one Retrofit client for the WeChat open API and uses it to fetch a user's profile. The
 * private constructor sets up an OkHttp client with 60-second connect and read timeouts and a
 * 20-second write timeout. It adds an interceptor that rebuilds each request through
 * OkHttp3Instrumentation and a Gson converter for the JSON replies. weixinUserinfo creates the
 * nested interface from that client, queues the request with the caller's callback and returns the
 * Call.
 */
package com.galmerex.android.service;

import com.galmerex.android.service.serviceother.response.WeixinTokenResponse;
import com.galmerex.android.service.serviceother.response.WeixinUserInfoResponse;
import com.netease.mam.agent.android.instrumentation.OkHttp3Instrumentation;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import retrofit2.http.GET;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Query;

public class CFWeixinService {
    private static CFWeixinService instance = null;

    /**
     * Built once in the constructor, so every request from this instance shares the same client,
     * timeouts and interceptor.
     */
    private Retrofit retrofit = null;
    public static final String API_BASE_URL = "https://api.weixin.qq.com";

    public static CFWeixinService getInstance() {
        if (instance == null) {
            instance = new CFWeixinService();
        }
        return instance;
    }

    /**
     * The constructor is private, so getInstance is the only way to get an object.
     */
    private CFWeixinService() {
        //拦截器
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                long startTime = System.nanoTime();
                Request.Builder newRequestBuilder = request.newBuilder();
                // The request is rebuilt through OkHttp3Instrumentation.build rather than sent as
                // is, so each call goes through that library's builder before proceeding down the
                // chain.
                Response response = chain.proceed(OkHttp3Instrumentation.build(newRequestBuilder));
                long endTime = System.nanoTime();
                long duration = TimeUnit.NANOSECONDS.toMillis((endTime - startTime));
                return response;
            }
        };
        // 创建clientBuilder并添加拦截器到ClientBuilder中
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                // 连接超时，单位秒
                .connectTimeout(60, TimeUnit.SECONDS)
                        // 读超时，单位秒
                .readTimeout(60, TimeUnit.SECONDS)
                        // 写超时，单位秒
                .writeTimeout(20, TimeUnit.SECONDS)
                        // 添加拦截器
                .addInterceptor(interceptor);
        OkHttpClient client = clientBuilder.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Relative paths such as sns/userinfo in the nested interface are resolved against this
        // base URL, and Gson turns the replies into the response types.
        retrofit = retrofitBuilder.baseUrl(API_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public Call<WeixinUserInfoResponse> weixinUserinfo(String accessToken, String openId, Callback<WeixinUserInfoResponse> callback){
        // A new interface proxy is created on each call; the request is queued immediately with
        // the callback, and the Call is returned so the caller can cancel it.
        Call<WeixinUserInfoResponse> call = retrofit.create(CFWeixinInterface.class).userinfo(accessToken, openId);
        call.enqueue(callback);
        return call;
    }

    /**
     * 微信请求服务接口
     */
    interface CFWeixinInterface {
        // url请求方式 获取token
        @GET(value = "sns/oauth2/access_token")
        Call<WeixinTokenResponse> auth(@Query(value = "appid") String appId, @Query(value = "secret") String secret, @Query(value = "code") String code,
                @Query(value = "grant_type") String grant_type);

        // url请求方式 获取用户信息
        @GET(value = "sns/userinfo")
        Call<WeixinUserInfoResponse> userinfo(@Query(value = "access_token") String accessToken, @Query(value = "openid") String openId);

    }
}
