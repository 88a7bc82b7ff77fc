/*
 * Every service and bundle call is forwarded to the shared ServiceRegistry. Registrations carry
 * this context's bundle as their owner.
 */
package org.elteria.apkplug.frameworkImpl;

import android.content.Context;

import java.util.HashMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * A bundle's context: services and bundles go through the framework's registry, the android
 * context is the bundle's own (the plugin's resources and classes).
 */
final class BundleContextImpl implements BundleContext {
	final ServiceRegistry registry;
	final PluginBundle bundle;
	final Context context;
	/**
	 * The constructor does not set this, so it stays null until assigned.
	 */
	ActivityInfoMap activityInfoMap;

	BundleContextImpl(ServiceRegistry registry, PluginBundle bundle, Context context) {
		this.registry = registry;
		this.bundle = bundle;
		this.context = context;
	}

	@Override
	public final ServiceRegistration registerService(String className, Object service, HashMap<String, Object> properties) {
		// The single class name is wrapped in a one-element array, and this bundle is passed as
		// the owner.
		return registry.registerService(bundle, new String[] { className }, service, properties);
	}

	@Override
	public final ServiceReference getServiceReference(String className) {
		return registry.findService(className);
	}

	@Override
	public final Object getService(ServiceReference reference) {
		return registry.getService(reference);
	}

	@Override
	public final boolean ungetService(ServiceReference reference) {
		return registry.ungetService(reference);
	}

	@Override
	public final Bundle loadBundle(String packageName) {
		// loadBundle and reloadBundle differ only in the flag passed to the registry: false here,
		// true for reload.
		return registry.loadBundle(packageName, false);
	}

	@Override
	public final Bundle reloadBundle(String packageName) {
		return registry.loadBundle(packageName, true);
	}

	@Override
	public final Bundle findBundle(String packageName) {
		return registry.getBundle(packageName);
	}

	@Override
	public final Context getAPKContext() {
		return context;
	}
}
