/*
 * Holds three String values, each returned unchanged by its getter and null until its setter runs.
 */
package com.galmerex.android.common.model.config;

/**
 * 金库补贴界面相关文本
 */
public class ConExp {

    public String getTradein_info() {
        return tradein_info;
    }

    public void setTradein_info(String tradein_info) {
        this.tradein_info = tradein_info;
    }

    private String tradein_info;

    /**
     * tradein_info and tradein_tip are separate fields; this class never derives the tip from the
     * info.
     */
    public String getTradein_tip() {
        return tradein_tip;
    }

    public void setTradein_tip(String tradein_tip) {
        this.tradein_tip = tradein_tip;
    }

    private String tradein_tip;

    public String getExp_product_tip() {
        return exp_product_tip;
    }

    public void setExp_product_tip(String exp_product_tip) {
        this.exp_product_tip = exp_product_tip;
    }

    private String exp_product_tip;

}
