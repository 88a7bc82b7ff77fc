/*
 * Holds one debt contract row parsed from JSON: the contract id and dates, the stock, the original
 * quantity and balance, the amounts repaid, interest and penalty figures, the remaining balance
 * and a status. All values stay strings exactly as delivered; the class does no arithmetic and has
 * no setters.
 */
package com.jalvirex.android.trade_bz.a_rr.bean;

import com.jalvirex.android.trade_bz.a_stock.bean.BaseBean;
import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * 一条融资(compact_type 0)或融券(1)负债合约
 */
public class RSelectContractBean extends BaseBean {
    /**
     * Each field starts as "", so a getter returns "" rather than null for any field that nothing
     * assigned.
     */
    @JsonKey("compact_id")
    private String compact_id = "";
    @JsonKey("open_date")
    private String open_date = "";
    @JsonKey("ret_end_date")
    private String ret_end_date = "";
    @JsonKey("stock_code")
    private String stock_code = "";
    @JsonKey("stock_name")
    private String stock_name = "";
    @JsonKey("business_amount")
    private String business_amount = "";
    @JsonKey("business_balance")
    private String business_balance = "";
    @JsonKey("repaid_amount")
    private String repaid_amount = "";
    @JsonKey("repaid_balance")
    private String repaid_balance = "";
    @JsonKey("compact_interest")
    private String compact_interest = "";
    @JsonKey("repaid_interest")
    private String repaid_interest = "";
    @JsonKey("punidebts")
    private String punidebts = "";
    @JsonKey("punifee_repay")
    private String punifee_repay = "";
    @JsonKey("real_compact_balance")
    private String real_compact_balance = "";
    @JsonKey("compact_status")
    private String compact_status = "";

    /**
     * Getter names follow no single case: getopen_date, getbusiness_amount, getpunidebts and
     * getpunifee_repay are lowercase after get, so callers must use them exactly as written.
     */
    public String getCompact_id() { return compact_id; }
    public String getopen_date() { return open_date; }
    public String getRet_end_date() { return ret_end_date; }
    public String getStock_code() { return stock_code; }
    public String getStock_name() { return stock_name; }
    public String getbusiness_amount() { return business_amount; }
    public String getBusiness_balance() { return business_balance; }
    public String getRepaid_amount() { return repaid_amount; }
    public String getRepaid_balance() { return repaid_balance; }
    public String getCompact_interest() { return compact_interest; }
    public String getRepaid_interest() { return repaid_interest; }
    public String getpunidebts() { return punidebts; }
    public String getpunifee_repay() { return punifee_repay; }
    public String getReal_compact_balance() { return real_compact_balance; }
    public String getCompact_status() { return compact_status; }
}
