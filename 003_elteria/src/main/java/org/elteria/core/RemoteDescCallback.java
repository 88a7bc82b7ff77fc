/*
 * Receives the remote plugin list fetched from remoteUrl and hands it to the manager. If the
 * manager is initialized but boot has not completed, the list and listener are parked in
 * pendingRemoteBundles and installListener for later; otherwise the pending list is cleared and
 * the new one parsed at once.
 */
package org.elteria.core;

import org.json.JSONArray;
import org.elteria.apkplug.service.AsyncEventListener;

final class RemoteDescCallback extends AsyncRequest {
	RemoteDescCallback(BundleManagerImpl manager, String remoteUrl, AsyncEventListener asyncEventListener) {
		super(remoteUrl);
		this.manager = manager;
		listener = asyncEventListener;
	}

	final BundleManagerImpl manager;
	final AsyncEventListener listener;

	@Override
	public final void onFailure(Throwable throwable) {
		Logger.logInfoWithTag("DEX", "remote desc error ");
		if (null != listener) {
			listener.onFinish(-4);
		}
	}

	@Override
	public final void onSuccess(JSONArray remoteBundles) {
		Logger.logInfoWithTag("DEX", "remote desc OK ");
		if (manager.initialized && !manager.bootCompleted) {
			manager.pendingRemoteBundles = remoteBundles;
			manager.installListener = listener;
			return;
		}

		manager.pendingRemoteBundles = null;
		manager.parseRemoteBundles(remoteBundles, listener);
	}
}
