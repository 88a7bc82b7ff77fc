package org.osgi.framework;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import java.util.HashMap;

import javax.security.cert.X509Certificate;

/**
 * A plug-in bundle of the framework: its headers (from plugin.properties), its state (16 started,
 * 32 stopped), its classes and its context.
 */
public interface Bundle {

	void start();

	void stop();

	int getState();

	HashMap<String, String> getHeaders();

	String getName();

	String getPackageName();

	String getMainActivity();

	String getVersion();

	int getVersionCode();

	int getMinFrameworkVersion();

	long getSize();

	String getLocation();

	String updateUrl();

	PackageInfo getPackageInfo();

	BundleContext getBundleContext();

	ClassLoader getClassLoader();

	Bitmap getBundleIcon();

	X509Certificate getCertigicate();

	ServiceReference[] getRegisteredServices();

	ServiceReference[] getServicesInUse();

	boolean hasPermission(Object permission);
}
