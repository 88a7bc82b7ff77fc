/*
 * Declares the Retrofit endpoints for the user module. Each method takes a full or relative URL
 * plus string parameters and returns the raw ResponseBody call, leaving parsing to the caller.
 */
package com.galmerex.android.service.user;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface CFUserServiceInterface {

    /**
     * Sends the map as a form-encoded POST body.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postPath(@Url String url, @FieldMap HashMap<String, String> map);

    /**
     * Sends the map as query parameters.
     */
    @GET
    Call<ResponseBody> getPath(@Url String url, @QueryMap HashMap<String, String> map);

    /**
     * Sends the map as query parameters and the file as one multipart part.
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadFile(@Url String url, @QueryMap HashMap<String, String> map, @Part MultipartBody.Part file);

    /**
     * Returns the raw body, so the caller reads the file bytes itself.
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String url, @QueryMap HashMap<String, String> map);
}
