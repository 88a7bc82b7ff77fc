/*
 * Immutable pair of an exported service name and the bundle that owns it, which PluginClassLoader
 * reads to find where to delegate a class.
 */
package org.elteria.apkplug.frameworkImpl;

import org.osgi.framework.Bundle;
import org.elteria.apkplug.framework.ExportedService;

/**
 * A service name exported by a bundle.
 */
final class ExportedServiceImpl implements ExportedService {
	final String name;
	final Bundle owner;

	ExportedServiceImpl(String name, Bundle owner) {
		this.name = name;
		this.owner = owner;
	}

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public final Bundle getOwner() {
		return owner;
	}
}
