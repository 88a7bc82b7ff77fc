/*
 * Every failure path logs and returns null, so null means nothing was installed. The signature
 * check runs only while hostSignature is set. Properties are written only after every check has
 * passed.
 */
package core;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Installs a bundle file: reads its assets/plugin.properties, checks that it is signed as the host
 * is, and writes the properties into the bundle's directory beside the apk.
 */
final class BundleLoader {
	/**
	 * When null, no entry's signature is compared at all.
	 */
	String hostSignature;

	final BundleInfo load(String path) {
		try {
			JarFile jar = new JarFile(path);
			try {
				JarEntry entry = jar.getJarEntry("assets/plugin.properties");
				if (entry == null) {
					Logger.logError("no plugin.properties in " + path);
					return null;
				}
				// The properties bytes are read once here and reused both for parsing and for the
				// file written below.
				byte[] data = IoUtils.readBytes(jar.getInputStream(entry), "assets/plugin.properties");
				// The properties entry itself must carry the host's certificate; an unsigned entry
				// gives null, which never equals a set signature.
				if (hostSignature != null && !hostSignature.equals(signatureOf(jar, entry))) {
					Logger.logError("signature mismatch " + path);
					return null;
				}
				if (hostSignature != null) {
					Enumeration<JarEntry> entries = jar.entries();
					while (entries.hasMoreElements()) {
						JarEntry other = entries.nextElement();
						// Directories and the META-INF signature files are skipped, since they are
						// not signed entries themselves.
						if (other.isDirectory() || other.getName().startsWith("META-INF/")) {
							continue;
						}
						if (!hostSignature.equals(signatureOf(jar, other))) {
							Logger.logError("signature mismatch " + path);
							return null;
						}
					}
				}
				Properties p = new Properties();
				p.load(new ByteArrayInputStream(data));
				BundleInfo info = BundleInfo.fromProperties(p);
				// Without Bundle-PackageName there is no directory name, so nothing is written.
				if (info.getPackageName() == null) {
					return null;
				}
				// The directory is a sibling of the apk named by package name: /x/a.b.apk with
				// package a.b gives /x/a.b/plugin.properties.
				File dir = new File(new File(path).getParentFile(), info.getPackageName());
				dir.mkdirs();
				OutputStream out = new FileOutputStream(new File(dir, "plugin.properties"));
				try {
					out.write(data);
				} finally {
					out.close();
				}
				return info;
			} finally {
				jar.close();
			}
		} catch (IOException e) {
			// Catches any read or write failure, including one from signatureOf.
			Logger.logError("cannot install " + path + " " + e);
			return null;
		}
	}

	/** the certificate an entry is signed with, as the host's signature text; null if unsigned */
	private static String signatureOf(JarFile jar, JarEntry entry) throws IOException {
		InputStream in = jar.getInputStream(entry);
		// A jar entry reports its certificates only after it has been read to its end, hence the
		// otherwise unused read.
		IoUtils.readBytes(in, entry.getName());
		Certificate[] certs = entry.getCertificates();
		if (certs == null || certs.length == 0) {
			return null;
		}
		try {
			// Only the first certificate is compared.
			return new android.content.pm.Signature(certs[0].getEncoded()).toCharsString();
		} catch (java.security.cert.CertificateEncodingException e) {
			return null;
		}
	}

	/**
	 * Removes <bundles dir>/<package>.apk and the <package> directory under the app-private
	 * "bundles" directory, the same layout load writes next to the apk.
	 */
	static void deleteFiles(Context context, String packageName) {
		File root = context.getDir("bundles", Context.MODE_PRIVATE);
		new File(root, packageName + ".apk").delete();
		IoUtils.deleteRecursive(new File(root, packageName));
	}
}
