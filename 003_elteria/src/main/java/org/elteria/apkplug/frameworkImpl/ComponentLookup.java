package org.elteria.apkplug.frameworkImpl;

import org.osgi.framework.BundleContext;

/**
 * Names an activity class within a bundle so its manifest entry can be found later.
 */
public final class ComponentLookup {

	String className;
	String packageName;

	ComponentLookup() {
	}

	BundleContext bundleContext = null;

	public ComponentLookup(BundleContext ctx, String packageName,
			String className) {
		bundleContext = ctx;
		this.className = className;
		this.packageName = packageName;
	}

	/**
	 * Returns null when the context is not a BundleContextImpl, when it has no registry, or when
	 * the class is not in the manifest. bundleContext must be set.
	 */
	public final ActivityEntry getActivityEntry() {

		if (BundleContextImpl.class.isAssignableFrom(bundleContext.getClass())) {

			BundleContextImpl impl = (BundleContextImpl) bundleContext;

			if (impl.activityRegistry != null) {

				return impl.activityRegistry.activities.get(className);
			}
		}

		return null;
	}

}
