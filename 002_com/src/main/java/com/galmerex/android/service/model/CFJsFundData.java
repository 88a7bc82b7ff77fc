/*
 * Serializable aggregate that groups CFFundData, CFUserFund and CFProtocol objects with a text
 * string, two int counters and a list of CFIndexProduct. Nested objects are stored by reference,
 * so the getters hand back the same instances the setters received.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;
import java.util.List;

public class CFJsFundData implements Serializable {
    /**
     * jsFund, userFund, protocol and hotProducts all default to null until their setters run, so
     * readers must check them before dereferencing.
     */
    private CFFundData jsFund;
    private CFUserFund userFund;
    private CFProtocol protocol;
    private String yellowTips;
    /**
     * Starts at 0 and accepts any int, negative included; the count is not derived here.
     */
    private int withdrawingOrderCount;
    private int atSign;
    private List<CFIndexProduct> hotProducts;

    public CFFundData getJsFund() {
        return jsFund;
    }

    public void setJsFund(CFFundData jsFund) {
        this.jsFund = jsFund;
    }

    public CFUserFund getUserFund() {
        return userFund;
    }

    public void setUserFund(CFUserFund userFund) {
        this.userFund = userFund;
    }

    public CFProtocol getProtocol() {
        return protocol;
    }

    public void setProtocol(CFProtocol protocol) {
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

    public int getAtSign() {
        return atSign;
    }

    public void setAtSign(int atSign) {
        this.atSign = atSign;
    }

    public List<CFIndexProduct> getHotProducts() {
        return hotProducts;
    }

    public void setHotProducts(List<CFIndexProduct> hotProducts) {
        this.hotProducts = hotProducts;
    }
}
