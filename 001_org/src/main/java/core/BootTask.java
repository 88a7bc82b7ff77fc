/*
 * Runs the boot sequence on the manager's worker thread: it copies asset bundles, registers what
 * is on disk, loads those bundles, then announces completion.
 */
package core;

import android.content.Context;
import android.content.Intent;

import org.elteria.apkplug.service.AsyncEventListener;

final class BootTask implements Runnable {
	final AsyncEventListener listener;
	final Context context;
	final PluginManager manager;

	BootTask(PluginManager manager, Context context, AsyncEventListener listener) {
		this.manager = manager;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final void run() {
		// Order matters: asset installs write the directories that the scan reads, and the scan
		// fills installedBundles before startInstalledBundles walks it.
		PluginManager.installAssetsBundles(manager);
		// Scan the bundles directory
		PluginManager.scanInstalledBundles(manager);
		PluginManager.startInstalledBundles(manager);
		Intent intent = new Intent();
		intent.setPackage(context.getPackageName());
		intent.setAction("org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED");
		context.sendBroadcast(intent);
		manager.bootCompleted = true;
		if (listener != null) {
			manager.mainHandler.post(new BootCallbackTask(this));
		}
	}
}
