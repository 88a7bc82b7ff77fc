/*
 * Callback contract that delivers one ECBaseResponse when a request finishes.
 */
package unnamed;

import com.bratenor.android.login.model.auto.ECBaseResponse;

public interface ResponseCallback {
	public void onResponse(ECBaseResponse response);
}
