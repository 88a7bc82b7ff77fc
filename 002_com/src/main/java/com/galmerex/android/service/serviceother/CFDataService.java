/*
 * Wraps four data endpoints as POST requests made through the inherited postPathRetrofit, each
 * pairing a parameter map with the response class the listener receives. Three of the calls send
 * an empty map, and the download report sends only the patch version. Callers reach the shared
 * object through getInstance, which builds it on the first call.
 */
package com.galmerex.android.service.serviceother;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.serviceother.response.CFConfigResponse;
import com.galmerex.android.service.serviceother.response.CFFileResponse;
import com.galmerex.android.service.serviceother.response.CFPatchResponse;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CFDataService extends CFBaseService {

    private static CFDataService instance = null;

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static CFDataService getInstance() {
        if (instance == null) {
            instance = new CFDataService();
        }
        return instance;
    }

    /**
     * 获取补丁包信息
     */
    public Call<ResponseBody> getPatch(CFServiceListener<CFPatchResponse> listener) {
        // An absolute URL, unlike the relative path used for the activation call in
        // CFThirdPlatformService.
        String url = "https://data.example/encrypt/patch";
        HashMap<String, Object> param = new HashMap<>();
        return postPathRetrofit(url, param, CFPatchResponse.class, listener);
    }

    /**
     * 上传补丁下载成功
     */
    public Call<ResponseBody> uploadPatchSuccess(int patchVersion , CFServiceListener<CFBaseResponse> listener) {
        String url = "https://data.example/encrypt/patch/downloads";
        HashMap<String, Object> param = new HashMap<>();
        // Sent as the only entry, boxed to an Integer in the Object-valued map.
        param.put("patchVersion", patchVersion);
        return postPathRetrofit(url, param, CFBaseResponse.class, listener);
    }

    /**
     * 获取后台配置信息
     */
    public Call<ResponseBody> getConfig(CFServiceListener<CFConfigResponse> listener) {
        String url = "https://data.example/encrypt/patch/param";
        HashMap<String, Object> param = new HashMap<>();
        return postPathRetrofit(url, param, CFConfigResponse.class, listener);
    }

    /**
     * 获取静态文本信息
     */
    public Call<ResponseBody> getTextFile(CFServiceListener<CFFileResponse> listener) {
        String url = "https://data.example/encrypt/patch/static";
        HashMap<String, Object> param = new HashMap<>();
        return postPathRetrofit(url, param, CFFileResponse.class, listener);
    }
}
