/*
 * Holds the fields of a QQ login JSON reply. parseResponse returns null for a null argument and
 * otherwise casts it to JSONObject. Every string field is read with optString, so a missing key
 * gives "" rather than null. expires_in is turned from a relative value into an absolute
 * millisecond time.
 */
package com.netease.oauth.tencent;

import android.text.TextUtils;

import org.json.JSONObject;

public class QQOauthAccessToken {

	public String ret; // qq返回码 0 - 成功

	public String openId; // 授权用户的Openid。

	public String accessToken; // 用户授权成功后，产生的票据。在调用QQ提供的其他REST API接口时都需要携带该票据，以校验用户的身份。

	public String payToken; // 支付票据。计费环节需要传回该票据以进行支付授权。

	public long expiresIn; // accessToken的过期时间点，毫秒时间戳

	public String pf; // accessToken换取paget_token ,以及，后续的支付扣费等操作都需要带上pf参数

	public String pfKey; // open平台自用的登录态 ，计费环节需要传回该票据以进行支付授权。

	public String msg; // 用户授权发生错误时，返回的错误信息提示。

	public String loginCost; // 登陆cost

	public String queryAuthorityCost; // Ptlogin2.qzone.qq.com的耗时

	public String authorityCost; // auth.got_authorization带的耗时

	/**
	 * Only checks that a token string is present; expiresIn is not compared with the clock.
	 */
	public boolean isAccessTokenValid() {
		return !TextUtils.isEmpty(accessToken);
	}

	public static QQOauthAccessToken parseResponse(Object result) {
		QQOauthAccessToken token = null;

		if (result != null) {
			token = new QQOauthAccessToken();

			// A non-null argument that is not a JSONObject throws ClassCastException here.
			token.ret = ((JSONObject) result).optString("ret");
			token.openId = ((JSONObject) result).optString("openid");
			token.accessToken = ((JSONObject) result).optString("access_token");
			token.payToken = ((JSONObject) result).optString("pay_token");
			// Multiplies expires_in by 1000 and adds the current time. For example, expires_in
			// 7776000 read at time T gives T + 7,776,000,000. A missing key reads as 0, so
			// expiresIn equals the parse time.
			token.expiresIn = System.currentTimeMillis() + ((JSONObject) result).optLong("expires_in") * 1000;
			token.pf = ((JSONObject) result).optString("pf");
			token.pfKey = ((JSONObject) result).optString("pfkey");
			token.msg = ((JSONObject) result).optString("msg");
			token.loginCost = ((JSONObject) result).optString("login_cost");
			token.queryAuthorityCost = ((JSONObject) result).optString("query_authority_cost");
			token.authorityCost = ((JSONObject) result).optString("authority_cost");
		}

		return token;
	}

	@Override
	public String toString() {
		return "ret: " + ret + ", openid: " + openId + ", access_token: " + accessToken + ", pay_token: " + payToken + ", expires_in: " + expiresIn + ", pf: " + pf + ", pfkey: " + pfKey + ", msg: " + msg + ", query_authority_cost: " + queryAuthorityCost + ", authority_cost: " + authorityCost;
	}

}
