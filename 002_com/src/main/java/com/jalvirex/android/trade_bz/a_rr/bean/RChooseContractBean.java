/*
 * Holds one contract row parsed from JSON through the @JsonKey fields, plus two UI flags that no
 * key fills: checked, which is changed through setChecked, and can_checked, which can only be
 * read. Every string field starts as "", so its getter returns "" rather than null when nothing
 * assigns it.
 */
package com.jalvirex.android.trade_bz.a_rr.bean;

import com.jalvirex.android.trade_bz.a_stock.bean.BaseBean;
import com.jalvirex.android.trade_bz.others.JsonKey;

/**
 * 还款、还券时可选的一条负债合约；checked 为是否选中，can_checked 为能否选
 */
public class RChooseContractBean extends BaseBean {
    @JsonKey("compact_id")
    private String compact_id = "";
    @JsonKey("open_date")
    private String open_date = "";
    @JsonKey("stock_code")
    private String stock_code = "";
    @JsonKey("stock_name")
    private String stock_name = "";
    @JsonKey("business_amount")
    private String business_amount = "";
    @JsonKey("begin_compact_balance")
    private String begin_compact_balance = "";
    @JsonKey("real_compact_amount")
    private String real_compact_amount = "";
    @JsonKey("real_compact_balance")
    private String real_compact_balance = "";
    /**
     * Not mapped from JSON, so each parsed row starts unchecked until setChecked(true) is called.
     */
    private boolean checked;
    /**
     * This class gives it no setter; it starts true.
     */
    private boolean can_checked = true;

    public String getCompact_id() { return compact_id; }
    public String getOpen_date() { return open_date; }
    public String getStock_code() { return stock_code; }
    public String getStock_name() { return stock_name; }
    public String getBusiness_amount() { return business_amount; }
    public String getBegin_compact_balance() { return begin_compact_balance; }
    public String getReal_compact_amount() { return real_compact_amount; }
    public String getReal_compact_balance() { return real_compact_balance; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isCan_checked() { return can_checked; }
}
