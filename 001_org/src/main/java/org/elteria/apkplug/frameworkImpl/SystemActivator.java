/*
 * Activator for the system bundle. onStart creates the activity starter, plugin manager and bundle
 * cache, registers each under its service interface name and keeps the registrations. onStop
 * releases one use of each through ungetService.
 */
package org.elteria.apkplug.frameworkImpl;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceRegistration;
import org.elteria.apkplug.service.BundleCacheService;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.StartActivityService;

import core.PluginManager;

public  class SystemActivator implements BundleActivator {

	/**
	 * Read directly by PluginActivityManager to record pending plugin activities.
	 */
	ActivityStarter startActivityService;
	BundleCache bundleCache;
	PluginManager bundleManagerService;
	ServiceRegistration startActivityRegistration;
	ServiceRegistration bundleManagerRegistration;
	ServiceRegistration bundleCacheRegistration;
	@Override
	public void onStart(BundleContext context) {
		startActivityService = new ActivityStarter();
		startActivityRegistration = context.registerService(StartActivityService.class.getName(),startActivityService , null);
		bundleManagerService = new PluginManager();
		bundleManagerRegistration = context.registerService(BundleManagerService.class.getName(), bundleManagerService, null);
		bundleCache = new BundleCache();
		bundleCacheRegistration = context.registerService(BundleCacheService.class.getName(), bundleCache, null);
	}

	@Override
	public void onStop(BundleContext context) {
		// onStart must have run first, or these registration fields are null.
		context.ungetService(startActivityRegistration.getReference());
		context.ungetService(bundleManagerRegistration.getReference());
		context.ungetService(bundleCacheRegistration.getReference());
	}
}
