/*
 * Decodes a successful text response as JSON. onText trims the body and sends it to onJsonArray
 * when it starts with '[' and to onJsonObject otherwise. Both hooks do nothing by default, and
 * parse or runtime failures go to onError.
 */
package org.elteria.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适用于请求json的一类方法, 自动把返回的内容解析成json
 * 
 */
public abstract class AsyncRequest extends TextResponseHandler {
	/**
	 * 返回json的数组形式
	 * 
	 * @param response
	 */
	public void onJsonArray(JSONArray response) {
	}

	/**
	 * 返回json的对象形式
	 * 
	 * @param response
	 */
	public void onJsonObject(JSONObject response) {
	}

	public AsyncRequest(String charset) {
		super(charset);
	}

	@Override
	public final void onText(String responseString) {
		try {
			responseString = responseString.trim();
			if (responseString.startsWith("[")) {
				this.onJsonArray(new JSONArray(responseString));
			} else {
				this.onJsonObject(new JSONObject(responseString));
			}
		} catch (JSONException e) {
			onError(e);
		} catch (RuntimeException e) {
			onError(e);
		}
	}
}
