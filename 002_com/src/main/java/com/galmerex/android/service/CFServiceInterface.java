package com.galmerex.android.service;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import unnamed.FieldMap;
import unnamed.FormUrlEncoded;
import unnamed.GET;
import unnamed.Multipart;
import unnamed.Part;
import unnamed.POST;
import unnamed.QueryMap;
import unnamed.Url;

/**
 * 请求服务接口
 */
public interface CFServiceInterface {
    // url请求方式
    @POST
    @FormUrlEncoded
    Call<ResponseBody> postPath(@Url String path, @FieldMap HashMap<String, String> params);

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
