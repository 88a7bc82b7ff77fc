/*
 * Detects one maker's phones by manufacturer string, matched case-insensitively, by model prefix
 * "HM " or "MI " with trailing space, or by four exact model strings.
 */
package unnamed;

import android.os.Build;

public class XiaomiDeviceCheck {
    public static boolean isXiaomiDevice() {
        return ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                || Build.MODEL.startsWith("HM ")
                || Build.MODEL.startsWith("MI ")
                || Build.MODEL.equals("2014011")
                || Build.MODEL.equals("2014501")
                || Build.MODEL.equals("2013022")
                || Build.MODEL.equals("2013023"));
    }
}
