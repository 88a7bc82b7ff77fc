/*
 * Serializable record of a tag, description and URL string plus one double amount.
 */
package com.galmerex.android.service.model;

import java.io.Serializable;

public class CFProductActivityDetail implements Serializable {
    private String tag;
    private String desc;
    /**
     * Defaults to 0.0 and is stored unchanged; no minimum or rounding is applied here.
     */
    private double investAmount;
    /**
     * Plain string, null until set, with no URL validation.
     */
    private String url;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(double investAmount) {
        this.investAmount = investAmount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
