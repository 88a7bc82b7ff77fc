/*
 * Wraps one shared async HTTP client. Each download is sent as a GET tied to the stored context.
 */
package core;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;

/**
 * Fetches the remote bundle list and the bundle files.
 */
final class BundleDownloader {
	final AsyncHttpClient client = new AsyncHttpClient();
	final Context context;

	BundleDownloader(Context context) {
		this.context = context;
	}

	final RequestHandle download(String url, FileAsyncHttpResponseHandler handler) {
		// The returned handle is what a caller keeps to cancel the request; results go to the
		// handler.
		return client.get(context, url, handler);
	}
}
