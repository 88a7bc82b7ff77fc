/*
 * Finishes a framework download: on success it copies the downloaded temp file over the target,
 * flags the running framework to reboot and broadcasts a bundle-installed intent within this app
 * with package name "framework" and update true. Both outcomes call
 * manager.onFrameworkUpdateFinished.
 */
package org.elteria.core;

import android.content.Intent;

import java.io.File;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.frameworkImpl.FrameworkInstanceImpl;

final class FrameworkUpdateCallback extends FileDownloadCallback {
	final File targetFile;
	final File tempFile;
	final BundleManagerImpl manager;

	FrameworkUpdateCallback(BundleManagerImpl manager, File fileFlag, File newFile, File targetFile) {
		super(fileFlag);
		this.manager = manager;
		tempFile = newFile;
		this.targetFile = targetFile;
	}

	@Override
	public final void onSuccess() {
		if (FileUtils2.copyFile(tempFile, targetFile)) {
			Logger.logInfo("update framework success");
			((FrameworkInstanceImpl) FrameworkFactory.getInstance().getFramework()).needReBoot = true;
			Intent intent = new Intent();
			intent.setAction("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED");
			intent.putExtra("Bundle-PackageName", "framework");
			intent.putExtra("update", true);
			intent.setPackage(manager.context.getPackageName());
			manager.context.sendBroadcast(intent);
		}

		// Deleted whether or not the copy worked; onFailure leaves the temp file in place.
		tempFile.delete();
		manager.onFrameworkUpdateFinished();
	}

	@Override
	public final void onFailure(Throwable e) {
		Logger.logInfo("update framework onFailure");
		manager.onFrameworkUpdateFinished();
	}
}
