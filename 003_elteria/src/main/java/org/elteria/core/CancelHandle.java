/*
 * Wraps a listener so that cancel() forwards to its onCancel and does nothing when the listener is
 * null.
 */
package org.elteria.core;

import org.elteria.apkplug.service.Cancelable;

public final class CancelHandle implements Cancelable {
	RequestListener listener;
	
	public CancelHandle(RequestListener listener) {
		this.listener = listener;
	}
	
	public final void cancel() {
		if (listener != null) {
			listener.onCancel();
		}
	}

}
