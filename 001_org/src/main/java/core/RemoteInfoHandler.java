package core;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.elteria.apkplug.service.AsyncEventListener;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Takes the remote bundle list (a JSON array) to the manager, and tells the listener, if any,
 * 1 once the list is taken or -4 when there is no list.
 */
final class RemoteInfoHandler extends TextHttpResponseHandler {
	final PluginManager manager;
	final AsyncEventListener listener;

	RemoteInfoHandler(PluginManager manager, String encoding, AsyncEventListener listener) {
		super(encoding);
		this.manager = manager;
		this.listener = listener;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			PluginManager.updateRemoteBundles(manager, new JSONArray(responseString));
			if (listener != null) {
				listener.onFinish(1);
			}
		} catch (JSONException e) {
			Logger.logError("bad remote bundle list");
			if (listener != null) {
				listener.onFinish(-4);
			}
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Logger.logError("remote bundle list failed " + statusCode);
		if (listener != null) {
			listener.onFinish(-4);
		}
	}
}
