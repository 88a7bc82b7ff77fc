/*
 * Serializable holder for a policy value and an int flag; because the flag is an int, values other
 * than the documented 1 can be stored, and it defaults to 0.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFYMRedeemPolicyValueInfo implements Serializable {
    /** 保单现金价值 */
    private double policyValue;
    /** 1: 犹豫期内 */
    private int isHesitation;

    public double getPolicyValue() {
        return policyValue;
    }

    public void setPolicyValue(double policyValue) {
        this.policyValue = policyValue;
    }

    public int getIsHesitation() {
        return isHesitation;
    }

    public void setIsHesitation(int isHesitation) {
        this.isHesitation = isHesitation;
    }
}
