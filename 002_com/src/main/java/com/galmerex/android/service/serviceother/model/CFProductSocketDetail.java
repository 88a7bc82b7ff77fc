/*
 * Serializable pair of an id and a progress value, both kept as strings with no parsing or range
 * check; both default to null.
 */
package com.galmerex.android.service.serviceother.model;

import java.io.Serializable;

public class CFProductSocketDetail implements Serializable {
    private String id;
    private String progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }
}
