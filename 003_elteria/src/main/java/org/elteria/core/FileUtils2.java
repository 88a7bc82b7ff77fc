/*
 * Static helpers for strings, hashes, Android package signatures, jar/zip archives and files.
 * buildTag and extractTags are inverses over intent categories. Signature strings from installed
 * packages and from archive entries share one shape: lowercase MD5 hex per certificate, each
 * followed by '|'. Most failures are caught and printed, and the method returns a fallback such as
 * null, 0, -1, false or an empty result. copyStreamToFile, and the archive opening in
 * getEntrySignatures, throw IOException instead.
 */
package org.elteria.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {

	public static boolean isNullOrEmpty(CharSequence s) {
		return ((s == null) || (s.length() == 0));
	}

	/**
	 * For example, workspace "ws" and p "p1" give ">ws>p1", which extractTags splits back into
	 * {"ws","p1"}.
	 */
	public static String buildTag(String workspace, String p) {
		return ">" + workspace + ">" + p;
	}

	/**
	 * Unprefixed categories are skipped, but the first category starting with '>' decides the
	 * result. ">ws>p1" gives {"ws","p1"}, while ">ws" gives only one piece and so returns null.
	 * null is also returned when no category matches.
	 */
	public static String[] extractTags(Intent p) {
		Set<String> categories = p.getCategories();
		if (categories != null) {
			for (String c : categories) {
				if (!TextUtils.isEmpty(c)) {
					if (c.charAt(0) == '>') {
						c = c.substring(1);
						if (TextUtils.isEmpty(c))
							return null;

						String[] values = c.split(">");
						if (values != null && values.length >= 2) { return values; }
						return null;
					}
				}
			}
		}
		return null;
	}

	/**
	 * True only when the DevMode class loads and shares this class's loader. A missing class
	 * prints a trace and yields false.
	 */
	public static boolean isDevMode() {
		boolean isDevModeClassLoader = false;
		try {
			Class<?> devMode = Class.forName("org.elteria.apkplugin.dev.DevMode");
			isDevModeClassLoader = (devMode.getClassLoader() == FileUtils2.class.getClassLoader());

		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return isDevModeClassLoader;
	}

	@SuppressWarnings("unchecked")
	public static void removeViewsByLoader(int cl) {
		try {
			Field field = LayoutInflater.class.getDeclaredField("sConstructorMap");
			field.setAccessible(true);

			HashMap<String, Constructor<? extends View>> sConstructorMap = (HashMap<String, Constructor<? extends View>>) field
					.get(null);
			List<String> pendingDeleteList = new ArrayList<String>();

			Set<String> keySet = sConstructorMap.keySet();
			for (String key : keySet) {
				Constructor<? extends View> constructor = sConstructorMap.get(key);
				ClassLoader loader = constructor.getDeclaringClass().getClassLoader();
				if (loader != null && loader.hashCode() == cl) {
					pendingDeleteList.add(key);
					Logger.logInfo("delete view " + key);
				}
			}

			for (String k : pendingDeleteList) {
				sConstructorMap.remove(k);
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any parse failure, including null or "12a", returns defaultValue.
	 */
	public static int parseIntOrDefault(String p, int defaultValue) {
		int ret = defaultValue;
		try {
			ret = Integer.parseInt(p);
		} catch (RuntimeException e) {
		}
		return ret;
	}

	/**
	 * Returns the text before the first dot, so "a.b.c" gives "a". Null, empty or dot-less input
	 * gives "".
	 */
	public static String substringBeforeDot(String p) {
		if (isNullOrEmpty(p)) {
			return "";
		}

		int i = p.indexOf(".");
		if (i == -1) {
			return "";
		}
		return p.substring(0, i);
	}

	// packs the first eight bytes of the MD5 digest into a long
	public static long md5ToLong(String aPath) {
		// -1 is also what comes back if hashing throws.
		long value = -1;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");

			md.reset();
			md.update(aPath.getBytes());
			byte[] digest = md.digest();
			// Byte k of the digest is shifted left by 8*k, so digest[0] sits lowest and digest[7]
			// in the top byte.
			value = digest[0] | (long) digest[1] << 8 | (long) digest[2] << 16 | (long) digest[3] << 24
					| (long) digest[4] << 32 | (long) digest[5] << 40 | (long) digest[6] << 48
					| (long) digest[7] << 56;
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * Returns lowercase hex of the MD5 of p, two characters per byte. Nibbles 0-9 are offset from
	 * '0' (48) and 10-15 from 'a' (97), so byte 0xAB gives "ab". Returns null if MD5 is
	 * unavailable.
	 */
	private static String md5Hex(byte[] p) {
		MessageDigest md;
		String result = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(p);
			byte[] digest = md.digest();
			int length = digest.length;
			char[] hexChars = new char[length * 2];
			for (int j = 0; j < length; j++) {
				int v = digest[j] & 0xFF;
				if ((v >> 4 & 0xf) >= 10) {
					hexChars[(j * 2)] = ((char) (97 + ((v >> 4) & 0xF) - 10));
				} else {
					hexChars[(j * 2)] = ((char) (48 + ((v >> 4) & 0xF)));
				}

				if ((v & 0xF) >= 10) {
					hexChars[(j * 2 + 1)] = ((char) (97 + (v & 0xF) - 10));
				} else {
					hexChars[(j * 2 + 1)] = ((char) (48 + (v & 0xF)));
				}
			}
			result = new String(hexChars);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Computes a CRC32 over the whole file in 1 KB chunks. It returns 0 when the file can't be
	 * opened or a read throws, so 0 also serves as the failure value.
	 */
	public static long crc32File(String filePath) {
		long result = 0l;
		InputStream is;
		try {
			is = new FileInputStream(filePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return result;
		}
		CRC32 checksum = new CRC32();
		try {
			checksum.reset();
			byte[] buf = new byte[1024];
			int nbyte;
			while ((nbyte = is.read(buf)) > 0) {
				checksum.update(buf, 0, nbyte);
			}
			result = checksum.getValue();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// md5|md5|md5|, end with '|'
	public static String getPackageSignatures(Context context, String packageName) {
		PackageInfo p = null;

		// Returns null when the package isn't found or reports no signatures. Otherwise the
		// digests follow the order of the signatures array.
		PackageManager pm = context.getPackageManager();
		try {
			p = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (p != null && p.signatures != null && p.signatures.length > 0) {
				StringBuffer sb = new StringBuffer();
				for (Signature s : p.signatures) {
					sb.append(md5Hex(s.toByteArray()) + "|");
				}
				return sb.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Gives the digests of the certificates that signed AndroidManifest.xml, in the same md5|
	 * format as getPackageSignatures.
	 */
	public static String getManifestSignatures(File archive) throws IOException {
		return getEntrySignatures(archive, "AndroidManifest.xml");
	}

	/**
	 * Only opening the archive can throw. Any later failure is swallowed, and the digests gathered
	 * so far are returned, possibly "".
	 */
	public static String getEntrySignatures(File archive, String entryName) throws IOException {
		StringBuffer sb = new StringBuffer();

		JarFile jarFile = new JarFile(archive);
		try {
			final JarEntry jarEntry = jarFile.getJarEntry(entryName);
			final byte[] readBuffer = new byte[8192];
			final Certificate[] certs = loadCertificates(jarFile, jarEntry, readBuffer);
			if (certs != null) {
				for (Certificate c : certs) {
					sb.append(md5Hex(c.getEncoded()) + "|");
				}
			}
		} catch (Exception e1) {
		}

		return sb.toString();
	}

	/**
	 * Returns null on an I/O failure or when the entry carries no signer certificates.
	 */
	private static Certificate[] loadCertificates(JarFile jarFile, JarEntry je, byte[] readBuffer) {
		try {
			// We must read the stream for the JarEntry to retrieve
			// its certificates.
			InputStream is = jarFile.getInputStream(je);
			while (is.read(readBuffer, 0, readBuffer.length) != -1) {
				// not using
			}
			is.close();
			return je != null ? je.getCertificates() : null;
		} catch (IOException e) {
		}
		return null;
	}

	// read file content from jar archive
	public static byte[] readJarEntry(String pathToJar, String entryPath) {
		// A missing entry gives an empty array, and an I/O error gives whatever was read before
		// it, rather than null.
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		JarFile jarFile;
		try {
			jarFile = new JarFile(pathToJar);
			final JarEntry jarEntry = jarFile.getJarEntry(entryPath);
			if (jarEntry != null) {
				final byte[] bytes = new byte[4096];
				InputStream is = jarFile.getInputStream(jarEntry);
				int byteCount = 0;
				while ((byteCount = is.read(bytes, 0, bytes.length)) != -1) {
					bos.write(bytes, 0, byteCount);
				}
				if (is != null) {
					is.close();
				}
			}
		} catch (IOException e) {
		}

		return bos.toByteArray();
	}

	/**
	 * Scans entries in stream order and copies only the first one whose name equals entryName. If
	 * none matches or reading fails, it returns what was collected, often an empty array. The
	 * input stream is consumed up to that entry.
	 */
	public static byte[] readZipEntry(InputStream input, String entryName) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(input));
			ZipEntry zipEntry = null;
			while ((zipEntry = zipStream.getNextEntry()) != null) {
				String name = zipEntry.getName();
				if (name.equals(entryName)) {
					int len = 0;
					while ((len = zipStream.read(buf)) > 0) {
						output.write(buf, 0, len);
					}
					break;
				}
			}
			zipStream.closeEntry();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return output.toByteArray();
	}

	/**
	 * Deletes a plain file directly and a directory depth-first, children before the directory
	 * itself. Returns true without checking whether any delete succeeded.
	 */
	public static boolean deleteRecursive(String fileOrDir) {
		File f = new File(fileOrDir);
		if (!f.isDirectory()) {
			f.delete();
		} else if (f.isDirectory()) {
			String file[] = f.list();
			for (int i = 0; i < file.length; i++) {
				File f1 = new File(fileOrDir + File.separator + file[i]);

				if (!f1.isDirectory()) {
					f1.delete();
				} else if (f1.isDirectory()) {
					deleteRecursive(fileOrDir + File.separator + file[i]);
				}
			}
			f.delete();
		}
		return true;
	}

	/**
	 * Closes both streams when done, including the input the caller passed in.
	 */
	public static void copyStreamToFile(InputStream input, File target) throws IOException {
		OutputStream output = null;
		try {
			output = new BufferedOutputStream(new FileOutputStream(target));
			byte[] buf = new byte[4096];
			int len = 0;
			while ((len = input.read(buf)) != -1) {
				output.write(buf, 0, len);
			}
		} finally {
			if (input != null)
				input.close();
			if (output != null)
				output.close();
		}
	}

	/**
	 * Creates dist when it is missing and then copies. Returns false when src doesn't exist, dist
	 * can't be created, or the copy throws.
	 */
	public static boolean copyFile(File src, File dist) {
		boolean result = false;
		if(src.exists()) {
			if(!dist.exists()) {
				try {
					dist.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return result;
				}
			}
			try {
				copyStreamToFile(new FileInputStream(src), dist);
				result = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
