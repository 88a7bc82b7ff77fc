/*
 * Loads the properties file at construction. contains, get, put and remove then work on memory
 * only, until save writes the whole set back to the same path.
 */
package core;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The installed bundles (plugin.cfg): package name to install level.
 */
final class InstallConfig {
	final String path;
	final Properties properties;

	InstallConfig(String path) {
		this.path = path;
		this.properties = load(new File(path));
	}

	static Properties load(File file) {
		Properties p = new Properties();
		// A missing or unreadable file leaves an empty set, so reads then find nothing.
		if (file.exists()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					p.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				Logger.logError("cannot read " + file);
			}
		}
		return p;
	}

	final boolean contains(String key) {
		return properties.containsKey(key);
	}

	final String get(String key) {
		return properties.getProperty(key);
	}

	final void put(String key, String value) {
		properties.setProperty(key, value);
	}

	final void remove(String key) {
		properties.remove(key);
	}

	/**
	 * Overwrites the file with every current entry; a write failure is only logged and the memory
	 * copy stays changed.
	 */
	final void save() {
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				properties.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Logger.logError("cannot write " + path);
		}
	}
}
