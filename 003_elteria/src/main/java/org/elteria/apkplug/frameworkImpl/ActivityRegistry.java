/*
 * Builds a lookup of ActivityEntry records, keyed by full activity class name, from the activities
 * declared in a PackageInfo. A null PackageInfo or a null activity array leaves the map empty.
 */
package org.elteria.apkplug.frameworkImpl;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import java.util.HashMap;

public final class ActivityRegistry {

	HashMap<String, ActivityEntry> activities = new HashMap<String, ActivityEntry>();

	public ActivityRegistry(PackageInfo pi) {

		if (pi != null && pi.activities != null) {

			for (ActivityInfo ai : pi.activities) {
				ActivityEntry e = new ActivityEntry(this);
				// Relative names are made absolute, e.g. ".Main" in package "a.b" becomes
				// "a.b.Main".
				if (ai.name.startsWith(".")) {
					e.name = ai.packageName + ai.name;
				} else {
					e.name = ai.name;
				}
				e.launchMode = ai.launchMode;
				// A theme resource of 0 means none and is stored as -1.
				if (ai.getThemeResource() != 0)
					e.themeResId = ai.getThemeResource();
				else
					e.themeResId = -1;
				activities.put(e.name, e);
			}
		}
	}

}
