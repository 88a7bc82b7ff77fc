/*
 * Walks every package that the package manager returns and joins the non-system ones into a single
 * string. The appInfo argument is not read.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * The user-installed apps, as "package:versionName" joined by commas; null when none can be read.
 */
public class InstalledAppsUtil {

    public static String collect(Context context, AppInfo appInfo) {
        if (context == null) {
            return null;
        }
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        StringBuilder sb = new StringBuilder();
        for (PackageInfo info : packages) {
            // A package with no applicationInfo is kept; only packages whose flags have the
            // FLAG_SYSTEM bit are skipped.
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            if (sb.length() > 0) sb.append(',');
            // Two apps give, for example, "a.b:1.0,c.d:2.1", and a missing version name appears as
            // "null".
            sb.append(info.packageName).append(':').append(info.versionName);
        }
        return sb.length() == 0 ? null : sb.toString();
    }
}
