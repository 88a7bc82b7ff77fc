/*
 * Keeps Bundle objects by string key for one-time retrieval: saving stores or replaces the value,
 * and getAndRemoveBundle hands it back once and then forgets it.
 */
package org.elteria.apkplug.frameworkImpl;

import android.os.Bundle;

import java.util.HashMap;

import org.elteria.apkplug.service.BundleCacheService;

public final class BundleCache implements BundleCacheService {

	// 按键缓存的消息
	private HashMap<String, Bundle> bundles = new HashMap<String, Bundle>();

	// 保存消息
	public final void savetBundle(String key, Bundle b) {

		bundles.put(key, b);
	}

	// 取出并移除消息
	public final Bundle getAndRemoveBundle(String key) {

		Bundle b = bundles.get(key);
		if (b != null)
			bundles.remove(key);
		return b;
	}
}
