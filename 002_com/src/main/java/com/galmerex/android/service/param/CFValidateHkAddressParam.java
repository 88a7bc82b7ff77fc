/*
 * Holds an address line, a city and a province as strings, and adds them under addr, city and
 * province to the map from CFBaseParam.toMap.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFValidateHkAddressParam extends CFBaseParam
{
    public String addr;
    public String city;
    public String province;

    public CFValidateHkAddressParam()
    {
    }

    /**
     * Stores the three parts unchecked, so a null part is still put as a null value.
     */
    public CFValidateHkAddressParam(String addr, String city, String province)
    {
        this.addr = addr;
        this.city = city;
        this.province = province;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("addr", this.addr);
        params.put("city", this.city);
        params.put("province", this.province);
        return params;
    }
}
