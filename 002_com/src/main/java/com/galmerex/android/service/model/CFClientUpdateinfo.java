/*
 * Holds four string values, wapUrl, version, minorVer and desc, behind plain getters and setters,
 * and implements Serializable so instances can be written with Java object serialization.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFClientUpdateinfo implements Serializable {
    /**
     * All four fields start as null until their setters run, and no accessor checks or trims the
     * values it receives.
     */
    private String wapUrl;
    private String version;
    private String minorVer;
    private String desc;

    public String getWapUrl() {
        return wapUrl;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMinorVer() {
        return minorVer;
    }

    public void setMinorVer(String minorVer) {
        this.minorVer = minorVer;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
