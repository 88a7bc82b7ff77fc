package org.elteria.core;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Interface to the response from an asynchronous HTTP request.
 * 
 */
public interface RequestListener {
	/**
	 * Runs on the request thread, and the connection is disconnected once it returns.
	 */
	public void onConnected(HttpURLConnection conn);

	public void onError(int statusCode, Map<String, List<String>> headers, Throwable error);

	 public void onCancel();
}
