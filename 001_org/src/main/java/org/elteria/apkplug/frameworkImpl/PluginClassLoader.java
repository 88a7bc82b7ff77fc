/*
 * As a ClassLoader, it asks the parent first, then its own dex via super.findClass. On a miss it
 * tries the owners of the imported services in list order, and the first loader that finds the
 * class wins. If none does, the original ClassNotFoundException is rethrown.
 */
package org.elteria.apkplug.frameworkImpl;

import android.text.TextUtils;

import dalvik.system.DexClassLoader;

import java.util.ArrayList;
import java.util.List;

import org.osgi.framework.Bundle;
import org.elteria.apkplug.framework.ExportedService;
import org.elteria.apkplug.framework.FrameworkFactory;

/**
 * Loads a plugin's classes from its apk; a class that neither the host nor the apk holds is looked
 * up in the bundles that export the services the plugin imports (Import-Service).
 */
final class PluginClassLoader extends DexClassLoader {
	String pluginName;
	final List<String> importedServices = new ArrayList<String>();
	/**
	 * Per-thread guard: while this loader delegates, a nested findClass on it skips delegation.
	 * When two plugins import each other, the lookup then ends instead of looping.
	 */
	private final ThreadLocal<Boolean> delegating = new ThreadLocal<Boolean>();

	PluginClassLoader(String dexPath, String optimizedDirectory, String libraryPath, ClassLoader parent) {
		super(dexPath, optimizedDirectory, libraryPath, parent);
	}

	final void setPluginName(String name) {
		pluginName = name;
	}

	final void importService(String services) {
		// Comma-separated names, each trimmed; "a,,b" adds a and b, and repeated calls append.
		for (String s : services.trim().split(",")) {
			if (!TextUtils.isEmpty(s)) {
				importedServices.add(s.trim());
			}
		}
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		try {
			return super.findClass(name);
		} catch (ClassNotFoundException e) {
			FrameworkInstanceImpl framework = (FrameworkInstanceImpl) FrameworkFactory.getInstance().getFramework();
			// Before the framework exists, or while already delegating on this thread, no
			// delegation is tried.
			if (framework != null && delegating.get() == null) {
				delegating.set(Boolean.TRUE);
				try {
					for (String service : importedServices) {
						ExportedService exported = framework.registry.exportedServices.get(service);
						Bundle owner = exported == null ? null : exported.getOwner();
						// An owner whose loader is this one is skipped, so the loader never asks
						// itself.
						if (owner != null && owner.getClassLoader() != this) {
							try {
								return owner.getClassLoader().loadClass(name);
							} catch (ClassNotFoundException ignore) {
							}
						}
					}
				} finally {
					delegating.remove();
				}
			}
			// A failure in an owner's loader is swallowed, and the caller sees the original miss.
			throw e;
		}
	}
}
