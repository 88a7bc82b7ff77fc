/*
 * Holds a schedule record id, an SMS code and a trade password, and adds them to the CFBaseParam
 * map under the field names.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFWageManualExecuteParam extends CFBaseParam
{
    public long scheduleRecordId;
    public String smsAuthCode;
    public String tradePassword;

    public CFWageManualExecuteParam()
    {
    }

    public CFWageManualExecuteParam(long scheduleRecordId, String smsAuthCode, String tradePassword)
    {
        this.scheduleRecordId = scheduleRecordId;
        this.smsAuthCode = smsAuthCode;
        this.tradePassword = tradePassword;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        // scheduleRecordId is a long and goes into the map as a Long, so ids past the int range
        // keep their value.
        params.put("scheduleRecordId", this.scheduleRecordId);
        params.put("smsAuthCode", this.smsAuthCode);
        params.put("tradePassword", this.tradePassword);
        return params;
    }
}
