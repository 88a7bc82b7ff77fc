/*
 * Serializable pair of a URL string and a name string, each stored as given and null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFProductTips implements Serializable {
    private String url;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
