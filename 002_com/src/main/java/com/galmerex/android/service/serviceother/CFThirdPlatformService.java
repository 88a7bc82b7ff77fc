/*
 * Sends the device activation report as a POST through the inherited postPathRetrofit, turning the
 * given parameter object into the form map and parsing the reply as CFInMobiActivateInfoResponse
 * for the listener.
 */
package com.galmerex.android.service.serviceother;

import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.serviceother.param.CFInMobiActivateInfoParam;
import com.galmerex.android.service.serviceother.response.CFInMobiActivateInfoResponse;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class CFThirdPlatformService extends CFBaseService{

    private static CFThirdPlatformService instance = null;

    public static CFThirdPlatformService getInstance() {
        if (instance == null) {
            instance = new CFThirdPlatformService();
        }
        return instance;
    }

    public Call<ResponseBody> inMobiActivate(CFInMobiActivateInfoParam param, CFServiceListener<CFInMobiActivateInfoResponse> listener) {
        // String.format with no arguments and no format specifiers returns this relative path
        // unchanged.
        String url = String.format("encrypt/m/inMobi/activate");
        HashMap<String, Object> p = new HashMap<>();
        // Copies the entries of toMap into a new map, so param must be non-null or this line
        // throws.
        p.putAll(param.toMap());
        return postPathRetrofit(url, p, CFInMobiActivateInfoResponse.class, listener);
    }


}
