package core;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Takes the remote bundle list (a JSON array) to the manager.
 */
final class RemoteInfoHandler extends TextHttpResponseHandler {
	final PluginManager manager;

	RemoteInfoHandler(PluginManager manager, String encoding) {
		super(encoding);
		this.manager = manager;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		try {
			PluginManager.updateRemoteBundles(manager, new JSONArray(responseString));
		} catch (JSONException e) {
			Logger.logError("bad remote bundle list");
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Logger.logError("remote bundle list failed " + statusCode);
	}
}
