/*
 * Stores a long list of independent String values, each behind a plain getter and setter with no
 * checks, defaults or derived values. A value stays null until its setter runs and is then
 * returned exactly as stored, including empty strings. Several field names pair a hint with an
 * empty-case or bad-value text, yet no method links them, so each one has to be filled separately.
 * Calls may come in any order, and a second call to a setter replaces the earlier value.
 */
package com.galmerex.android.common.model.config;

public class ConBuyHuoqi {
    /**
     * Returns the raw field; no fallback text is substituted when it is null.
     */
    public String getBasic_info_title() {
        return basic_info_title;
    }

    public void setBasic_info_title(String basic_info_title) {
        this.basic_info_title = basic_info_title;
    }

    private String basic_info_title;

    public String getAddress_edit_title() {
        return address_edit_title;
    }

    public void setAddress_edit_title(String address_edit_title) {
        this.address_edit_title = address_edit_title;
    }

    private String address_edit_title;
    
    public String getSet_address_text() {
        return set_address_text;
    }

    public void setSet_address_text(String set_address_text) {
        this.set_address_text = set_address_text;
    }

    private String set_address_text;
    
    /**
     * address_hint, text_address_hint and edit_address_hint are three distinct fields; setting any
     * one leaves the other two unchanged.
     */
    public String getAddress_hint() {
        return address_hint;
    }

    public void setAddress_hint(String address_hint) {
        this.address_hint = address_hint;
    }

    private String address_hint;
    
    public String getText_finish() {
        return text_finish;
    }

    public void setText_finish(String text_finish) {
        this.text_finish = text_finish;
    }

    private String text_finish;
    
    public String getAddress_info_title() {
        return address_info_title;
    }

    public void setAddress_info_title(String address_info_title) {
        this.address_info_title = address_info_title;
    }

    private String address_info_title;
    
    /**
     * Returned as stored; no method here reads it to control any other value.
     */
    public String getTongyi_principle() {
        return tongyi_principle;
    }

    public void setTongyi_principle(String tongyi_principle) {
        this.tongyi_principle = tongyi_principle;
    }

    private String tongyi_principle;

    public String getText_purchaser_hint() {
        return text_purchaser_hint;
    }

    public void setText_purchaser_hint(String text_purchaser_hint) {
        this.text_purchaser_hint = text_purchaser_hint;
    }

    private String text_purchaser_hint;

    /**
     * text_email_hint and edit_email_hint are held separately, as are email_kong and email_budui
     * below; nothing copies a value between them.
     */
    public String getText_email_hint() {
        return text_email_hint;
    }

    public void setText_email_hint(String text_email_hint) {
        this.text_email_hint = text_email_hint;
    }

    private String text_email_hint;

    public String getEdit_email_hint() {
        return edit_email_hint;
    }

    public void setEdit_email_hint(String edit_email_hint) {
        this.edit_email_hint = edit_email_hint;
    }

    private String edit_email_hint;

    /**
     * text_zone_hint, text_zone and zone_kong are independent, so a caller that needs all three
     * must call three setters.
     */
    public String getText_zone_hint() {
        return text_zone_hint;
    }

    public void setText_zone_hint(String text_zone_hint) {
        this.text_zone_hint = text_zone_hint;
    }

    private String text_zone_hint;

    public String getText_zone() {
        return text_zone;
    }

    public void setText_zone(String text_zone) {
        this.text_zone = text_zone;
    }

    private String text_zone;

    public String getText_address_hint() {
        return text_address_hint;
    }

    public void setText_address_hint(String text_address_hint) {
        this.text_address_hint = text_address_hint;
    }

    private String text_address_hint;

    public String getEdit_address_hint() {
        return edit_address_hint;
    }

    public void setEdit_address_hint(String edit_address_hint) {
        this.edit_address_hint = edit_address_hint;
    }

    private String edit_address_hint;

    /**
     * text_buy_person and text_profit_person are separate values with no shared default.
     */
    public String getText_buy_person() {
        return text_buy_person;
    }

    public void setText_buy_person(String text_buy_person) {
        this.text_buy_person = text_buy_person;
    }

    private String text_buy_person;

    public String getText_profit_person() {
        return text_profit_person;
    }

    public void setText_profit_person(String text_profit_person) {
        this.text_profit_person = text_profit_person;
    }
    private String text_profit_person;

    /**
     * text_agreement exists here and in ConBuyGushou as unrelated fields; this getter reads only
     * this object's copy.
     */
    public String getText_agreement() {
        return text_agreement;
    }

    public void setText_agreement(String text_agreement) {
        this.text_agreement = text_agreement;
    }

    private String text_agreement;

    /**
     * Returned verbatim; no amount comparison is done anywhere in this class.
     */
    public String getXian_e_hint() {
        return xian_e_hint;
    }

    public void setXian_e_hint(String xian_e_hint) {
        this.xian_e_hint = xian_e_hint;
    }

    private String xian_e_hint;

    /**
     * jine_kong and jine_budui are distinct fields; reading one after setting only the other
     * yields null.
     */
    public String getJine_kong() {
        return jine_kong;
    }

    public void setJine_kong(String jine_kong) {
        this.jine_kong = jine_kong;
    }

    private String jine_kong;

    public String getJine_budui() {
        return jine_budui;
    }

    public void setJine_budui(String jine_budui) {
        this.jine_budui = jine_budui;
    }

    private String jine_budui;
    
    public String getEmail_kong() {
        return email_kong;
    }

    public void setEmail_kong(String email_kong) {
        this.email_kong = email_kong;
    }

    private String email_kong;

    public String getEmail_budui() {
        return email_budui;
    }

    public void setEmail_budui(String email_budui) {
        this.email_budui = email_budui;
    }

    private String email_budui;

    public String getZone_kong() {
        return zone_kong;
    }

    public void setZone_kong(String zone_kong) {
        this.zone_kong = zone_kong;
    }

    private String zone_kong;

    /**
     * Separate from address_hint and the other address values; it stays null until its own setter
     * runs.
     */
    public String getDetail_address_kong() {
        return detail_address_kong;
    }

    public void setDetail_address_kong(String detail_address_kong) {
        this.detail_address_kong = detail_address_kong;
    }

    private String detail_address_kong;

    /**
     * Not derived from basic_info_title or any other field; each title has its own setter.
     */
    public String getBuy_huoqi_title() {
        return buy_huoqi_title;
    }

    public void setBuy_huoqi_title(String buy_huoqi_title) {
        this.buy_huoqi_title = buy_huoqi_title;
    }

    private String buy_huoqi_title;

    /**
     * edit_money_title and edit_money_hint are declared together further down, but they are still
     * filled and read independently.
     */
    public String getEdit_money_title() {
        return edit_money_title;
    }

    public void setEdit_money_title(String edit_money_title) {
        this.edit_money_title = edit_money_title;
    }

    public String getEdit_money_hint() {
        return edit_money_hint;
    }

    public void setEdit_money_hint(String edit_money_hint) {
        this.edit_money_hint = edit_money_hint;
    }

    private String edit_money_title;
    private String edit_money_hint;

    /**
     * Has the same name as in ConBuyGushou, yet it is a separate field on each object, so setting
     * it here affects only this instance.
     */
    public String getText_cal_result() {
        return text_cal_result;
    }

    public void setText_cal_result(String text_cal_result) {
        this.text_cal_result = text_cal_result;
    }

    private String text_cal_result;

    public String getText_buy() {
        return text_buy;
    }

    public void setText_buy(String text_buy) {
        this.text_buy = text_buy;
    }

    private String text_buy;

    /**
     * The last value in the class; like the rest, it is stored and returned without change.
     */
    public String getDaozhang_hint() {
        return daozhang_hint;
    }

    public void setDaozhang_hint(String daozhang_hint) {
        this.daozhang_hint = daozhang_hint;
    }

    private String daozhang_hint;
}
