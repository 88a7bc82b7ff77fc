/*
 * Represents either the host itself, as the system bundle, or a plugin APK installed under the
 * private "bundles" directory. The plugin constructor builds a PluginClassLoader, a PluginContext
 * and a BundleContextImpl with an ActivityInfoMap. It then merges plugin.properties into the
 * headers that most getters read. start loads and runs the activator named by the Bundle-Activator
 * header. stop runs the activator's onStop, removes the bundle from the shared ServiceRegistry,
 * purges LayoutInflater constructors loaded by its class loader, and drops its service
 * registrations, usage counts and exported services.
 */
package org.elteria.apkplug.frameworkImpl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;

import core.Logger;
import core.PluginContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.security.cert.X509Certificate;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public class PluginBundle implements Bundle {
	Context context;
	BundleContextImpl bundleContext;
	ClassLoader classLoader = null;
	String location;
	PackageInfo packageInfo;
	/**
	 * Set to 32 at construction and by stop, and to 16 by start.
	 */
	int state = 32;
	long size;
	HashMap<String, String> headers = new HashMap<String, String>();
	BundleActivator activator = null;
	boolean isSystemBundle = false;
	int versionCode;
	String versionName;
	/**
	 * System bundle: uses the framework's own class loader and the host's package info, and names
	 * SystemActivator as its activator. Location and size stay unset. A failed package lookup is
	 * printed and leaves packageInfo null.
	 */
	PluginBundle(ServiceRegistry r,Context ctx)
	{
		registry = r;
		context = ctx;
		isSystemBundle = true;
		classLoader = PluginBundle.class.getClassLoader();
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		bundleContext = new BundleContextImpl(r,this,ctx);
		this.headers.put("Bundle-Activator", SystemActivator.class.getName());
		this.headers.put("Bundle-PackageName", "org.elteria.framework.SystemBundle");
	}
	public PluginBundle(ServiceRegistry r, Context ctx, String packageName) {

		registry = r;
		String apkPath = ctx.getDir("bundles", Context.MODE_PRIVATE).getAbsolutePath()+File.separator
				+packageName+".apk";
		location = apkPath;
		File file = new File(apkPath);
		// Package "a.b" needs both bundles/a.b.apk and the directory bundles/a.b/; if either is
		// missing, a RuntimeException is thrown.
		if (!file.exists())
			throw new RuntimeException("plugin is not found!"+packageName);
		size = file.length();
		String extractionDir = ctx.getDir("bundles", Context.MODE_PRIVATE).getAbsolutePath()+File.separator
				+packageName+File.separator;
		File extractionDirFile = new File(extractionDir);
		if (!extractionDirFile.exists())
			throw new RuntimeException("plugin is not installed!");
		isSystemBundle = false;
		// Bundle classes are encapsulated via a class loader.
		this.classLoader = new PluginClassLoader(apkPath,
				extractionDir, extractionDir,PluginBundle.class.getClassLoader());
		((PluginClassLoader)classLoader).setPluginName(packageName);
		// GET_ACTIVITIES fills the activity array that ActivityInfoMap reads. When the archive
		// cannot be parsed, packageInfo is null, bundleContext stays null and ctx remains the host
		// context, so the assets below come from the host.
		packageInfo = ctx.getPackageManager().getPackageArchiveInfo(apkPath,PackageManager.GET_ACTIVITIES);
		if(packageInfo != null)
		{
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
			this.headers.put("Bundle-PackageName", packageInfo.packageName);
			Context pkgContext = new PluginContext(ctx, apkPath, packageInfo.packageName, classLoader);
			pkgContext.getTheme().applyStyle(packageInfo.applicationInfo.theme, true);
			bundleContext = new BundleContextImpl(r, this, pkgContext);
			bundleContext.activityInfoMap = new ActivityInfoMap(packageInfo);
			ctx = pkgContext;
		}
		
		// Every property is copied into headers after the package name was set, so
		// plugin.properties can override Bundle-PackageName. A missing file is printed and leaves
		// the headers as they were.
		AssetManager am = ctx.getResources().getAssets();
		try{
			InputStream is = am.open("plugin.properties");
			Properties props = new Properties();
			props.load(is);
			Iterator<Object> it = props.keySet().iterator();
			while(it.hasNext()){
				Object key = it.next();
				String value = props.getProperty(key.toString());
				this.headers.put(key.toString(), value);
			}
			is.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		
		String exportServices = this.headers.get("Import-Service");
		// The Import-Service value is handed to the class loader as one string.
		if (!TextUtils.isEmpty(exportServices))
			((PluginClassLoader)classLoader).importService(exportServices);
		context = ctx;
	}

	@Override
	public BundleContext getBundleContext() {
		return bundleContext;
	}


	ServiceRegistry registry;
	public Bitmap getBundleIcon() {
		return null;
	}


	public X509Certificate getCertigicate() {
		return null;
	}


	@Override
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	@Override
	public HashMap<String, String> getHeaders() {
		return headers;
	}

	public String getLocation() {
		return location;
	}
	public String getMainActivity()
	{
		return headers.get("Bundle-MainActivity");
	}

	public int getMinFrameworkVersion() {
		String minFramework = headers.get("Framework-Version");
		// An absent or empty header gives -1; a non-numeric value throws NumberFormatException.
		if (!TextUtils.isEmpty(minFramework) )
		{
			return Integer.parseInt(minFramework);
		}
		return -1;
	}

	public String getName() {
		return headers.get("Bundle-Name");
	}

	@Override
	public PackageInfo getPackageInfo() {
		return packageInfo;
	}


	@Override
	public String getPackageName() {
		return headers.get("Bundle-PackageName");
	}

	/**
	 * Returns every reference in the shared registry, not only this bundle's.
	 */
	public ServiceReference[] getRegisteredServices() {
		return registry.getAllReferences();
	}

	public ServiceReference[] getServicesInUse() {
		return registry.getUsingReferences();
	}

	
	public long getSize() {
		return size;
	}
	@Override
	public int getState() {
		return this.state;
	}
	public String getVersion() {
		return headers.get("Bundle-Version");
	}
	@Override
	public int getVersionCode() {
		// The Bundle-VersionCode header, when present, wins over the APK's versionCode. The system
		// bundle has no APK value, so without the header it falls back to 0.
		String versionCode = headers.get("Bundle-VersionCode");
		if (!TextUtils.isEmpty(versionCode) )
		{
			return Integer.parseInt(versionCode);
		}
		return this.versionCode;
	}
	public boolean hasPermission(Object permission) {
		return false;
	}

	@Override
	public void start() {
		String activatorClass = headers.get("Bundle-Activator");
		if (activatorClass != null && activatorClass.length() > 0) {
			try {
				// The class comes from this bundle's loader, and a class that is not a
				// BundleActivator is ignored. Any Throwable is printed, and state still becomes
				// 16.
				Class clazz = classLoader.loadClass(activatorClass);
				if (BundleActivator.class.isAssignableFrom(clazz)) 
				{
					activator = (BundleActivator)clazz.newInstance();
					activator.onStart(getBundleContext());
				}

			} catch (Throwable ex) {
				ex.printStackTrace();
			}
		}
		this.state=16;
	}

	@Override
	public void stop() {
		// The activator is notified before the bundle leaves the registry.
		if (activator != null)
			try{
				// Notify the activator...
				activator.onStop(getBundleContext());
		}catch( Exception ex){
			ex.printStackTrace();
		}
		
		
		registry.bundlesByName.remove(this.getPackageName());
		registry.installedBundles.remove(this);
		try {
			// LayoutInflater caches view constructors by name in this static map. Entries declared
			// by classes from this bundle's loader are dropped so later inflation does not reuse
			// them. Keys are gathered first because removing while iterating the key set throws
			// ConcurrentModificationException. Reflection failures are printed and the purge is
			// skipped.
			Field field = LayoutInflater.class.getDeclaredField("sConstructorMap");
			field.setAccessible(true);  
			HashMap<String, Constructor> map = (HashMap)field.get(LayoutInflater.from(registry.context)); 
			List<String> toBeDeleted = new ArrayList<String>();
			Iterator<String> it = map.keySet().iterator();
			while (it.hasNext()) {
				String key = it.next();
				Constructor c = map.get(key);
				if (c.getDeclaringClass().getClassLoader()==this.getClassLoader()) {
						toBeDeleted.add(key);
						Logger.logInfo("delete view "+key);
				}
			}
			for (String view:toBeDeleted)
				map.remove(view);
			
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch(RuntimeException e)
		{
			e.printStackTrace();
		}
		
		
		// Registrations and their usage counts are removed under the registrations lock, which
		// getService and findService also hold.
		synchronized( registry.registrations)
		{
			List<ServiceReference> toBeRemove = new ArrayList<ServiceReference>(registry.registrations.size());
			for (ServiceReference sr : registry.registrations.keySet())
				if (sr.getBundle() == this)
					toBeRemove.add(sr);
			for (ServiceReference sr:toBeRemove)
			{
				registry.registrations.remove(sr);
				registry.usageCounts.remove(sr);

			}
		}
		
		{
			List<String> toBeRemove = new ArrayList<String>(registry.exportedServices.size());
			for (String name:registry.exportedServices.keySet())
				if ( registry.exportedServices.get(name).getOwner() == this)
					toBeRemove.add(name);
			for (String name:toBeRemove)
				registry.exportedServices.remove(name);
		}
		this.state = 32;
	}

	@Override
	public String updateUrl() {
		return headers.get("Bundle-UpdateUrl");
	}
}
