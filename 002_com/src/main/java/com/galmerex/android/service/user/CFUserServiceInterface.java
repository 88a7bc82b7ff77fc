package com.galmerex.android.service.user;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import unnamed.FormEncoded;
import unnamed.FormFieldMap;
import unnamed.HttpGet;
import unnamed.HttpPost;
import unnamed.MultipartForm;
import unnamed.MultipartPart;
import unnamed.QueryParamMap;
import unnamed.RequestUrl;

/**
 * Generic endpoints keyed by URL: form-encoded POST, query GET, multipart upload, and download.
 */
public interface CFUserServiceInterface {

    @FormEncoded
    @HttpPost
    Call<ResponseBody> postPath(@RequestUrl String url, @FormFieldMap HashMap<String, String> map);

    @HttpGet
    Call<ResponseBody> getPath(@RequestUrl String url, @QueryParamMap HashMap<String, String> map);

    @MultipartForm
    @HttpPost
    Call<ResponseBody> uploadFile(@RequestUrl String url, @QueryParamMap HashMap<String, String> map, @MultipartPart MultipartBody.Part file);

    @HttpGet
    Call<ResponseBody> downloadFile(@RequestUrl String url, @QueryParamMap HashMap<String, String> map);
}
