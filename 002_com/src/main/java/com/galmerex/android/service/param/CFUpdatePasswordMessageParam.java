/*
 * Holds four identity strings, bank number, certificate number, name and phone, and adds them
 * under bank_num, certificate_num, name and phone to the CFBaseParam map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFUpdatePasswordMessageParam extends CFBaseParam
{
    public String bank_num;
    public String certificate_num;
    public String name;
    public String phone;

    public CFUpdatePasswordMessageParam()
    {
    }

    /**
     * No field is checked for format or emptiness; an empty string is put into the map as is.
     */
    public CFUpdatePasswordMessageParam(String bank_num, String certificate_num, String name, String phone)
    {
        this.bank_num = bank_num;
        this.certificate_num = certificate_num;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("bank_num", this.bank_num);
        params.put("certificate_num", this.certificate_num);
        params.put("name", this.name);
        params.put("phone", this.phone);
        return params;
    }
}
