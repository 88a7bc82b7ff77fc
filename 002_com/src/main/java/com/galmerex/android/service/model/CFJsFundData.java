package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFJsFundData implements Serializable {
    private String jsFund;
    private String userFund;
    private String protocol;
    private String yellowTips;
    private int withdrawingOrderCount;
    private String atSign;
    private List<CFIndexProduct> hotProducts;

    public String getJsFund() {
        return jsFund;
    }

    public void setJsFund(String jsFund) {
        this.jsFund = jsFund;
    }

    public String getUserFund() {
        return userFund;
    }

    public void setUserFund(String userFund) {
        this.userFund = userFund;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getYellowTips() {
        return yellowTips;
    }

    public void setYellowTips(String yellowTips) {
        this.yellowTips = yellowTips;
    }

    public int getWithdrawingOrderCount() {
        return withdrawingOrderCount;
    }

    public void setWithdrawingOrderCount(int withdrawingOrderCount) {
        this.withdrawingOrderCount = withdrawingOrderCount;
    }

    public String getAtSign() {
        return atSign;
    }

    public void setAtSign(String atSign) {
        this.atSign = atSign;
    }

    public List<CFIndexProduct> getHotProducts() {
        return hotProducts;
    }

    public void setHotProducts(List<CFIndexProduct> hotProducts) {
        this.hotProducts = hotProducts;
    }
}
