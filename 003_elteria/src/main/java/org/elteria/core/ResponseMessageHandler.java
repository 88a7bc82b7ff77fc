/*
 * Runs handler callbacks on the looper's thread. Each message is unpacked by its what code and
 * forwarded to onSuccess, onError or onProgress. Unknown codes are ignored.
 */
package org.elteria.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers request messages on the given looper. Payloads for what 0, 1 and 4 are Object[], and
 * they are dropped once what 6 (the cancel) has set callback.cancelled.
 */
final class ResponseMessageHandler extends Handler {
	final HttpResponseHandler callback;

	public ResponseMessageHandler(HttpResponseHandler callback, Looper looper) {
		super(looper);
		this.callback = callback;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: // success
			Object[] response = (Object[]) msg.obj;
			// The body is read from index 2, so the payload needs at least three elements. Shorter
			// or null payloads are only logged.
			if (response != null && response.length >= 3) {
				if (!this.callback.cancelled)
					this.callback.onSuccess(((byte[]) response[2]));
			} else {
				Logger.logError("SUCCESS_MESSAGE didn't got enough params");
			}
			break;
		case 1: // failure
			Object[] errorResponse = (Object[]) msg.obj;
			// The Throwable sits at index 2, mirroring the success layout.
			if (errorResponse != null && errorResponse.length >= 3) {
				if (!this.callback.cancelled)
					this.callback.onError(((Throwable) errorResponse[2]));
			} else {
				Logger.logError("FAILURE_MESSAGE didn't got enough params");
			}
			break;
		case 4: // progress
			Object[] progress = (Object[]) msg.obj;
			// Index 0 holds the bytes so far and index 1 the total. Errors thrown by onProgress
			// are logged here so they don't escape the handler.
			if (progress != null && progress.length >= 2) {
				try {
					if (!this.callback.cancelled)
						this.callback.onProgress(((Integer) progress[0]).intValue(), ((Integer) progress[1]).intValue());
				} catch (Throwable error) {
					Logger.logThrowable("custom onProgress contains an error", error);
				}
			} else {
				Logger.logError("PROGRESS_MESSAGE didn't got enough params");
			}
			break;
		case 6: // cancel, sent by callback.onCancel
			// The flag is set before onCancelled, so any success, error or progress message still
			// queued behind the cancel is ignored.
			this.callback.cancelled = true;
			this.callback.onCancelled();
			break;
		}
	}
}
