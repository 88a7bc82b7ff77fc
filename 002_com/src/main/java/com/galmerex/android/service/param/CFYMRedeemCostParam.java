/*
 * Holds an order id, a policy value and a redemption amount, and adds them under order_id,
 * policy_value and redemption_amount to the CFBaseParam map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFYMRedeemCostParam extends CFBaseParam
{
    public String order_id;
    public double policy_value;
    public double redemption_amount;

    public CFYMRedeemCostParam()
    {
    }

    public CFYMRedeemCostParam(String order_id, double policy_value, double redemption_amount)
    {
        this.order_id = order_id;
        this.policy_value = policy_value;
        this.redemption_amount = redemption_amount;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("order_id", this.order_id);
        // Both amounts are doubles boxed to Double; no check ties redemption_amount to
        // policy_value.
        params.put("policy_value", this.policy_value);
        params.put("redemption_amount", this.redemption_amount);
        return params;
    }
}
