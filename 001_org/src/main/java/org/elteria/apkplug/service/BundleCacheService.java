package org.elteria.apkplug.service;

import android.os.Bundle;

/**
 * Keeps android.os.Bundle state by key between a plug-in screen and the next.
 */
public interface BundleCacheService {

	void savetBundle(String key, Bundle bundle);

	Bundle getAndRemoveBundle(String key);
}
