package com.galmerex.android.service.serviceother.model;

import java.io.Serializable;

public class CFProductSocketDetail implements Serializable {
    private String id;
    private double progress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
