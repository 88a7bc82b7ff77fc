/*
 * Contract of the bundle manager that FrameworkInstanceImpl.boot looks up through the system
 * bundle's context.
 */
package org.elteria.apkplug.service;

import android.content.Context;

import org.osgi.framework.Bundle;

/**
 * Installs, updates and lists the plug-in bundles, local and remote.
 */
public interface BundleManagerService {

	/**
	 * boot calls this with the application context and a null listener.
	 */
	void init(Context context, AsyncEventListener listener);

	boolean isBootCompleted();

	Bundle[] getAllBundles();

	Bundle[] getInstalledBundles();

	Bundle getBundleInfo(String packageName);

	Cancelable installRemoteBundlePackage(Bundle bundle, AsyncEventListener listener);

	void refreshRemoteBundleInfo(String uri, AsyncEventListener listener);

	boolean unInstallPlugin(String packageName);
}
