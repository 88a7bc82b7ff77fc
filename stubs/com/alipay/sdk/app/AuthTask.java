// Stand-in for the Alipay auth SDK (com.alipay.sdk.app.AuthTask): no Alipay app or server is reachable here,
// so every call reports what the SDK reports then: resultStatus 6002 (network error), no result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    public String auth(String authInfo, boolean showLoading) {
        return "resultStatus={6002};memo={网络连接出错};result={}";
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6002");
        result.put("memo", "网络连接出错");
        result.put("result", "");
        return result;
    }
}
