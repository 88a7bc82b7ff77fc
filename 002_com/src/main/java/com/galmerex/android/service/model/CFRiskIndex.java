/*
 * Holds one risk rating text string, and does nothing beyond storing and returning that value.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

/**
 * 风险评估记录分析
 */
public class CFRiskIndex implements Serializable {

    private String copy;              //风险评级文字

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public String getCopy() {
        return copy;
    }
}
