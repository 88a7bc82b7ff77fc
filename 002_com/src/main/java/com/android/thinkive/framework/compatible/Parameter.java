/*
 * Keeps request parameters as objects in a map and reads them back as objects or strings.
 * getParams turns every non-null value into its string form for sending.
 */
package com.android.thinkive.framework.compatible;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数
 */
public class Parameter {
	private final HashMap<String, Object> mParams = new HashMap<String, Object>();

	public void addParameter(String key, Object value) {
		mParams.put(key, value);
	}

	public Object getObject(String key) {
		return mParams.get(key);
	}

	public String getString(String key) {
		Object value = mParams.get(key);
		// Values are converted with String.valueOf, so Integer 5 gives "5". A missing key or a
		// null value gives null.
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * 字符串形式的全部参数，作为请求的参数发送
	 */
	public HashMap<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		for (Map.Entry<String, Object> entry : mParams.entrySet()) {
			// Null values are skipped, so a key added with null is absent from the parameters that
			// are sent.
			if (entry.getValue() != null) {
				params.put(entry.getKey(), String.valueOf(entry.getValue()));
			}
		}
		return params;
	}
}
