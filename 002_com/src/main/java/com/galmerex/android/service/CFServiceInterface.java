/*
 * Declares the Retrofit methods, each taking its full path at call time through @Url: a
 * form-encoded POST, a GET with a query map, a single-part multipart upload and a download GET.
 */
package com.galmerex.android.service;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 请求服务接口
 */
public interface CFServiceInterface {
    // url请求方式
    @POST
    @FormUrlEncoded
    Call<ResponseBody> postPath(@Url String path, @FieldMap HashMap<String, String> params);

    /**
     * Here the params become query-string entries, while postPath sends the same kind of String
     * map as form fields in the body.
     */
    @GET
    Call<ResponseBody> getPath(@Url String path, @QueryMap HashMap<String, String> params);

    // 上传
    @Multipart
    @POST
    Call<ResponseBody> uploadFile(@Url String path, @QueryMap HashMap<String, String> headers, @Part MultipartBody.Part body);

    // 下载
    @GET
    Call<ResponseBody> downloadFile(@Url String path, @QueryMap HashMap<String, String> headers);

}
