/*
 * Serializable name and URL string pair, matching the fields of CFProtoco and CFProtocolListData
 * without sharing a type with them.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageScheduleProtocolDetail implements Serializable {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
