/*
 * Takes an upload Call the caller has already built and queues a task on the inherited
 * processParamExecutor. That task passes the Call, a response class and the listener to
 * CFBaseService.handleResponse, and the caller receives results only through the listener.
 */
package com.galmerex.android.service;

import android.support.annotation.NonNull;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.response.CFUploadIDInfoResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CFUploadService extends CFBaseService {
    private static CFUploadService        instance                  = null;

    public static CFUploadService getInstance() {
        if (instance == null) {
            instance = new CFUploadService();
        }
        return instance;
    }

    /**
     * Uses CFUploadIDInfoResponse as the response class, where upload uses the plain
     * CFBaseResponse.
     */
    public Call<ResponseBody> uploadID(@NonNull final Call<ResponseBody> call, final CFServiceListener<CFUploadIDInfoResponse> callback){
        processParamExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CFBaseService.handleResponse(call, CFUploadIDInfoResponse.class, callback);
            }
        });
        // Returns null instead of a Call, so callers must keep the Call they passed in if they
        // need it.
        return null;
    }

    public Call<ResponseBody> upload(@NonNull final Call<ResponseBody> call, final CFServiceListener<CFBaseResponse> callback){
        processParamExecutor.execute(new Runnable() {
            @Override
            public void run() {
                CFBaseService.handleResponse(call, CFBaseResponse.class, callback);
            }
        });
        return null;
    }
}
