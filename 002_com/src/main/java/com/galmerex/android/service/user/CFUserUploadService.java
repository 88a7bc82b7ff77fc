/*
 * Runs a prepared upload call and turns its outcome into a typed response for the listener.
 * handleResponse enqueues the call and parses successful bodies through convertObject. It reacts
 * to the account codes 300, 410, 4600 and 4601 by posting AccountExceptionEvent. Transport, HTTP
 * and parse failures become fresh responses with negative codes (-1, -3, -5, -6), so listeners
 * receive a response object instead of an exception.
 */
package com.galmerex.android.service.user;

import android.support.annotation.NonNull;

import com.common.Log.AppLog;
import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.urs.NTESAuth;
import com.galmerex.android.service.model.eventtype.AccountExceptionEvent;
import com.galmerex.android.service.response.CFUploadIDInfoResponse;

import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AccountManager;

public class CFUserUploadService extends CFUserBaseService {

    private static CFUserUploadService instance = null;

    public static CFUserUploadService getInstance() {
        if (instance == null) {
            instance = new CFUserUploadService();
        }
        return instance;
    }

    /**
     * Enqueues the given call from the single-thread executor and returns null at once, so the
     * outcome arrives only through the listener.
     */
    public Call<ResponseBody> uploadIDForReplacePhone(@NonNull final Call<ResponseBody> call, final CFServiceListener<CFUploadIDInfoResponse> listener) {
        processParamExecutor.execute(new Runnable() {
            @Override
            public void run() {
                handleResponse(call, CFUploadIDInfoResponse.class, listener);
            }
        });
        return null;
    }

    /**
     * Every delivered result goes to the listener on Retrofit's callback thread. A null listener
     * means the reply is not read at all.
     */
    private static <T extends CFBaseResponse> void handleResponse(Call<ResponseBody> call, final Class<T> responseClz, final CFServiceListener<T> listener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        try {
                            final String body = response.body().string();
                            final T responseData = convertObject(body, responseClz);
                            // Code 300 posts the event and returns without calling the listener.
                            // Code 410 also drops the cached token and session before the listener
                            // is called.
                            switch (responseData.getRetcode()) {
                                case 300: {
                                    AccountExceptionEvent event = new AccountExceptionEvent(responseData.getRetcode(), responseData.getRetdesc());
                                    EventBus.getDefault().post(event);
                                }
                                return;
                                case 410:
                                    NTESAuth.getInstance().delCachedToken();
                                    AccountManager.getInstance().clearSession();
                                    AccountExceptionEvent event = new AccountExceptionEvent(responseData.getRetcode(), responseData.getRetdesc());
                                    EventBus.getDefault().post(event);
                                    break;
                                // For 4600 and 4601 the event carries the plain description, and
                                // the listener then sees it with " ERR(-10)" appended, for example
                                // "expired ERR(-10)".
                                case 4600: {
                                    AccountExceptionEvent exceptionEvent = new AccountExceptionEvent(responseData.getRetcode(), responseData.getRetdesc());
                                    EventBus.getDefault().post(exceptionEvent);
                                    responseData.setRetdesc(responseData.getRetdesc() + " ERR(-10)");
                                }
                                break;
                                case 4601: {
                                    AccountExceptionEvent exceptionEvent2 = new AccountExceptionEvent(responseData.getRetcode(), responseData.getRetdesc());
                                    EventBus.getDefault().post(exceptionEvent2);
                                    responseData.setRetdesc(responseData.getRetdesc() + " ERR(-10)");
                                }
                                break;
                            }
                            // This call sits inside the try, so an exception thrown by the
                            // listener lands in the catch, and the listener is called again with
                            // code -3.
                            listener.onRequestComplete(responseData);
                        } catch (Exception e) {
                            try {
                                AppLog.error("info", "requestComplete.error:" + e.toString());
                                // Read or parse failures are reported as code -3. If this instance
                                // cannot be created either, nothing reaches the listener.
                                T responseData = responseClz.newInstance();
                                responseData.setRetcode(-3);
                                responseData.setRetdesc("网络不给力，请稍后重试 (-3)");
                                listener.onRequestComplete(responseData);
                            } catch (Exception ex_2) {

                            }
                        }
                    } else {
                        try {
                            // Non-2xx replies get code -5, while the message shows the HTTP
                            // status, so a 404 shows "(404)".
                            T responseData = responseClz.newInstance();
                            responseData.setRetcode(-5);
                            responseData.setRetdesc("网络不给力，请稍后重试 (" + response.code() + ")");
                            listener.onRequestComplete(responseData);
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // 统一返回处理错误，然后传到callBack中去，让使用者自行判断，以方便使用者对特殊错误码做其他相应的处理
                if (listener != null) {
                    try {
                        T responseData = responseClz.newInstance();
                        // Timeouts get -6 and every other transport failure gets -1. The code is
                        // repeated in the message.
                        int retCode = -1;
                        if (t instanceof SocketTimeoutException) {
                            retCode = -6;
                        }
                        responseData.setRetcode(retCode);
                        responseData.setRetdesc("网络不给力，请稍后重试 (" + retCode + ")");
                        listener.onRequestComplete(responseData);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * A body that does not deserialize becomes a fresh instance with code -3. If that instance
     * cannot be created either, null is returned, and the caller's getRetcode then throws into its
     * -3 fallback.
     */
    private static <T extends CFBaseResponse> T convertObject(String responseStr, Class<T> responseClz) {
        T object = JsonSerializer.getInstance().deserialize(responseStr, responseClz);
        if (object == null) {// 此处一定要判空
            try {
                object = responseClz.newInstance();
                object.setRetcode(-3);
            } catch (Exception e) {

            }
        }
        return object;
    }

    /**
     * The listener receives every outcome that handleResponse delivers, including the built error
     * responses.
     */
    public interface CFServiceListener<T extends CFBaseResponse> {
        // 网络请求完成的回调
        void onRequestComplete(T response);
    }
}
