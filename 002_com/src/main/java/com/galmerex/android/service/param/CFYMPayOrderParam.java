/*
 * Holds eight string values for paying a YM order: contact and address details, an agreement flag,
 * an order id and a pay password. toMap adds all eight to the map from CFBaseParam.toMap.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFYMPayOrderParam extends CFBaseParam
{
    public String city;
    public String detailAddress;
    public String isAgree;
    public String mail;
    public String orderId;
    public String payPassword;
    public String phone;
    public String province;

    public CFYMPayOrderParam()
    {
    }

    public CFYMPayOrderParam(String city, String detailAddress, String isAgree, String mail, String orderId, String payPassword, String phone, String province)
    {
        this.city = city;
        this.detailAddress = detailAddress;
        // isAgree is a String rather than a boolean, so the map carries whatever text the caller
        // passed.
        this.isAgree = isAgree;
        this.mail = mail;
        this.orderId = orderId;
        this.payPassword = payPassword;
        this.phone = phone;
        this.province = province;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("city", this.city);
        params.put("detailAddress", this.detailAddress);
        params.put("isAgree", this.isAgree);
        params.put("mail", this.mail);
        params.put("orderId", this.orderId);
        params.put("payPassword", this.payPassword);
        params.put("phone", this.phone);
        // Every key is written even when its field is null, so a default-constructed instance
        // yields eight null entries.
        params.put("province", this.province);

        return params;
    }
}
