/*
 * Holds the fields of a WeChat access-token JSON reply. parseResponse reads each string field with
 * an "" default, so a missing key never yields null. Malformed JSON text throws JSONException.
 */
package com.netease.oauth.tencent;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatAccessToken {

	public String accessToken; // 接口调用凭证

	public int expiresIn; // access_token接口调用凭证超时时间，单位为秒

	public String refreshToken; // 用户刷新access_token

	public String openId; //授权用户唯一标识

	public String scope; //用户授权的作用域，使用逗号分隔

	public String unionId; //用户统一标识。针对一个微信开放平台账号下的应用，同一用户的unionid是唯一的

	public boolean isAccessTokenValid() {
		return !TextUtils.isEmpty(accessToken);
	}

	public static WechatAccessToken parseResponse(String jsonStr) throws JSONException {
		WechatAccessToken wechatAccessToken = new WechatAccessToken();
		JSONObject json = new JSONObject(jsonStr);
		wechatAccessToken.accessToken = json.optString("access_token", "");
		// A missing expiry reads as -1, unlike the string fields, which default to "".
		wechatAccessToken.expiresIn = json.optInt("expires_in", -1);
		wechatAccessToken.refreshToken = json.optString("refresh_token", "");
		wechatAccessToken.openId = json.optString("openid", "");
		wechatAccessToken.scope = json.optString("scope", "");
		wechatAccessToken.unionId = json.optString("unionid", "");
		return wechatAccessToken;
	}

	@Override
	public String toString() {
		return "access_token: " + accessToken + ", expires_in: " + expiresIn + ", refresh_token: " + refreshToken + ", openid: " + openId + ", scope: " + scope + ", unionid: " + unionId;
	}

}
