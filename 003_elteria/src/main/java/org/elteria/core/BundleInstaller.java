/*
 * Installs a plugin package from a file: parseBundle checks its manifest signature and reads
 * assets/plugin.properties into a BundleInfo, then install creates a directory named after the
 * plugin's package beside the file and extracts plugin.properties plus the native libraries of one
 * chosen ABI into it. The ABI starts from Build.CPU_ABI and falls back to armeabi-v7a or armeabi
 * when the package ships no libraries for it. delete removes a plugin's package file and
 * extraction directory from the app's private bundles directory. Set signature before install to
 * accept packages beyond the two fixed signatures.
 */
package org.elteria.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class BundleInstaller {
	private static final String armeabi = "armeabi";
	private static final String armeabi_v7a = "armeabi-v7a";
	private static final String mips = "mips";
	private static final String x86 = "x86";
	/**
	 * Read once when the class loads.
	 */
	final static String cpuAbi = Build.CPU_ABI;

	/**
	 * Extra accepted signature compared in parseBundle; while null, only the two fixed signature
	 * strings pass.
	 */
	String signature = null;

	/**
	 * 安装包文件
	 * 
	 * @param pluginPath
	 *            插件的文件路径
	 */
	final BundleInfo install(String pluginPath) {
		// Null covers a missing file, an unaccepted signature, an I/O error while reading it, or
		// an empty Bundle-PackageName.
		BundleInfo bundleInfo = parseBundle(pluginPath);

		if (bundleInfo == null) {
			Logger.logInfoWithTag("DEX", "install bundle getInfo error:" + pluginPath);
			return null;
		}

		bundleInfo.lastModified = new File(pluginPath).lastModified();
		String baseDir = new File(pluginPath).getParent();
		// Extraction goes to a sibling of the package file, e.g. /x/bundles/foo.apk with package
		// com.a.b gives /x/bundles/com.a.b.
		File bundleDir = new File(baseDir, bundleInfo.getPackageName());
		String runPath = bundleDir.getAbsolutePath();
		if (bundleDir.exists() == false) {
			bundleDir.mkdir();
		}

		Logger.logInfoWithTag("DEX", "cpu=" + cpuAbi);
		String abi = cpuAbi;
		List<String> support = listAbis(pluginPath);
		// Maps the device ABI to a library folder name: "armeabi-v7a" gives armeabi-v7a, "x86_64"
		// gives x86, "arm64-v8a" has no "v7" and gives armeabi, and an empty value gives armeabi.
		if (!TextUtils.isEmpty(abi)) {
			String lowerAbi = abi.toLowerCase(Locale.US);
			if (!lowerAbi.contains("arm") || !lowerAbi.contains("v7")) {
				if (lowerAbi.contains("mips"))
					abi = mips;
				else if (lowerAbi.contains("intel") || lowerAbi.contains("x86")
						|| lowerAbi.contains("pentium"))
					abi = x86;
				else
					abi = armeabi;
			} else
				abi = armeabi_v7a;
		} else
			abi = armeabi;

		// If the package has no libraries for the mapped ABI, prefer armeabi-v7a when present,
		// else armeabi; a package with no .so at all ends on armeabi.
		if (!support.contains(abi)) {
			if (support.contains(armeabi_v7a)) {
				abi = armeabi_v7a;
			} else {
				abi = armeabi;
			}
		}

		// The bundle counts as active only when at least one .so file was extracted.
		bundleInfo.setActive(extractFiles(pluginPath, runPath, abi));

		return bundleInfo;
	}

	static boolean delete(Context context, String packageName) {
		boolean deleted = true;
		// getDir yields the app's private "bundles" directory; the paths checked are
		// <dir>/<package>.apk and <dir>/<package>/.
		String pluginDir = context.getDir("bundles", Context.MODE_PRIVATE).getAbsolutePath() + File.separator;
		File file = new File(pluginDir + packageName + ".apk");
		if (file.exists()) {
			file.delete();
		}

		FileUtils2.deleteRecursive(pluginDir + packageName + File.separator);
		file = new File(pluginDir + packageName + File.separator);
		if (file.exists()) {
			file.delete();
		}

		return deleted;
	}

	private BundleInfo parseBundle(String path) {
		File file = new File(path);
		if (file.exists() == false)
			return null;

		try {

			String sign = FileUtils2.getManifestSignatures(file);
			// The signature string comes from the package's manifest and must equal one of the two
			// fixed values or, when non-empty, the signature field.
			if ("922d299ab019e5f6fcf2e1d3fd7ab177|".equals(sign) || "a82bacbceda4547975805facce1cebf5|".equals(sign)
					|| (!TextUtils.isEmpty(sign) && sign.equals(signature))) {
				// accepted signature
			} else {
				Logger.logInfoWithTag("DEX", "signatures error");
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		// parser properties
		Properties properties = PropertiesStore.fromBytes(FileUtils2.readJarEntry(path, "assets/plugin.properties"));
		BundleInfo bundleInfo = BundleInfo.fromProperties(properties);

		// A package name is required because it names the extraction directory.
		if (TextUtils.isEmpty(bundleInfo.getPackageName()))
			return null;

		return bundleInfo;
	}

	/**
	 * Keeps every entry named plugin.properties at any depth, plus each .so whose direct parent
	 * folder equals subDir (lib/armeabi-v7a/libfoo.so with subDir armeabi-v7a), and writes them
	 * flat into runPath by base name, overwriting existing files.
	 */
	private static boolean extractFiles(String pluginFile, String runPath, String subDir) {
		boolean extractSo = false;
		// The trailing slash makes runPath + name a path inside the directory.
		if (!runPath.endsWith("/")) {
			runPath = runPath + "/";
		}

		int BUFFER = 4096;// buffer size
		byte[] buf = new byte[BUFFER];

		ZipInputStream inZip;
		try {
			inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(pluginFile)));
			ZipEntry zipEntry = null;
			while ((zipEntry = inZip.getNextEntry()) != null) {
				if (!zipEntry.isDirectory()) {
					File file = new File(zipEntry.getName());
					if (!file.getName().equals("plugin.properties")) {
						if (!file.getName().endsWith(".so") || !file.getParentFile().getName().equals(subDir))
							continue;
					}

					if (file.getName().endsWith(".so")) {
						extractSo = true;
					}

					File extractFile = new File(runPath + file.getName());
					if (!extractFile.exists()) {
						extractFile.createNewFile();
					}

					FileOutputStream out = new FileOutputStream(extractFile);

					int numRead = 0;
					// ZipInputStream.read returns -1 at the end of the current entry, so this loop
					// copies just this entry.
					while ((numRead = inZip.read(buf)) > 0) {
						out.write(buf, 0, numRead);
					}
					out.close();
				}
			}

			inZip.closeEntry();
		} catch (IOException e) {
			e.printStackTrace();
			// On an I/O error the result still reports whether any .so was reached, even though
			// files may be only partly written.
			return extractSo;
		}

		return extractSo;
	}

	/**
	 * Collects distinct parent folder names of every .so entry in entry order, e.g. lib/x86/a.so
	 * and lib/armeabi/b.so give [x86, armeabi]; on an I/O error it returns what was gathered so
	 * far.
	 */
	private static List<String> listAbis(String pluginFile) {
		List<String> allAbi = new ArrayList<String>(4);
		ZipInputStream inZip = null;
		try {
			inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(pluginFile)));
			ZipEntry zipEntry = null;
			while ((zipEntry = inZip.getNextEntry()) != null) {
				File file = new File(zipEntry.getName());
				if (file.getName().endsWith(".so")) {
					String abi = file.getParentFile().getName();
					if (!allAbi.contains(abi)) {
						allAbi.add(abi);
					}
				}
			}

			inZip.closeEntry();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != inZip) {
				try {
					inZip.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return allAbi;
	}
}
