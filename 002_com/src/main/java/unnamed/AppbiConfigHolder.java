/*
 * Holds one shared config object behind static accessors; getConfig returns a fresh default
 * instance whenever null has been set.
 */
package unnamed;

import com.galmerex.android.common.model.CFAppbiConfig;

public class AppbiConfigHolder {
    private static CFAppbiConfig config = new CFAppbiConfig();

    public static void setConfig(CFAppbiConfig config) {
        AppbiConfigHolder.config = config;
    }

    public static CFAppbiConfig getConfig() {
        if (config == null) {
            return new CFAppbiConfig();
        }
        return config;
    }
}
