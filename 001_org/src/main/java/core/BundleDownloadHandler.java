/*
 * Receives the HTTP download of one plugin into its temp file and routes the outcome. Cancel and
 * failure delete the temp file and report -3 or -1, while success hands the file to InstallTask on
 * the worker thread. Each path ends by clearing bit 4 and removing the package from
 * loadingRequests, so a later downloadBundle call starts a fresh request.
 */
package core;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;
import org.osgi.framework.Bundle;
import org.elteria.apkplug.service.AsyncEventListener;

final class BundleDownloadHandler extends FileAsyncHttpResponseHandler {
	final PluginManager manager;
	final Bundle bundle;
	final AsyncEventListener listener;
	final String packageName;
	final File targetFile;
	final File tempFile;
	final boolean update;

	BundleDownloadHandler(PluginManager manager, File file, Bundle bundle, File tmFile, File tgFile,
			AsyncEventListener listener, String packageName, boolean update) {
		// The library writes the response body to this file, which is the same temp file kept in
		// tempFile.
		super(file);
		this.manager = manager;
		this.bundle = bundle;
		this.tempFile = tmFile;
		this.targetFile = tgFile;
		this.listener = listener;
		this.packageName = packageName;
		this.update = update;
	}

	@Override
	public final void onCancel() {
		((BundleInfo) bundle).flags &= ~4;
		manager.loadingRequests.remove(packageName);
		if (tempFile.exists()) {
			tempFile.delete();
		}
		if (listener != null) {
			listener.onFinish(-3);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
		((BundleInfo) bundle).flags &= ~4;
		manager.loadingRequests.remove(packageName);
		if (tempFile.exists()) {
			tempFile.delete();
		}
		if (listener != null) {
			listener.onFinish(-1);
		}
	}

	@Override
	public final void onProgress(long bytesWritten, long totalSize) {
		if (listener != null) {
			listener.onProgress((int) bytesWritten, (int) totalSize);
		}
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, File file) {
		Logger.logInfo("load success");
		// Installing renames and unpacks files, so it runs on the worker thread instead of in this
		// callback.
		manager.workerHandler.post(new InstallTask(this));
	}

}
