package com.netease.plugin.webcontainer.jsbridge;

import org.json.JSONObject;

/**
 * The parameters a page passes with a bridge call (a JSON object).
 */
public class LDJSParams {
    private final JSONObject json;

    public LDJSParams(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    /**
     * The value of one parameter, null when the page did not pass it.
     */
    public Object jsonParamForkey(String key) {
        return json.opt(key);
    }
}
