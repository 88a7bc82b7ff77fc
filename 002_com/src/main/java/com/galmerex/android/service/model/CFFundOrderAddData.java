/*
 * Carries the id of a fund order as a String, null until set and returned unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundOrderAddData  implements Serializable {

    private String fundOrderId;

    public void setFundOrderId(String fundOrderId) {
        this.fundOrderId = fundOrderId;
    }
    public String getFundOrderId() {
        return this.fundOrderId;
    }

}
