/*
 * Sorts bundles so that those whose package name is a key of the manager's installedBundles come
 * before the rest. Within each group, bundles are ordered by package name.
 */
package core;

import java.util.Comparator;

import org.osgi.framework.Bundle;

/**
 * Orders bundles for the list: installed ones first, then by name.
 */
final class BundleComparator implements Comparator<Bundle> {
	final PluginManager manager;

	BundleComparator(PluginManager manager) {
		this.manager = manager;
	}

	@Override
	public final int compare(Bundle a, Bundle b) {
		boolean ia = manager.installedBundles.containsKey(a.getPackageName());
		boolean ib = manager.installedBundles.containsKey(b.getPackageName());
		if (ia != ib) {
			return ia ? -1 : 1;
		}
		// String.valueOf turns a null package name into "null", so a bundle without a name is
		// still compared rather than throwing.
		return String.valueOf(a.getPackageName()).compareTo(String.valueOf(b.getPackageName()));
	}
}
