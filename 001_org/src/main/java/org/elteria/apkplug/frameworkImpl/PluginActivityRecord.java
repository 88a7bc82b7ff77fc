/*
 * Links a plugin activity's class name to its package name and bundle context; ActivityStarter
 * keeps these records keyed by className.
 */
package org.elteria.apkplug.frameworkImpl;

import org.osgi.framework.BundleContext;

public final class PluginActivityRecord {
		String packageName;
		String className;
		BundleContext context;
		
		PluginActivityRecord() {
		}
		
		public PluginActivityRecord(BundleContext context, String packageName, String clazz) {
			this.context = context;
			this.className = clazz;
			this.packageName = packageName;
		}
		
	}
