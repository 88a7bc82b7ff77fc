/*
 * Holds Android Bundle objects by key for a single handoff: getAndRemoveBundle returns a saved
 * value once and then drops it, and saving under an existing key replaces the old value.
 */
package org.elteria.apkplug.frameworkImpl;

import android.os.Bundle;

import java.util.HashMap;

import org.elteria.apkplug.service.BundleCacheService;

public final class BundleCache implements BundleCacheService {
	private HashMap<String, Bundle> bundles = new HashMap<String, Bundle>();

	public final void savetBundle(String key, Bundle bundle) {
		bundles.put(key, bundle);
	}

	public final Bundle getAndRemoveBundle(String key) {
		Bundle b = bundles.get(key);
		if (b != null)
			bundles.remove(key);
		return b;
	}
}
