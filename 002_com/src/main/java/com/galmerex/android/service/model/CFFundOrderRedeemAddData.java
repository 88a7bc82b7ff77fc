/*
 * Carries the id of a redeem order as a String, null until set and returned unchanged.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFFundOrderRedeemAddData  implements Serializable {

    private String redmOrderId;

    public void setRedmOrderId(String redmOrderId) {
        this.redmOrderId = redmOrderId;
    }
    public String getRedmOrderId() {
        return this.redmOrderId;
    }

}
