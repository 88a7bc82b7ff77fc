package org.elteria.apkplug.frameworkImpl;

/**
 * One activity of a plugin's manifest: its class name, launch mode and theme (-1 for none).
 */
final class ActivityInfoEntry {
	final ActivityInfoMap map;
	String name;
	int launchMode;
	int theme;

	ActivityInfoEntry(ActivityInfoMap map) {
		this.map = map;
	}
}
