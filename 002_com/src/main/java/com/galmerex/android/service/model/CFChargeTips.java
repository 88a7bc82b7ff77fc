/*
 * Serializable wrapper around a single chargeTips String, which is null until set and returned
 * unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFChargeTips implements Serializable {
    private String chargeTips;

    public String getChargeTips() {
        return chargeTips;
    }

    public void setChargeTips(String chargeTips) {
        this.chargeTips = chargeTips;
    }
}
