/*
 * Holds a set of independent String values behind getter and setter pairs, with the fields
 * declared in scattered positions among the accessors. Nothing here validates, combines or formats
 * the values: each getter returns exactly what its setter last received, or null if it was never
 * set. Because no method touches more than one field, the order in which fields are filled does
 * not matter.
 */
package com.galmerex.android.common.model.config;

public class ConBuyGushou {
    public String getText_jine() {
        return text_jine;
    }

    public void setText_jine(String text_jine) {
        this.text_jine = text_jine;
    }

    public String getText_cal_result() {
        return text_cal_result;
    }

    /**
     * Field order in the source does not matter; each field is tied only to the accessor pair that
     * names it.
     */
    private String text_jine;

    public void setText_cal_result(String text_cal_result) {
        this.text_cal_result = text_cal_result;
    }

    private String text_cal_result;

    public String getText_bank_result() {
        return text_bank_result;
    }

    private String text_bank_result;

    public void setText_bank_result(String text_bank_result) {
        this.text_bank_result = text_bank_result;
    }

    private String text_agreement;

    public String getText_agreement() {
        return text_agreement;
    }

    public void setText_agreement(String text_agreement) {
        this.text_agreement = text_agreement;
    }

    /**
     * Has the same name as a field in ConBuyHuoqi and ConBuyYue, but each class keeps its own
     * copy, so setting one never affects the others.
     */
    public String getText_buy() {
        return text_buy;
    }

    public void setText_buy(String text_buy) {
        this.text_buy = text_buy;
    }

    private String text_buy;

    public String getBuy_gushou_title() {
        return buy_gushou_title;
    }

    public void setBuy_gushou_title(String buy_gushou_title) {
        this.buy_gushou_title = buy_gushou_title;
    }

    private String buy_gushou_title;
    public String getHint_all_buy() {
        return hint_all_buy;
    }

    public void setHint_all_buy(String hint_all_buy) {
        this.hint_all_buy = hint_all_buy;
    }

    private String hint_all_buy;

    /**
     * No method here decides when this value applies; it is read only through its getter.
     */
    public String getMoney_error() {
        return money_error;
    }

    public void setMoney_error(String money_error) {
        this.money_error = money_error;
    }

    private String money_error;

    public String getMoney_kong() {
        return money_kong;
    }

    public void setMoney_kong(String money_kong) {
        this.money_kong = money_kong;
    }

    private String money_kong;

    public String getHint_zhengshu() {
        return hint_zhengshu;
    }

    public void setHint_zhengshu(String hint_zhengshu) {
        this.hint_zhengshu = hint_zhengshu;
    }

    private String hint_zhengshu;

    /**
     * Kept apart from hint_less_than with no shared logic, so setting one never alters the other.
     */
    public String getHint_more_than() {
        return hint_more_than;
    }

    public void setHint_more_than(String hint_more_than) {
        this.hint_more_than = hint_more_than;
    }

    private String hint_more_than;

    public String getHint_less_than() {
        return hint_less_than;
    }

    public void setHint_less_than(String hint_less_than) {
        this.hint_less_than = hint_less_than;
    }

    private String hint_less_than;

    /**
     * plus_days and plus_days_no_bracket are separate fields; this class does not derive one from
     * the other, so each must be set on its own.
     */
    public String getPlus_days() {
        return plus_days;
    }

    public void setPlus_days(String plus_days) {
        this.plus_days = plus_days;
    }

    public String getPlus_amount() {
        return plus_amount;
    }

    private String plus_days;
    public void setPlus_amount(String plus_amount) {
        this.plus_amount = plus_amount;
    }

    private String plus_amount;

    public String getPlus_days_no_bracket() {
        return plus_days_no_bracket;
    }

    public void setPlus_days_no_bracket(String plus_days_no_bracket) {
        this.plus_days_no_bracket = plus_days_no_bracket;
    }

    private String plus_days_no_bracket;

    /**
     * Separate from not_support_jinku; the two values are never cross-filled, so a caller that
     * sets only one still gets null from the other's getter.
     */
    public String getNot_support_jinku_yue() {
        return not_support_jinku_yue;
    }

    public void setNot_support_jinku_yue(String not_support_jinku_yue) {
        this.not_support_jinku_yue = not_support_jinku_yue;
    }

    private String not_support_jinku_yue;

    public String getNot_support_jinku() {
        return not_support_jinku;
    }

    public void setNot_support_jinku(String not_support_jinku) {
        this.not_support_jinku = not_support_jinku;
    }

    private String not_support_jinku;
}
