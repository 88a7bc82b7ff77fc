/*
 * Gathers the card number, identity number, name and phone into a string-keyed map on top of the
 * base login map.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFBindCardMessageParam extends CFBaseParam {
    /** 银行卡号 <br>必填 */
    public String bank_num;
    /**
     * These three fields carry no field note but are still written by toMap.
     */
    public String certificate_num;
    public String name;
    public String phone;

    public CFBindCardMessageParam() {}

    public CFBindCardMessageParam(String bank_num, String certificate_num, String name, String phone) {
        this.bank_num = bank_num;
        this.certificate_num = certificate_num;
        this.name = name;
        this.phone = phone;
    }

    @Override
    public HashMap<String, Object> toMap() {
        // Starts from the base map, then adds the four card-holder keys, which overwrite any
        // same-named extra entries.
        HashMap<String, Object> map = super.toMap();

        map.put("bank_num", bank_num);
        map.put("certificate_num", certificate_num);
        map.put("name", name);
        map.put("phone", phone);

        return map;
    }
}
