/*
 * Adds no parameters; toMap passes the superclass map through untouched.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFYYYRecordParam extends CFBaseParam {

    public CFYYYRecordParam() {}

    @Override
    public HashMap<String, Object> toMap() {
        return super.toMap();
    }
}
