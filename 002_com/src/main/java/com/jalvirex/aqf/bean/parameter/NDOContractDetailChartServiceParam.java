/*
 * Adds an option contract code, SecurityID, to the inherited chart request parameters; it is null
 * until setSecurityID runs.
 */
package com.jalvirex.aqf.bean.parameter;

public class NDOContractDetailChartServiceParam extends StockDetailChartServiceParam {

    private String SecurityID;//期权合约代码

    public String getSecurityID() {
        return SecurityID;
    }

    public void setSecurityID(String securityID) {
        SecurityID = securityID;
    }
}
