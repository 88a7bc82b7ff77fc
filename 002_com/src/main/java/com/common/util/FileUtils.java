/*
 * Static file helpers for Android: recursive deletion, picking app storage directories, object
 * serialization, byte and text reads and writes, asset loading, and zip extraction that skips
 * entries resolving outside the target directory. Most methods catch their own exceptions and
 * signal failure by returning null, false or nothing, so callers must check results. Several
 * stream helpers close through closeIO, which tolerates null arguments.
 */
package com.common.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
	/**
	 * Chunk size, in bytes, for the copy loop in writeFileFromIS.
	 */
	private static int sBufferSize = 8192;

	// 删除完文件夹和文件
	public static boolean delete(File file) {
		boolean result = false;
		if (file != null) {
			if (file.isFile()) {
				result = file.delete();
			} else {
				if (file.isDirectory()) {
					File[] childFiles = file.listFiles();
					for (File childFile : childFiles) {
						delete(childFile);
					}
				}
				// Runs for directories once their children are gone, and for paths that are
				// neither file nor directory, such as missing ones, which give false. The result
				// reflects only this final delete, so a failed child shows up only as this call
				// failing on a non-empty directory.
				result = file.delete();
			}
		}

		return result;
	}

	// 删除完文件夹和文件
	public static boolean delete(String filePath) {
		if (StringUtil.isEmpty(filePath)) {
			return false;
		}
		return delete(new File(filePath));
	}

	public static String getFilePath(Context mContext) {
		String path = "";
		// Prefers the external cache directory when external storage is mounted, otherwise
		// internal files storage; the fixed subdirectory is created if missing.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			path = mContext.getExternalCacheDir() + "/LiMaFinace/data";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		} else {
			path = mContext.getFilesDir().getAbsolutePath() + "/LiMaFinace/data";
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return path;
	}

	public static Object readObject(String file){
		FileInputStream fin = null;
		ObjectInputStream ois = null;
		Object obj = null;
		try {
			// Reads back one object written by writeObject; any failure, including a missing file
			// or unknown class, returns null.
			fin = new FileInputStream(file);
			ois = new ObjectInputStream(fin);
			obj = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(fin != null){
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(ois != null){
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return obj;
	}

	public static void writeObject(Object obj,String path){
		ObjectOutputStream ous = null;
		FileOutputStream fos = null;
		try {
			File file = new File(path);
			// FileOutputStream truncates an existing file, so each call replaces the contents with
			// one serialized object.
			fos = new FileOutputStream(file);
			ous = new ObjectOutputStream(fos);
			ous.writeObject(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(ous != null){
				try {
					ous.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @param file
	 * @return 字节数组
	 */
	public static byte[] read(String file) {
		try {
			FileInputStream inputFile = new FileInputStream(file);
			// Sizes the buffer from available() and fills it with one read call; any exception
			// yields null.
			byte[] buffer = new byte[inputFile.available()];
			inputFile.read(buffer);
			inputFile.close();

			return buffer;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * @param buffer
	 *            字节流
	 */
	public static void write(byte[] buffer, String file) {
		try {
			File f = new File(file);
			FileOutputStream outputFile = new FileOutputStream(f);
			outputFile.write(buffer);
			outputFile.flush();
			outputFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte[] getBytes(InputStream is) {
		byte[] bytes = null;
		// A null stream gives null; otherwise it is drained in 1024-byte chunks and closed here,
		// so callers must not reuse it. An IOException midway also leaves the result null.
		if (is != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			try {
				while ((len = is.read(buffer, 0, buffer.length)) != -1) {
					baos.write(buffer, 0, len);
					baos.flush();
				}
				bytes = baos.toByteArray();
			} catch (IOException e) {
			} finally {
				try {
					baos.close();
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
				}
			}
		}
		return bytes;
	}

	public static byte[] readAsset(Context c, String file) {
		InputStream inputStream = null;
		byte[] bytes = null;
		try {
			// A missing asset throws inside the try and leaves the result null; the close in
			// finally repeats the one getBytes already did.
			inputStream = c.getResources().getAssets().open(file);
			bytes = getBytes(inputStream);
		} catch (Exception e) {
			e.getMessage();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.getMessage();
				}
			}
		}
		return bytes;
	}

	public static String readJsonFile(InputStream f) {
		InputStreamReader ir = new InputStreamReader(f);
		BufferedReader br = new BufferedReader(ir);
		StringBuffer buffer = new StringBuffer();
		try {
			String temp;
			while ((temp = br.readLine()) != null) {
				String trimmed = temp.trim();
				// Drops blank lines and lines whose first non-space characters are //, so
				// whole-line comments can sit in the JSON, while a comment after content on the
				// same line is kept. Kept lines are appended untrimmed with a newline.
				if (TextUtils.isEmpty(trimmed) || trimmed.startsWith("//")) {
					continue;
				}
				buffer.append(temp);
				buffer.append('\n');
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}

	/**
	 * Returns 0 in every case; errors are only printed, and entries already written stay on disk.
	 */
	public static int unZipFile(File zipFileName, String outputDirectory) {
		try {
			ZipFile zipFile = new ZipFile(zipFileName);
			Enumeration<?> emu = zipFile.entries();
			BufferedInputStream bis;
			BufferedOutputStream bos;
			ZipEntry entry;
			byte[] cache = new byte[1024];
			while (emu.hasMoreElements()) {
				entry = (ZipEntry) emu.nextElement();
				// Entries whose resolved path escapes outputDirectory, such as ../x, are skipped
				// rather than failing the whole archive.
				if (!isWithinDirectory(outputDirectory, entry.getName())) {
					continue;
				}
				if (entry.isDirectory()) {
					File dir = getRealFileName(outputDirectory, entry.getName());
					dir.mkdirs();
					continue;
				}
				File outFile = getRealFileName(outputDirectory, entry.getName());
				// Parents are created here because an archive may list a file before, or without,
				// an entry for its directory.
				if (outFile.getParentFile() != null && !outFile.getParentFile().exists()) {
					outFile.getParentFile().mkdirs();
				}
				bos = new BufferedOutputStream(new FileOutputStream(outFile));
				bis = new BufferedInputStream(zipFile.getInputStream(entry));
				int nRead = 0;
				while ((nRead = bis.read(cache, 0, 1024)) != -1) {
					bos.write(cache, 0, nRead);

				}
				bis.close();

				bos.close();

			}
			zipFile.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	private static File getRealFileName(String baseDir, String absFileName) {
		return new File(baseDir, absFileName);
	}

	private static boolean isWithinDirectory(String baseDir, String entryName) throws IOException {
		// Canonical paths resolve .. segments and symbolic links before comparing; an empty base
		// falls back to the working directory.
		File base = TextUtils.isEmpty(baseDir) ? new File(".") : new File(baseDir);
		String basePath = base.getCanonicalPath();
		String targetPath = new File(base, entryName).getCanonicalPath();
		// The trailing separator stops sibling names matching: base /data/out with entry ../out2/a
		// gives /data/out2/a, which does not start with /data/out/ and is rejected.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	public static String getDownloadApkPath(Context context) {
		String pathRoot = null;
		// Uses a Download folder under DeviceInfo's SD path, created if needed, when a card is
		// reported; otherwise the internal files directory, or null when the context is null or
		// that directory is unavailable.
		if (DeviceInfo.hasSdCard()) {
			pathRoot = DeviceInfo.getSDPath() + File.separator + "Download";
			File dirs = new File(pathRoot + File.separator);
			// 目录不存在，则创建
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
		} else {
			if (context != null) {
				File file = context.getFilesDir();
				if (file != null && file.exists()) {
					pathRoot = file.getPath();
				}

			}

		}
		return pathRoot;
	}

	public static boolean writeFileFromIS(final String filePath, final InputStream is) {
		if (filePath == null || is == null) {
			return false;
		}
		OutputStream os = null;
		try {

			// The false flag truncates an existing file. Both streams are closed in finally, so
			// the caller's input stream is consumed and closed whether or not the copy succeeds.
			os = new BufferedOutputStream(new FileOutputStream(filePath, false));
			byte data[] = new byte[sBufferSize];
			int len;
			while ((len = is.read(data, 0, sBufferSize)) != -1) {
				os.write(data, 0, len);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeIO(is, os);
		}
		return false;
	}

	public static boolean isFileExists(final File file) {
		return file != null && file.exists();
	}

	public static boolean writeString2File(String content, final String filePath) {
		if (filePath == null || content == null) {
			return false;
		}
		BufferedWriter bw = null;
		try {
			File pathFile = new File(filePath);
			// Parent directories are created first so FileWriter can open the path; it writes in
			// the platform default charset and truncates old content.
			if (pathFile.getParentFile() != null) {
				if (!pathFile.getParentFile().exists()) {
					pathFile.getParentFile().mkdirs();
				}
			}
			bw = new BufferedWriter(new FileWriter(pathFile,
					false));
			bw.write(content);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeIO(bw);
		}
	}

	public static String readFile2String(final String filePath) {
		if (filePath == null) {
			return null;
		}
		File file = new File(filePath);
		if (isFileExists(file)) {
			BufferedReader reader = null;
			try {
				StringBuilder sb = new StringBuilder();
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
				String line;
				// readLine strips both \n and \r\n, so lines are rejoined with \n only; a two-line
				// file a, b leaves a\nb\n before the last separator is cut.
				while ((line = reader.readLine()) != null) {
					sb.append(line).append("\n");
				}
				// 去除最后一个分隔符
				return sb.delete(sb.length() - "\n".length(), sb.length())
						.toString();
			} catch (Exception e) {
				// An empty file leaves the builder empty, so the delete call throws and this path
				// returns null rather than an empty string.
				e.printStackTrace();
				return null;
			} finally {
				closeIO(reader);
			}
		} else
			return null;
	}

	/**
	 * 关闭IO
	 *
	 * @param closeables closeables
	 */
	public static void closeIO(final Closeable... closeables) {
		// Closes in argument order; null entries are skipped and an IOException from one does not
		// stop the rest.
		if (closeables == null) return;
		for (Closeable closeable : closeables) {
			if (closeable != null) {
				try {
					closeable.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
