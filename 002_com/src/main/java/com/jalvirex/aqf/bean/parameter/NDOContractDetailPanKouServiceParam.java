/*
 * Adds the option contract code SecurityID to the inherited chart parameters for a quote-board
 * request; it stays null until set.
 */
package com.jalvirex.aqf.bean.parameter;

/**
 * 功能：期权合约盘口参数
 */

public class NDOContractDetailPanKouServiceParam extends StockDetailChartServiceParam {
    private String SecurityID;//期权合约代码

    public String getSecurityID() {
        return SecurityID;
    }

    public void setSecurityID(String securityID) {
        SecurityID = securityID;
    }
}
