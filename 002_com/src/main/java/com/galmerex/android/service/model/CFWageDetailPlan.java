/*
 * Serializable holder for one int status, 0 until set and taking any int.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFWageDetailPlan implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
