/*
 * Holds a bundle's description as a string map from header name to value, filled from a JSON
 * object or a Properties set. Every Bundle getter reads one header; numeric headers go through
 * IoUtils.parseInt with a default. Members that only a loaded bundle could answer return null or
 * false here.
 */
package core;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * What the manager knows of a bundle, local (plugin.properties) or remote (the remote list). Its
 * state is the flags: 1 not installed, 2 installed, bit 4 downloading, bit 8 newer version
 * available, bit 0x10 loaded.
 */
final class BundleInfo implements Bundle {
	final HashMap<String, String> headers = new HashMap<String, String>();
	/**
	 * getState hands this value out unchanged, so callers see these flag bits.
	 */
	int flags = 1;
	int level;

	static BundleInfo fromJson(JSONObject object) throws JSONException {
		BundleInfo info = new BundleInfo();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// Each value is stored via toString, so a JSON number 42 becomes "42" and
			// getVersionCode parses it back to 42.
			info.headers.put(key, object.get(key).toString());
		}
		// An entry with no Bundle-PackageName header yields null instead of a half-filled info.
		return info.getPackageName() == null ? null : info;
	}

	static BundleInfo fromProperties(Properties p) {
		BundleInfo info = new BundleInfo();
		for (String key : p.stringPropertyNames()) {
			info.headers.put(key, p.getProperty(key));
		}
		return info;
	}

	final String getDependencies() {
		return headers.get("Import-Service");
	}

	final String getProvidedPackages() {
		return headers.get("Export-Service");
	}

	final boolean isAutoLoad() {
		return "true".equals(headers.get("Bundle-AutoStartup"));
	}

	final boolean needsReboot() {
		return "true".equals(headers.get("Bundle-ColdStartup"));
	}

	final int getInstallLevel() {
		// Missing or non-numeric text gives 0; the value is trimmed first, so " 3 " gives 3.
		return IoUtils.parseInt(headers.get("Bundle-InstallLevel"), 0);
	}

	final int getHostVersion() {
		// -1 marks a missing or unparsable Host-Version header, and likewise below for
		// Framework-Version.
		return IoUtils.parseInt(headers.get("Host-Version"), -1);
	}

	@Override
	public final int getMinFrameworkVersion() {
		return IoUtils.parseInt(headers.get("Framework-Version"), -1);
	}

	/**
	 * start and stop do nothing, since this object only describes a bundle.
	 */
	@Override
	public final void start() {
	}

	@Override
	public final void stop() {
	}

	@Override
	public final int getState() {
		return flags;
	}

	@Override
	public final HashMap<String, String> getHeaders() {
		return headers;
	}

	@Override
	public final String getName() {
		return headers.get("Bundle-Name");
	}

	@Override
	public final String getPackageName() {
		return headers.get("Bundle-PackageName");
	}

	@Override
	public final String getMainActivity() {
		return headers.get("Bundle-MainActivity");
	}

	@Override
	public final String getVersion() {
		return headers.get("Bundle-Version");
	}

	@Override
	public final int getVersionCode() {
		return IoUtils.parseInt(headers.get("Bundle-VersionCode"), 0);
	}

	@Override
	public final long getSize() {
		// The size is parsed as an int, so a value past the int range, such as "3000000000", fails
		// parsing and gives 0.
		return IoUtils.parseInt(headers.get("Bundle-Size"), 0);
	}

	@Override
	public final String getLocation() {
		return headers.get("Bundle-Location");
	}

	@Override
	public final String updateUrl() {
		return headers.get("Bundle-UpdateUrl");
	}

	@Override
	public final PackageInfo getPackageInfo() {
		return null;
	}

	@Override
	public final BundleContext getBundleContext() {
		return null;
	}

	@Override
	public final ClassLoader getClassLoader() {
		return null;
	}

	@Override
	public final Bitmap getBundleIcon() {
		return null;
	}

	@Override
	public final X509Certificate getCertigicate() {
		return null;
	}

	@Override
	public final ServiceReference[] getRegisteredServices() {
		return null;
	}

	@Override
	public final ServiceReference[] getServicesInUse() {
		return null;
	}

	@Override
	public final boolean hasPermission(Object permission) {
		return false;
	}
}
