/*
 * Reads one string parameter from bridge parameters and returns "" when the params are null, the
 * key is empty, or the value is missing or is not a String.
 */
package com.galmerex.android.plugin.jsbridge;

import android.text.TextUtils;

import com.netease.plugin.webcontainer.jsbridge.LDJSParams;

public class LDJSPluginUtil {

	public static String parseParam(LDJSParams params, String key) {
		String content = "";
		if (params != null && ! TextUtils.isEmpty(key)) {
			Object obj = params.jsonParamForkey(key);
			if (obj instanceof String) {
				content = (String) obj;
			}
		}
		return content;
	}
}
