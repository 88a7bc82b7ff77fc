/*
 * Keeps a handful of String values behind getter and setter pairs, each null until set and
 * returned unchanged afterwards. The accessors for edit_money_hint are split around the text_buy
 * pair, which has no effect on how either works.
 */
package com.galmerex.android.common.model.config;

public class ConBuyYue {

    /**
     * Nothing here joins xieyi_append to buy_yue_xieyi; any combination of the two is left to
     * whoever reads them.
     */
    public String getXieyi_append() {
        return xieyi_append;
    }

    public void setXieyi_append(String xieyi_append) {
        this.xieyi_append = xieyi_append;
    }

    private String xieyi_append;

    /**
     * jinku_select_bank and jinku_select_yue are separate fields; setting one leaves the other
     * null if it was never set.
     */
    public String getJinku_select_bank() {
        return jinku_select_bank;
    }

    public void setJinku_select_bank(String jinku_select_bank) {
        this.jinku_select_bank = jinku_select_bank;
    }

    private String jinku_select_bank;

    public String getJinku_select_yue() {
        return jinku_select_yue;
    }

    public void setJinku_select_yue(String jinku_select_yue) {
        this.jinku_select_yue = jinku_select_yue;
    }

    private String jinku_select_yue;

    /**
     * Held as text, so no time parsing or range check takes place.
     */
    public String getDaozhang_time() {
        return daozhang_time;
    }

    public void setDaozhang_time(String daozhang_time) {
        this.daozhang_time = daozhang_time;
    }

    private String daozhang_time;

    public String getOut_suggestion() {
        return out_suggestion;
    }

    public void setOut_suggestion(String out_suggestion) {
        this.out_suggestion = out_suggestion;
    }

    private String out_suggestion;

    public String getBuy_yue_xieyi() {
        return buy_yue_xieyi;
    }

    public void setBuy_yue_xieyi(String buy_yue_xieyi) {
        this.buy_yue_xieyi = buy_yue_xieyi;
    }

    private String buy_yue_xieyi;

    public String getEdit_money_hint() {
        return edit_money_hint;
    }

    public String getText_buy() {
        return text_buy;
    }

    public void setText_buy(String text_buy) {
        this.text_buy = text_buy;
    }

    private String text_buy;

    public void setEdit_money_hint(String edit_money_hint) {
        this.edit_money_hint = edit_money_hint;
    }

    private String edit_money_hint;
}
