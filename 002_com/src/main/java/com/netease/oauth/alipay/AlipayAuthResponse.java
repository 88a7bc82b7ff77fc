/*
 * Parses an Alipay authorization reply into a status code, a message and an access token. The
 * reply comes either as a ";"-separated string of key={value} entries or as a ready key/value map.
 * Both constructors read the same three keys. resultStatus becomes an int, with -1 passed as the
 * fallback. memo becomes the message. result has its double quotes stripped and is turned into an
 * AlipayAccessToken by Commons.fromUrlQuery. A null input leaves every field at its default:
 * status 0, message and token null.
 */
package com.netease.oauth.alipay;

import android.text.TextUtils;

import com.netease.loginapi.expose.Reserved;
import com.netease.loginapi.util.Commons;

import java.util.Map;

public class AlipayAuthResponse implements Reserved {
    public static final int STATUS_OK = 9000; //返回码 9000 标识成功
    private int responseStatusCode;
    private String responseResultMessage; // 结果文案
    private AlipayAccessToken authResult;//成功时有此字段

    /**
     * 对server返回结果的解析
     *
     * @param string 以";"分隔的 key={value} 串
     */
    public AlipayAuthResponse(String string) {
        if (string == null)
            return;
        String[] pairs = string.split(";");
        for (String entrySet : pairs) {
            String key;
            String value = "";
            // Example: "resultStatus={9000}" has "=" at index 12, so the key is "resultStatus" and
            // the value is "9000". An entry with no "=", or one starting with "=", is used whole
            // as the key, and its value stays "".
            int index = entrySet.indexOf("=");
            if (index > 0) {
                key = entrySet.substring(0, index);
                // The substring still starts with "="; getValue drops it along with the braces.
                value = getValue(entrySet.substring(index, entrySet.length()));
            } else {
                key = entrySet;
            }
            if ("resultStatus".equals(key)) {
                this.responseStatusCode = Commons.asInt(value, -1);
            } else if ("memo".equals(key)) {
                this.responseResultMessage = value;
            } else if ("result".equals(key)) {
                if (value != null) {
                    value = value.replace("\"", "");
                    this.authResult = Commons.fromUrlQuery(value, AlipayAccessToken.class);
                }
            }
        }
    }

    /**
     * 对server返回结果的解析
     *
     * @param params 返回结果的键值对
     */
    public AlipayAuthResponse(Map<String, String> params) {
        if (params == null)
            return;
        this.responseStatusCode = Commons.asInt(params.get("resultStatus"), -1);
        this.responseResultMessage = params.get("memo");
        String result = params.get("result");
        // Both null and empty result leave authResult null.
        if (!TextUtils.isEmpty(result)) {
            result = result.replace("\"", "");
            this.authResult = Commons.fromUrlQuery(result, AlipayAccessToken.class);
        }
    }

    public int getStatusCode() {
        return responseStatusCode;
    }

    public boolean isStatusSuccess() {
        return getStatusCode() == STATUS_OK;
    }

    public String getMessage() {
        return responseResultMessage;
    }

    /**
     * 取出第一个"{"与最后一个"}"之间的内容
     */
    private String getValue(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Keeps what lies between the first "{" and the last "}". For example, "={abc}" gives
            // "abc".
            return content.substring(content.indexOf("{") + 1, content.lastIndexOf("}"));
        }
        return content;
    }

    /**
     * 获取授权信息
     */
    public AlipayAccessToken getAuthResult() {
        return authResult;
    }
}
