/*
 * Works like CFNewsListInfoParam without a channel: action, max_id and min_id are added to the
 * CFBaseParam map under the same keys.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFQuickNewsInfoParam extends CFBaseParam
{
    public int action;
    public String max_id;
    public String min_id;

    public CFQuickNewsInfoParam()
    {
    }

    public CFQuickNewsInfoParam(int action, String max_id, String min_id)
    {
        this.action = action;
        this.max_id = max_id;
        this.min_id = min_id;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("action", this.action);
        // Unset bounds are still put, as null, so all three keys are present on every call.
        params.put("max_id", this.max_id);
        params.put("min_id", this.min_id);
        return params;
    }
}
