/*
 * Holds the inputs for paying an order: a bank card id, a pay password and a type, plus an SMS
 * code, codeId and ieReturnWay. toMap adds all seven to the CFBaseParam map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFPayOrderParam extends CFBaseParam
{
    public String bank_card_id;
    public String codeId;
    public int ieReturnWay;
    public String order_id;
    public String pay_password;
    public String smsAuthCode;
    public int type;

    public CFPayOrderParam()
    {
    }

    public CFPayOrderParam(String bank_card_id, String codeId, int ieReturnWay, String order_id, String pay_password, String smsAuthCode, int type)
    {
        this.bank_card_id = bank_card_id;
        this.codeId = codeId;
        this.ieReturnWay = ieReturnWay;
        this.order_id = order_id;
        this.pay_password = pay_password;
        this.smsAuthCode = smsAuthCode;
        this.type = type;
    }

    /**
     * Short form that sets only four fields: codeId and smsAuthCode stay null and ieReturnWay
     * stays 0. toMap still writes all seven keys, so those three go out as null, null and 0.
     */
    public CFPayOrderParam(String bank_card_id, String order_id, String pay_password, int type)
    {
        this.bank_card_id = bank_card_id;
        this.order_id = order_id;
        this.pay_password = pay_password;
        this.type = type;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("bank_card_id", this.bank_card_id);
        params.put("codeId", this.codeId);
        params.put("ieReturnWay", this.ieReturnWay);
        params.put("order_id", this.order_id);
        params.put("pay_password", this.pay_password);
        params.put("smsAuthCode", this.smsAuthCode);
        params.put("type", this.type);
        return params;
    }
}
