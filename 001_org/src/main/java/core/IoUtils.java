package core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;

/**
 * File helpers of the bundle manager.
 */
final class IoUtils {

	/** reads a stream to its end; name tells the log which data it was */
	static byte[] readBytes(InputStream in, String name) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	static void copyStream(InputStream in, File target) throws IOException {
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}

	static int parseInt(String value, int defaultValue) {
		try {
			return value == null ? defaultValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** CRC32 of a file's content, -1 if it can't be read */
	static long getFileChecksum(String path) {
		CRC32 crc = new CRC32();
		try {
			InputStream in = new FileInputStream(path);
			try {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					crc.update(buffer, 0, n);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return -1;
		}
		return crc.getValue();
	}

	/** the installed package's signing certificate as text, null if it has none */
	static String getSignature(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signatures = info.signatures;
			return signatures == null || signatures.length == 0 ? null : signatures[0].toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** moves src to dst, copying when a rename is not possible */
	static boolean renameFile(File src, File dst) {
		if (dst.exists()) {
			dst.delete();
		}
		if (src.renameTo(dst)) {
			return true;
		}
		try {
			copyStream(new FileInputStream(src), dst);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	static void deleteRecursive(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursive(child);
			}
		}
		file.delete();
	}
}
