/*
 * Carries an order id, a policy number and a withdrawal amount, and adds them under matching keys
 * to the map from CFBaseParam.toMap.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFHKOrderFeeParam extends CFBaseParam
{
    public String orderId;
    public String policyNo;
    public double withdrawMoney;

    public CFHKOrderFeeParam()
    {
    }

    public CFHKOrderFeeParam(String orderId, String policyNo, double withdrawMoney)
    {
        this.orderId = orderId;
        this.policyNo = policyNo;
        this.withdrawMoney = withdrawMoney;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("orderId", this.orderId);
        params.put("policyNo", this.policyNo);
        // withdrawMoney is boxed to a Double; a default-constructed instance sends 0.0 here and
        // null for both ids.
        params.put("withdrawMoney", this.withdrawMoney);
        return params;
    }
}
