/*
 * Holds a bank card id, a day of month, an order amount, a schedule id and a trade password, and
 * adds all five to the map from CFBaseParam.toMap.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFWageSubmitInfoParam extends CFBaseParam
{
    public String bankCardId;
    public int dayOfMonth;
    public String orderAmount;
    public long scheduleId;
    public String tradePassword;

    public CFWageSubmitInfoParam()
    {
    }

    public CFWageSubmitInfoParam(String bankCardId, int dayOfMonth, String orderAmount, long scheduleId, String tradePassword)
    {
        this.bankCardId = bankCardId;
        this.dayOfMonth = dayOfMonth;
        this.orderAmount = orderAmount;
        this.scheduleId = scheduleId;
        this.tradePassword = tradePassword;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("bankCardId", this.bankCardId);
        params.put("dayOfMonth", this.dayOfMonth);
        // orderAmount goes in as the caller's String and scheduleId as a Long; dayOfMonth is not
        // range-checked, so any int passes.
        params.put("orderAmount", this.orderAmount);
        params.put("scheduleId", this.scheduleId);
        params.put("tradePassword", this.tradePassword);
        return params;
    }
}
