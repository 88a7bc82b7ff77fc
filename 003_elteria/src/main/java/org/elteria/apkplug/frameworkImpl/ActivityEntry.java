/*
 * Holds one activity's full class name, launch mode and theme resource id, where -1 means no
 * theme.
 */
package org.elteria.apkplug.frameworkImpl;

public final class ActivityEntry {

	final ActivityRegistry owner;

	public ActivityEntry(ActivityRegistry owner) {
		this.owner = owner;
		themeResId = -1;
	}

	String name;

	int launchMode;

	int themeResId;

}
