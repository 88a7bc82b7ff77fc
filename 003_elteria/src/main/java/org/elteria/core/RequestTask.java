/*
 * Runs on a background thread started by HttpDownloader. It opens a GET connection to url with
 * caching off, the default connect timeout and a 10-minute read timeout, then passes the
 * connection to the handler's onConnected. Any exception, including a malformed URL, goes to
 * onError with status -1 and the connection's headers if a connection exists. A non-null
 * connection is disconnected at the end.
 */
package org.elteria.core;

import java.net.HttpURLConnection;
import java.net.URL;

final class RequestTask implements Runnable {
	final HttpDownloader owner;
	final String url;
	final HttpResponseHandler responseHandler;
	
	RequestTask(HttpDownloader owner, String url, HttpResponseHandler responseHandler) {
		this.owner = owner;
		this.url = url;
		this.responseHandler = responseHandler;
	}
	
	@Override
	public final void run() {
		// the request runs on a fresh downloader with the default timeout
		final HttpDownloader downloader = new HttpDownloader();
		HttpURLConnection conn = null;
		try {
			URL uri = new URL(url);
			conn = (HttpURLConnection) uri.openConnection();
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setConnectTimeout(downloader.connectTimeout);
			conn.setReadTimeout(600000);
			conn.setRequestMethod("GET");
			if (responseHandler != null) {
				// onConnected must finish reading the response before it returns, because the
				// finally block disconnects the connection.
				responseHandler.onConnected(conn);
			}
		} catch(Exception e) {
			e.printStackTrace();
			if (responseHandler != null) {
				responseHandler.onError(-1, conn == null ? null : conn.getHeaderFields(), e);
			}
		} finally {
			FileUtils2.closeQuietly(null);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
