/*
 * Installs a downloaded plugin on the worker thread: the old copy is uninstalled, the temp file is
 * renamed to the target apk, the apk is loaded, and the listener is told the result. Both branches
 * clear bit 4 and the loadingRequests entry.
 */
package core;

import android.content.Intent;

final class InstallTask implements Runnable {
	final BundleDownloadHandler downloadHandler;

	InstallTask(BundleDownloadHandler downloadHandler) {
		this.downloadHandler = downloadHandler;
	}

	@Override
	public final void run() {
		boolean success;
		// Uninstalling first stops the running bundle and deletes its files so the fresh apk
		// replaces them; it also sends an uninstall broadcast before the install one.
		downloadHandler.manager
				.unInstallPlugin(downloadHandler.bundle
						.getPackageName());
		if (IoUtils.renameFile(
				downloadHandler.tempFile,
				downloadHandler.targetFile)) {
			downloadHandler.tempFile.delete();
			Logger.logInfo("start install");
			// The update flag doubles as reload, so an updated auto-load bundle is reloaded in the
			// framework instead of loaded.
			success = PluginManager.installDownloadedBundle(
					downloadHandler.manager,
					downloadHandler.targetFile
							.getAbsolutePath(),
					downloadHandler.update);
			Logger.logInfo("install " + success);
			if (success) {
				Intent intent = new Intent();
				intent.setAction("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED");
				intent.putExtra("Bundle-PackageName",
						downloadHandler.bundle.getPackageName());
				intent.putExtra("update", downloadHandler.update);
				intent.setPackage(downloadHandler.manager.context
						.getPackageName());
				downloadHandler.manager.context.sendBroadcast(intent);
			}
			((BundleInfo) downloadHandler.bundle).flags &= ~4;
			downloadHandler.manager.loadingRequests
					.remove(downloadHandler.packageName);
			if (downloadHandler.listener != null) {
				downloadHandler.manager.mainHandler
						.post(new InstallResultTask(this, success));
			}
		} else {
			if (downloadHandler.listener != null) {
				// This is reported directly on the worker thread, unlike the success path, which
				// posts to mainHandler.
				downloadHandler.listener
						.onFinish(-2);
				Logger.logInfo("rename error");
			}
			downloadHandler.manager.loadingRequests
					.remove(downloadHandler.packageName);
			downloadHandler.tempFile.delete();
			((BundleInfo) downloadHandler.bundle).flags &= ~4;
		}
	}
}
