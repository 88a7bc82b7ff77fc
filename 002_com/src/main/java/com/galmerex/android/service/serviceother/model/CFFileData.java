/*
 * Serializable holder of an integer patch version and a URL string, set and read through plain
 * accessors with no checks.
 */
package com.galmerex.android.service.serviceother.model;

import java.io.Serializable;

public class CFFileData implements Serializable {
    /**
     * Defaults to 0 when never set, and url defaults to null.
     */
    private int patchVersion;
    private String url;

    public int getPatchVersion() {
        return patchVersion;
    }

    public void setPatchVersion(int patchVersion) {
        this.patchVersion = patchVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
