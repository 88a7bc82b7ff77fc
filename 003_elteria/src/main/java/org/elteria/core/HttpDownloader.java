/*
 * Starts each GET on its own new thread through RequestTask and returns a CancelHandle that
 * forwards cancel to the response handler.
 */
package org.elteria.core;

import org.elteria.apkplug.service.Cancelable;

public final class HttpDownloader {
	/**
	 * set the connection timeout (default is 20s)
	 */
	int connectTimeout = 20000;

	public final Cancelable execute(String url, HttpResponseHandler responsehandler) {
		HttpDownloader downloader = this;
		RequestTask runnable = new RequestTask(downloader, url, responsehandler);
		Thread thread = null;

		thread = new Thread(runnable);
		thread.start();
		return new CancelHandle(responsehandler);
	}
}
