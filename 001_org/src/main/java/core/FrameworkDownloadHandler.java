/*
 * Handles the download of a newer framework jar started by updateRemoteBundles. On success the
 * temp file is renamed into place, the running framework is flagged to need a reboot, and an
 * installed broadcast names the package "framework". Both outcomes clear frameworkUpdating, so a
 * later remote refresh can start another download.
 */
package core;

import android.content.Intent;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.frameworkImpl.FrameworkInstanceImpl;

final class FrameworkDownloadHandler extends FileAsyncHttpResponseHandler {
	final PluginManager manager;
	final File tempFile;
	final File targetFile;

	FrameworkDownloadHandler(PluginManager manager, File file, File temp, File target) {
		super(file);
		this.manager = manager;
		this.tempFile = temp;
		this.targetFile = target;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
		Logger.logInfo("update framework onFailure");
		manager.frameworkUpdating = false;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, File file) {
		if (IoUtils.renameFile(tempFile, targetFile)) {
			Logger.logInfo("update framework success");
			((FrameworkInstanceImpl) FrameworkFactory.getInstance().getFramework()).needReBoot = true;
			Intent intent = new Intent();
			intent.setAction("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_INSTALLED");
			intent.putExtra("Bundle-PackageName", "framework");
			intent.putExtra("update", true);
			intent.setPackage(manager.context.getPackageName());
			manager.context.sendBroadcast(intent);
		}
		// This runs whether or not the rename worked, so a failed rename leaves no temp file
		// behind.
		tempFile.delete();
		manager.frameworkUpdating = false;
	}

}
