/*
 * Holds a fee, an order id, a pay password, a transfer amount and a transfer rate, and adds all
 * five to the map from CFBaseParam.toMap.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFTransferConfirmParam extends CFBaseParam
{
    public double fee;
    public String orderId;
    public String payPassword;
    public double transferAmount;
    public double transferRate;

    public CFTransferConfirmParam()
    {
    }

    /**
     * The amounts are stored as given; fee and transferRate are not derived from transferAmount
     * here, so the caller supplies all three.
     */
    public CFTransferConfirmParam(double fee, String orderId, String payPassword, double transferAmount, double transferRate)
    {
        this.fee = fee;
        this.orderId = orderId;
        this.payPassword = payPassword;
        this.transferAmount = transferAmount;
        this.transferRate = transferRate;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("fee", this.fee);
        params.put("orderId", this.orderId);
        params.put("payPassword", this.payPassword);
        params.put("transferAmount", this.transferAmount);
        params.put("transferRate", this.transferRate);
        return params;
    }
}
