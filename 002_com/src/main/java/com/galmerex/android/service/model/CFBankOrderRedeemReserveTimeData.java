/*
 * Serializable bean pairing a redeem tip String with a redeem time held as a long. Both are stored
 * unchecked and default to null and 0.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankOrderRedeemReserveTimeData implements Serializable {
    private String redeemTips;
    private long redeemTime;

    public String getRedeemTips() {
        return redeemTips;
    }

    public void setRedeemTips(String redeemTips) {
        this.redeemTips = redeemTips;
    }

    public long getRedeemTime() {
        return redeemTime;
    }

    public void setRedeemTime(long redeemTime) {
        this.redeemTime = redeemTime;
    }
}
