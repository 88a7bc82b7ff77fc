/*
 * Holds an order id, a pay password and a refund amount, and adds them under order_id,
 * pay_password and refund_amount to the CFBaseParam map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFRefundWeekOrderInfoParam extends CFBaseParam
{
    public String order_id;
    public String pay_password;
    public double refund_amount;

    public CFRefundWeekOrderInfoParam()
    {
    }

    public CFRefundWeekOrderInfoParam(String order_id, String pay_password, double refund_amount)
    {
        this.order_id = order_id;
        this.pay_password = pay_password;
        this.refund_amount = refund_amount;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("order_id", this.order_id);
        params.put("pay_password", this.pay_password);
        // refund_amount is a double boxed to Double; the default constructor leaves it at 0.0 and
        // it is still written.
        params.put("refund_amount", this.refund_amount);
        return params;
    }
}
