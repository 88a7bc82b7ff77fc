/*
 * Builds and sends the activation report: it hashes the Android ID, reads the WebView user agent,
 * fills a CFInMobiActivateInfoParam and hands it to CFThirdPlatformService. The reply goes to a
 * listener that does nothing with it.
 */
package com.galmerex.android.service.serviceother;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.common.util.DeviceInfo;
import com.common.util.Security;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.serviceother.param.CFInMobiActivateInfoParam;
import com.galmerex.android.service.serviceother.response.CFInMobiActivateInfoResponse;

public class ThirdPartService {

    public static ThirdPartService getInstance() {
        return SingletonFactory.sInstance;
    }

    /**
     * The nested holder creates sInstance when the class is first loaded, which happens on the
     * first getInstance call.
     */
    private static class SingletonFactory {
        private static ThirdPartService sInstance = new ThirdPartService();
    }

    private ThirdPartService() {

    }

    public void inMobiActivate(Context context) {
        try {
            String androidid = DeviceInfo.getAndroidId(context);
            // A null or empty ID is sent as "" rather than hashed, and a present ID is sent only
            // as its SHA-1 form.
            if (!TextUtils.isEmpty(androidid)){
                androidid =  Security.sha1Encrypt(androidid);
            }else {
                androidid = "";
            }

            // A WebView is created only to read its default user agent string.
            WebView webView  = new WebView(context);
            String userAgent = webView.getSettings().getUserAgentString();

            // idfa is left unset, so toMap sends it as a null value.
            CFInMobiActivateInfoParam param = new CFInMobiActivateInfoParam();
            param.android_id = androidid;
            param.user_agent = userAgent;
            CFThirdPlatformService.getInstance().inMobiActivate(param, new CFBaseService.CFServiceListener<CFInMobiActivateInfoResponse>() {
                @Override
                public void onRequestComplete(CFInMobiActivateInfoResponse response) {

                }
            });
        } catch (Exception e) {
            // Any failure, including creating the WebView, is printed and dropped, and no report
            // is sent.
            e.printStackTrace();
        }
    }

}
