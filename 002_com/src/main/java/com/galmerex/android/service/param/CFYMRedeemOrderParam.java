/*
 * Holds the inputs for redeeming a YM order: amounts, two int flags, the order and policy numbers
 * and a trade password. toMap adds all eight to the CFBaseParam map under snake_case keys.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFYMRedeemOrderParam extends CFBaseParam
{
    public double available_money;
    public int is_cancel_policy;
    public int is_withdraw_all;
    public String order_id;
    public String policy_no;
    public double policy_value;
    public String trade_password;
    public double withdraw_money;

    public CFYMRedeemOrderParam()
    {
    }

    /**
     * Fields are stored as passed; withdraw_money is not compared with available_money or
     * policy_value. is_withdraw_all and is_cancel_policy are plain ints, not limited to 0 or 1.
     */
    public CFYMRedeemOrderParam(double available_money, int is_cancel_policy, int is_withdraw_all, String order_id, String policy_no, double policy_value, String trade_password, double withdraw_money)
    {
        this.available_money = available_money;
        this.is_cancel_policy = is_cancel_policy;
        this.is_withdraw_all = is_withdraw_all;
        this.order_id = order_id;
        this.policy_no = policy_no;
        this.policy_value = policy_value;
        this.trade_password = trade_password;
        this.withdraw_money = withdraw_money;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        // The three double amounts are boxed to Double.
        params.put("available_money", this.available_money);
        params.put("is_cancel_policy", this.is_cancel_policy);
        params.put("is_withdraw_all", this.is_withdraw_all);
        params.put("order_id", this.order_id);
        params.put("policy_no", this.policy_no);
        params.put("policy_value", this.policy_value);
        params.put("trade_password", this.trade_password);
        params.put("withdraw_money", this.withdraw_money);
        return params;
    }
}
