/*
 * Holds two String values and one boolean flag, each read and written only through its own
 * accessors.
 */
package com.galmerex.android.common.model.config;

/**
 * 半年盈文案配置
 */
public class ConBuyHalfyear {
    public String getHalfyear_suggestion() {
        return halfyear_suggestion;
    }

    public void setHalfyear_suggestion(String halfyear_suggestion) {
        this.halfyear_suggestion = halfyear_suggestion;
    }

    private String halfyear_suggestion;

    public String getLimit_url() {
        return limit_url;
    }

    public void setLimit_url(String limit_url) {
        this.limit_url = limit_url;
    }

    private String limit_url;


    /**
     * The flag stays false until setBaoxian_limit_show(true) is called, so a value that was never
     * supplied reads as false, not as unset.
     */
    public boolean isBaoxian_limit_show() {
        return baoxian_limit_show;
    }

    public void setBaoxian_limit_show(boolean baoxian_limit_show) {
        this.baoxian_limit_show = baoxian_limit_show;
    }

    private boolean baoxian_limit_show;
}
