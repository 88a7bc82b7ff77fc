package org.osgi.framework;

import android.content.Context;

import java.util.HashMap;

/**
 * A bundle's view of the framework: services, the other bundles and its android context.
 */
public interface BundleContext {

	ServiceRegistration registerService(String className, Object service, HashMap<String, Object> properties);

	ServiceReference getServiceReference(String className);

	Object getService(ServiceReference reference);

	boolean ungetService(ServiceReference reference);

	Bundle loadBundle(String packageName);

	Bundle reloadBundle(String packageName);

	Bundle findBundle(String packageName);

	Context getAPKContext();
}
