/*
 * Serializable holder for one path string, stored as given and null until set.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFUploadIDData implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
