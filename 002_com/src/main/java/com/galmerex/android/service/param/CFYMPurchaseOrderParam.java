/*
 * Declares no fields of its own; toMap returns the base class's map unchanged.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFYMPurchaseOrderParam extends CFBaseParam {

    public CFYMPurchaseOrderParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        return super.toMap();
    }
}
