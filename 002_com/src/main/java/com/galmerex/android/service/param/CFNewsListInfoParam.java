/*
 * Holds an action code, a channel id and the max_id and min_id bounds, and adds all four to the
 * CFBaseParam map under the same keys.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFNewsListInfoParam extends CFBaseParam
{
    public int action;
    public int channel_id;
    public String max_id;
    public String min_id;

    public CFNewsListInfoParam()
    {
    }

    public CFNewsListInfoParam(int action, int channel_id, String max_id, String min_id)
    {
        this.action = action;
        this.channel_id = channel_id;
        this.max_id = max_id;
        this.min_id = min_id;
    }

    @Override
    public HashMap<String, Object> toMap()
    {
        HashMap<String, Object> params = super.toMap();
        params.put("action", this.action);
        params.put("channel_id", this.channel_id);
        // Both bounds are strings, and each toMap call writes both keys, null included, even when
        // only one is set.
        params.put("max_id", this.max_id);
        params.put("min_id", this.min_id);
        return params;
    }
}
