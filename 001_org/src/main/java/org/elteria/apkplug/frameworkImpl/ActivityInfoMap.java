/*
 * Builds a lookup from each declared activity's full class name to its launch mode and theme,
 * taken from a parsed package's activity list.
 */
package org.elteria.apkplug.frameworkImpl;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import java.util.HashMap;

public final class ActivityInfoMap {
	HashMap<String, ActivityInfoEntry> activities = new HashMap<String, ActivityInfoEntry>();

	public ActivityInfoMap(PackageInfo pi) {
		// A package without declared activities has no array
		if (pi.activities == null)
			return;
		for (ActivityInfo info : pi.activities) {
			ActivityInfoEntry entry = new ActivityInfoEntry(this);

			// A leading dot marks a relative name, so ".Main" in package "a.b" becomes "a.b.Main".
			if (info.name.startsWith("."))
				entry.name = info.packageName + info.name;
			else
				entry.name = info.name;

			entry.launchMode = info.launchMode;

			entry.theme = info.getThemeResource() != 0 ? info
					.getThemeResource() : -1;
			activities.put(entry.name, entry);
		}
	}

}
