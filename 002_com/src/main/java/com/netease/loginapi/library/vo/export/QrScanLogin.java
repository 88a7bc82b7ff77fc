/*
 * Builds the request that confirms a QR code scan login. The constructor only stores the QR URL,
 * token and option flag as positional args 0, 1 and 2. onPreSerialize reads them back, parses the
 * QR URL and appends the request parameters. The URL's host must be listed in ALLOWED_HOSTS, and
 * its query must carry p and u, which are sent as product and uuid.
 */
package com.netease.loginapi.library.vo.export;

import android.text.TextUtils;

import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.library.BaseRequest;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.NetworkUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class QrScanLogin extends BaseRequest {

    public static final int NO_TOKEN_FLAG = -1;  // 无登录token
    public static final int AUTH_FLAG_OFF = 0;
    public static final int OPT_FLAG_MAX = 9;

    private static final int ERROR_FORBIDDEN_URL = 501;
    private static final String[] ALLOWED_HOSTS = new String[]{"passport.example"};

    public QrScanLogin(String url, String token, int optFlag) {
        saveConstructArgs(url, token, optFlag);
    }

    private Map<String, String> parseQrUrlParams(String qrUrl){
        if(TextUtils.isEmpty(qrUrl)){
            tellInvalidParam("QR Scan Result Invalid");
        }
        String query;
        try{
            URL url;
            url = new URL(qrUrl);
            // The host check comes before the query is read, so a URL on any other host yields
            // business error 501 and is never parsed further. A string that is not a valid URL
            // yields IO error 1001.
            if(!Commons.inArray(url.getHost(), ALLOWED_HOSTS)){
                throw URSException.ofBisuness(ERROR_FORBIDDEN_URL, "Forbidden url");
            }
            query = url.getQuery();
        }catch (MalformedURLException e){
            throw URSException.ofIO(1001, "Forbidden url");
        }
        return Commons.parseURLQueryParam(query);
    }

    @Override
    public void onPreSerialize() {
        super.onPreSerialize();
        String qrUrl = (String) getArg(0);
        String token = (String) getArg(1);
        int optflag = (Integer) getArg(2);

        Map<String, String> map = parseQrUrlParams(qrUrl);
        if(map == null){
            tellInvalidParam("Resolve QR Result Failed:" + qrUrl);
        }
        String qfrom = map.get("p");
        String siteId = map.get("u");

        if(!Commons.notEmpty(qfrom, siteId)){
            tellInvalidParam("QR Scan result invalid:" + qrUrl);
        }

        if( TextUtils.isEmpty(qrUrl)){
            tellInvalidParam("QR Scan result invalid");
        }

        // An optflag of NO_TOKEN_FLAG (-1) sends no token parameter. Any other value, for example
        // 0, requires a non-empty token.
        if(optflag != NO_TOKEN_FLAG){
            if( TextUtils.isEmpty(token)){
                tellInvalidParam("Token invalid");
            }
            appendParameter("token",token);
        }

        String userip = NetworkUtils.getIpAddress(URSdk.getContext());
        // authflag is always sent as AUTH_FLAG_OFF (0), and userip is the device address as
        // reported by NetworkUtils.
        appendParameter("authflag",AUTH_FLAG_OFF);
        appendParameter("product",qfrom);
        appendParameter("uuid",siteId);
        appendParameter("userip",userip);
        appendParameter("optflag", optflag);
    }
}
