/*
 * Builds the parameter map for a request. getCommonParamsMap collects device, version, channel and
 * login fields, and processParam lays the caller's parameters over a copy of them. For signed
 * requests, processParam also makes sure a timestamp is present and stores the result of sign().
 * Because sign() covers the timestamp entry and also derives its key from it, changing any value
 * after signing makes the sign stale. Each call reads the login state and device values afresh.
 */
package com.common.data;

import android.content.Context;
import android.os.Build;

import com.common.config.AppConfig;
import com.common.urs.URSAuth;
import com.common.util.Base64;
import com.common.util.DeviceInfo;
import com.common.util.Security;
import com.common.util.StringUtil;
import com.galmerex.android.app.AppManager;

import unnamed.UserPreferences;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求的公共参数与签名
 * <p/>
 * 每个请求都带上设备、版本、渠道和登录信息 (login_id / login_token);
 * 地址含 "encrypt/" 的请求再带上 timestamp 与 sign:
 * sign = sha1(按 key 排序的 k=v&amp;...&amp;key=Base64(genCroptyKey(BASE_KEY_SEC, timestamp)))
 */
public class CFBaseRequestData {

    public static final byte[] BASE_KEY_SEC = "cf-request-sign-key-0001".getBytes(StandardCharsets.UTF_8);

    /** 手机类型 0:ios 1:安卓手机 2:WP手机 */
    public static String getMobileType() {
        return "1";
    }

    public static String getVersion() {
        return AppConfig.VERSION;
    }

    public static String getChannel() {
        return AppConfig.channel;
    }

    public static int getAppId() {
        return 1;
    }

    public static String getApi_version() {
        return String.valueOf(AppConfig.getApiVerInt());
    }

    public static String getMobile_type_version() {
        return Build.MODEL;
    }

    public static String getMobile_os_version() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        Context context = AppManager.getInstance().getApplication();
        return context == null ? "" : DeviceInfo.getDeviceId(context);
    }

    /**
     * 公共参数; encrypt 为 true 时带上签名用的 timestamp
     */
    public static HashMap<String, String> getCommonParamsMap(boolean encrypt) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("mobile_type", getMobileType());
        map.put("version", getVersion());
        map.put("channel", getChannel());
        map.put("app_id", String.valueOf(getAppId()));
        map.put("api_version", getApi_version());
        map.put("device_id", getDeviceId());
        // String.valueOf turns a null Build.MODEL or Build.VERSION.RELEASE into the text "null",
        // so these two keys are always present.
        map.put("mobile_type_version", String.valueOf(getMobile_type_version()));
        map.put("mobile_os_version", String.valueOf(getMobile_os_version()));
        String loginId = URSAuth.getInstance().getCachedID();
        String loginToken = URSAuth.getInstance().getCachedToken();
        // login_id and login_token are added only as a pair: if either is empty, neither is sent
        // and the entrust account is skipped too.
        if (!StringUtil.isEmpty(loginId) && !StringUtil.isEmpty(loginToken)) {
            map.put("login_id", loginId);
            map.put("login_token", loginToken);
            // the family member's account that the user looks after (FamilyTrusteeActivity), as BundleUtil sends it
            String entrust = UserPreferences.getInstance().getUsernameEntrust();
            if (!StringUtil.isEmpty(entrust)) {
                map.put("family_entrust_account_id", entrust);
            }
        }
        if (encrypt) {
            map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        return map;
    }

    /**
     * 合并公共参数与请求参数 (值为 null 的参数不发), encrypt 时签名
     */
    public static HashMap<String, String> processParam(Map<String, Object> params, boolean encrypt, HashMap<String, String> commonParams) {
        // Supplied commonParams are copied, not modified; when none are given, a fresh common map
        // is built with the same encrypt flag. Caller entries later override common keys of the
        // same name, so a "channel" in params replaces the common one.
        HashMap<String, String> result = new HashMap<String, String>(commonParams != null ? commonParams : getCommonParamsMap(encrypt));
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null keys and null values are dropped; other values become text through
                // String.valueOf, so the number 5 is sent as "5".
                if (entry.getKey() != null && entry.getValue() != null) {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        // A sign that came in with the inputs is removed, so an unsigned request never carries a
        // stale sign and a signed one always gets a freshly computed value.
        result.remove("sign");
        if (encrypt) {
            if (StringUtil.isEmpty(result.get("timestamp"))) {
                result.put("timestamp", String.valueOf(System.currentTimeMillis()));
            }
            result.put("sign", sign(result, result.get("timestamp")));
        }
        return result;
    }

    public static String sign(Map<String, String> params, String timestamp) {
        StringBuilder sb = new StringBuilder();
        // TreeMap orders keys by natural String order, so {b=2, a=1, timestamp=T} becomes
        // "a=1&b=2&timestamp=T&" before the key part is appended. The "sign" entry is skipped so
        // that it never signs itself.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (!"sign".equals(entry.getKey())) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        // The key part depends only on the timestamp, so the text handed to sha1Encrypt changes
        // with the timestamp even when every other parameter is the same.
        sb.append("key=").append(Base64.encode(Security.genCroptyKey(BASE_KEY_SEC, timestamp)));
        return Security.sha1Encrypt(sb.toString());
    }
}
