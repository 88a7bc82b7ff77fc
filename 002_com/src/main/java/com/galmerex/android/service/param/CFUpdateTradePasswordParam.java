/*
 * Carries a new and an old trade password and adds both to the map inherited from
 * CFBaseParam.toMap under their field names.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFUpdateTradePasswordParam extends CFBaseParam {
    public String newPassword;
    public String oldPassword;

    public CFUpdateTradePasswordParam() {}

    /**
     * The new password comes first and the old one second; swapping the arguments would send the
     * values reversed.
     */
    public CFUpdateTradePasswordParam(String newPassword, String oldPassword) {
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("newPassword", newPassword);
        map.put("oldPassword", oldPassword);
        return map;
    }
}
