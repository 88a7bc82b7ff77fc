/*
 * Writes a download response straight into the given cache file instead of buffering it, reporting
 * progress after each chunk. onSuccess gets the null body returned by readResponseBody and only
 * calls the abstract onCompleted. The copy loop stops as soon as the inherited cancelled flag is
 * set.
 */
package org.elteria.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public abstract class FileDownloadCallback extends HttpResponseHandler {
	private File cacheFile;

	public FileDownloadCallback(File cacheFile) {
		this.cacheFile = cacheFile;
	}

	@Override
	public final void onSuccess(byte[] statusCode) {
		onCompleted();
	}

	public void onError(Throwable error) {
	}

	public abstract void onCompleted();

	@Override
	protected final byte[] readResponseBody(HttpURLConnection conn) throws IOException {
		InputStream instream = null;
		FileOutputStream output = null;

		if (conn != null) {
			instream = conn.getInputStream();
			if (instream != null) {
				final long contentLength = conn.getContentLength();
				if (contentLength > Integer.MAX_VALUE) {
					throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
				}

				try {
					output = new FileOutputStream(cacheFile);
					byte[] bytes = new byte[4096];
					int lengthRead = 0;
					int byteCount = 0;
					// cancelled is checked after each read, so the loop ends after the current
					// chunk once a cancel arrives, and the bytes written so far stay in the file.
					while ((byteCount = instream.read(bytes)) != -1 && !cancelled) {
						lengthRead += byteCount;
						output.write(bytes, 0, byteCount);
						// When the server sends no length (getContentLength gives -1), the total
						// is reported as 1, so progress arrives as (bytes read, 1).
						publishProgress(lengthRead, (int) (contentLength <= 0 ? 1 : contentLength));
					}
					output.flush();
					// No body bytes are returned because the content now lives in cacheFile.
					return null;
				} catch (OutOfMemoryError e) {
					System.gc();
					throw new IOException("File too large to fit into available memory");
				} finally {
					FileUtils2.closeQuietly(instream);
					FileUtils2.closeQuietly(output);
				}
			}
		}
		return null;
	}

}
