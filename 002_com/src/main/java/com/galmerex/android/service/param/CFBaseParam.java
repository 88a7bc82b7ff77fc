/*
 * Base for the request holders: keeps login id and token plus an optional extra map. toMap merges
 * these into a fresh HashMap that every subclass extends with its own keys.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;
import java.util.Map;

public class CFBaseParam {

    /**
     * Raw Map of extra entries; its keys and values are copied into the result without type
     * checks.
     */
    private Map mapParam;

    public String login_id;
    public String login_token;

    public CFBaseParam() {}

    public CFBaseParam(String login_id, String login_token) {
        this.login_id = login_id;
        this.login_token = login_token;
    }

    /**
     * Returns the stored reference itself, so changes made through it appear in later toMap calls.
     */
    public Map getMapParam() {
        return mapParam;
    }

    public void setMapParam(Map mapParam) {
        this.mapParam = mapParam;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        // Skips copying when the extra map is null or empty, leaving a fresh empty HashMap.
        if (mapParam != null && !mapParam.isEmpty()) {
            map.putAll(mapParam);
        }
        // Written after the extra entries, so login_id and login_token override same-named keys
        // from mapParam; null fields are stored as null values.
        map.put("login_id", login_id);
        map.put("login_token", login_token);

        return map;
    }

}
