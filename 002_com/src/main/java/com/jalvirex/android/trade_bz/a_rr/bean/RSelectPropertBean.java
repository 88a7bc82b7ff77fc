/*
 * Holds the credit account's asset figures as strings parsed from JSON through the @JsonKey
 * fields. It has getters only and, unlike the list beans, adds no parcel code of its own, so its
 * values stay as parsing left them.
 */
package com.jalvirex.android.trade_bz.a_rr.bean;

import com.jalvirex.android.trade_bz.a_stock.bean.BaseBean;
import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * 信用账户资产(303026)：总资产、可用资金、证券市值、融资负债、融券负债、可用融资/融券额度、维持担保比例
 */
public class RSelectPropertBean extends BaseBean {
    /**
     * Each field starts as "", so a missing figure reads as "", and new BigDecimal("") would
     * throw; check for it before any numeric parse.
     */
    @JsonKey("asset_balance")
    private String asset_balance = "";
    @JsonKey("enable_balance")
    private String enable_balance = "";
    @JsonKey("market_value")
    private String market_value = "";
    @JsonKey("fin_debt")
    private String fin_debt = "";
    @JsonKey("slo_debt")
    private String slo_debt = "";
    @JsonKey("fin_enable_quota")
    private String fin_enable_quota = "";
    @JsonKey("slo_enable_quota")
    private String slo_enable_quota = "";
    @JsonKey("per_assurescale_value")
    private String per_assurescale_value = "";

    public String getAsset_balance() { return asset_balance; }
    public String getEnable_balance() { return enable_balance; }
    public String getMarket_value() { return market_value; }
    public String getFin_debt() { return fin_debt; }
    public String getSlo_debt() { return slo_debt; }
    public String getFin_enable_quota() { return fin_enable_quota; }
    public String getSlo_enable_quota() { return slo_enable_quota; }
    public String getPer_assurescale_value() { return per_assurescale_value; }
}
