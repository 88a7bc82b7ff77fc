package org.elteria.apkplug.service;

import android.content.Intent;

/**
 * Starts a screen of a bundle (or of the host) by the bundle's package name.
 */
public interface StartActivityService {

	void StartActivity(String packageName, Intent intent);
}
