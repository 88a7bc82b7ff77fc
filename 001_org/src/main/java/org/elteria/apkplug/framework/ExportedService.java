package org.elteria.apkplug.framework;

import org.osgi.framework.Bundle;

/**
 * A service name that a bundle exports (Export-Service header) and the bundle that owns it.
 */
public interface ExportedService {

	String getName();

	Bundle getOwner();
}
