package org.elteria.apkplug.framework;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The running framework: its system bundle (the host app) and that bundle's context.
 */
public interface FrameworkInstance {

	Bundle getSystemBundle();

	BundleContext getSystemBundleContext();
}
