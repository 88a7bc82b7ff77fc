package org.elteria.apkplug.frameworkImpl;

import android.app.Instrumentation;
import android.content.Context;
import android.content.ContextWrapper;

import core.FieldAccessor;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.service.BundleManagerService;

/**
 * The running framework: the registry of bundles and services, with the host app as its system
 * bundle.
 */
public final class FrameworkInstanceImpl implements FrameworkInstance {
	public static final int FRAMEWORK_VERSION = 1;
	public static final int HOST_VERSION = 1;

	final ServiceRegistry registry = new ServiceRegistry();
	public boolean needReBoot;
	private PluginBundle systemBundle;

	public FrameworkInstanceImpl(Context context) {
		registry.context = context;
	}

	/**
	 * Starts the system bundle (its activator registers the built-in services) and boots the bundle
	 * manager, which installs and starts the plugins.
	 */
	public final void boot() {
		systemBundle = new PluginBundle(registry, registry.context);
		registry.installedBundles.add(systemBundle);
		registry.bundlesByName.put(systemBundle.getPackageName(), systemBundle);
		systemBundle.start();
		BundleContext context = systemBundle.getBundleContext();
		ServiceReference ref = context.getServiceReference(BundleManagerService.class.getName());
		if (ref != null) {
			((BundleManagerService) context.getService(ref)).init(registry.context, null);
		}
	}

	@Override
	public final Bundle getSystemBundle() {
		return systemBundle;
	}

	@Override
	public final BundleContext getSystemBundleContext() {
		return systemBundle.getBundleContext();
	}

	/**
	 * True when a test runner's instrumentation drives the app; its instrumentation is then left in
	 * place.
	 */
	public final boolean isAutoTestMode() {
		Context base = (Context) new FieldAccessor(ContextWrapper.class.getName(), "mBase").getValue(registry.context);
		Object thread = new FieldAccessor("android.app.ContextImpl", "mMainThread").getValue(base);
		Object instrumentation = new FieldAccessor("android.app.ActivityThread", "mInstrumentation").getValue(thread);
		return instrumentation != null && instrumentation.getClass() != Instrumentation.class
				&& !(instrumentation instanceof PluginInstrumentation);
	}
}
