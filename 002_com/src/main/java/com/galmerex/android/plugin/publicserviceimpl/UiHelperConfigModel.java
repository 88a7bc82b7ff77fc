package com.galmerex.android.plugin.publicserviceimpl;

import java.util.List;

/**
 * The UI-bus helper config (uibusHelperConfig.json): its version, the lowest host version it is
 * for, and the uri mappings it adds.
 */
public class UiHelperConfigModel {
    int ver;
    int minHostVersion;
    List<UiHelperModel> helper;

    public int getMinHostVersion() {
        return minHostVersion;
    }

    public List<UiHelperModel> getHelper() {
        return helper;
    }

    /**
     * One mapping: a tab, a host and the screen class it opens.
     */
    public static class UiHelperModel {
        int tab;
        String host;
        String className;

        public int getTab() {
            return tab;
        }

        public String getHost() {
            return host;
        }

        public String getClassName() {
            return className;
        }
    }
}
