/*
 * Holds a flat set of String values, each reachable only through its own getter and setter pair,
 * with no logic linking them. Every field starts as null and keeps whatever the last setter call
 * stored, so a caller that reads before any value is supplied gets null and must handle it. No
 * method reads or changes another field, so calls may come in any order, and setting the same
 * field twice simply overwrites it.
 */
package com.galmerex.android.common.model.config;

/**
 * 公共服务数据部分
 */
public class CommonConsts {
    /**
     * Returns the field as stored, without trimming, parsing or a default; each getter below
     * follows the same rule.
     */
    public String getShouyilv_gushou() {
        return shouyilv_gushou;
    }

    public String getShouyilv_tiantiany() {
        return shouyilv_tiantiany;
    }

    public String getShouyilv_yueyuey() {
        return shouyilv_yueyuey;
    }

    public String getShouyilv_banniany() {
        return shouyilv_banniany;
    }

    public String getShouyilv_bannianyhq() {
        return shouyilv_bannianyhq;
    }

    public String getShouyilv_guangdaym() {
        return shouyilv_guangdaym;
    }

    /**
     * Stores the argument as given, including null or an empty string; no check is made against
     * the other fields.
     */
    public void setShouyilv_gushou(String shouyilv_gushou) {
        this.shouyilv_gushou = shouyilv_gushou;
    }

    public void setShouyilv_tiantiany(String shouyilv_tiantiany) {
        this.shouyilv_tiantiany = shouyilv_tiantiany;
    }

    public void setShouyilv_yueyuey(String shouyilv_yueyuey) {
        this.shouyilv_yueyuey = shouyilv_yueyuey;
    }

    public void setShouyilv_banniany(String shouyilv_banniany) {
        this.shouyilv_banniany = shouyilv_banniany;
    }

    public void setShouyilv_bannianyhq(String shouyilv_bannianyhq) {
        this.shouyilv_bannianyhq = shouyilv_bannianyhq;
    }

    public void setShouyilv_guangdaym(String shouyilv_guangdaym) {
        this.shouyilv_guangdaym = shouyilv_guangdaym;
    }

    private String shouyilv_gushou;

    private String shouyilv_tiantiany;

    private String shouyilv_yueyuey;

    private String shouyilv_banniany;

    private String shouyilv_bannianyhq;

    public String getShouyilv_guohualhb() {
        return shouyilv_guohualhb;
    }

    public void setShouyilv_guohualhb(String shouyilv_guohualhb) {
        this.shouyilv_guohualhb = shouyilv_guohualhb;
    }

    private String shouyilv_guangdaym;

    public String getShouyilv_zuizhong() {
        return shouyilv_zuizhong;
    }

    public void setShouyilv_zuizhong(String shouyilv_zuizhong) {
        this.shouyilv_zuizhong = shouyilv_zuizhong;
    }

    /**
     * Declared among the accessors rather than with the other fields; where a field sits has no
     * effect on behaviour or on which accessor pair uses it.
     */
    private String shouyilv_zuizhong;
    public String getShouyilv_treasury() {
        return shouyilv_treasury;
    }

    public void setShouyilv_treasury(String shouyilv_treasury) {
        this.shouyilv_treasury = shouyilv_treasury;
    }

    public String getShouyilv_bank() {
        return shouyilv_bank;
    }

    public void setShouyilv_bank(String shouyilv_bank) {
        this.shouyilv_bank = shouyilv_bank;
    }

    private String shouyilv_treasury;

    private String shouyilv_bank;

    private String shouyilv_guohualhb;

    public String getShouyilv_nianniany() {
        return shouyilv_nianniany;
    }

    public void setShouyilv_nianniany(String shouyilv_nianniany) {
        this.shouyilv_nianniany = shouyilv_nianniany;
    }

    private String shouyilv_nianniany;

}
