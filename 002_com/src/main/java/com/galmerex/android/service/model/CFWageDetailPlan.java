package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageDetailPlan implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
