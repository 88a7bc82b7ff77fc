package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFBankOrderRedeemReserveTimeData implements Serializable {
    private String redeemTips;
    private String redeemTime;

    public String getRedeemTips() {
        return redeemTips;
    }

    public void setRedeemTips(String redeemTips) {
        this.redeemTips = redeemTips;
    }

    public String getRedeemTime() {
        return redeemTime;
    }

    public void setRedeemTime(String redeemTime) {
        this.redeemTime = redeemTime;
    }
}
