/*
 * Posts a parameter map to a user-service path through Retrofit and turns the reply into a typed
 * response for the callback. An HTTP error, an unreadable body and a network failure each become a
 * response of the requested class with a negative retcode, so the callback handles one shape for
 * both success and failure.
 */
package unnamed;

import com.bratenor.android.login.model.auto.ECBaseResponse;
import com.common.data.CFBaseRequestData;
import com.common.json.JsonSerializer;
import com.galmerex.android.service.user.CFUserBaseService;
import com.galmerex.android.service.user.CFUserServiceInterface;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the account requests (login, register, valid codes...) to the user service and hands each
 * answer to its callback on the main thread: a failed or unreadable answer comes back with retcode
 * -1 (network), -5 (http status) or -3 (unreadable).
 */
public class ResponseCallbacks {

    public interface ResponseCallback<T extends ECBaseResponse> {
        void onResponse(T response);
    }

    protected <T extends ECBaseResponse> void sendRequest(String path, HashMap<String, Object> map, final Class<T> clz, final ResponseCallback<T> callback) {
        // The client id is put into the caller's own map, so the caller sees that change too.
        map.put("client_id", AppConfig2.getClientId());
        // Whether the path contains encrypt/ is passed on as the processing flag.
        HashMap<String, String> params = CFBaseRequestData.processParam(map, path.contains("encrypt/"), null);
        Call<ResponseBody> call = CFUserBaseService.retrofit.create(CFUserServiceInterface.class).postPath(path, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    deliver(failure(clz, -5, "网络不给力，请稍后重试 (" + response.code() + ")"));
                    return;
                }
                T result = null;
                try {
                    // An exception from reading the body or from deserializing it yields -3, just
                    // as a null result does.
                    result = JsonSerializer.getInstance().deserialize(response.body().string(), clz);
                } catch (Exception e) {
                    result = null;
                }
                deliver(result != null ? result : failure(clz, -3, "网络不给力，请稍后重试 (-3)"));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                deliver(failure(clz, -1, "网络不给力，请稍后重试 (-1)"));
            }

            private void deliver(T result) {
                // A null callback, or a failure response that could not be built, is dropped
                // without any call.
                if (callback != null && result != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    private static <T extends ECBaseResponse> T failure(Class<T> clz, int retcode, String retdesc) {
        try {
            // clz needs an accessible no-argument constructor; without one this returns null and
            // deliver skips the callback.
            T response = clz.newInstance();
            response.setRetcode(retcode);
            response.setRetdesc(retdesc);
            return response;
        } catch (Exception e) {
            return null;
        }
    }
}
