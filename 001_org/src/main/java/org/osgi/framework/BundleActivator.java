package org.osgi.framework;

/**
 * Started and stopped with its bundle (named by the Bundle-Activator header).
 */
public interface BundleActivator {

	void onStart(BundleContext context);

	void onStop(BundleContext context);
}
