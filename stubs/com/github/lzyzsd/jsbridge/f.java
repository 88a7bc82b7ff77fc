// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge; its one-letter names kept where the files give no other): one message between the page and the app, as JSON.
package com.github.lzyzsd.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class f {
    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    /** response id */
    public String a() { return responseId; }
    public void a(String value) { responseId = value; }
    /** response data */
    public String b() { return responseData; }
    public void b(String value) { responseData = value; }
    /** callback id */
    public String c() { return callbackId; }
    /** data */
    public String d() { return data; }
    /** handler name */
    public String e() { return handlerName; }

    /** the message as JSON */
    public String f() {
        JSONObject json = new JSONObject();
        try {
            json.put("callbackId", callbackId);
            json.put("responseId", responseId);
            json.put("responseData", responseData);
            json.put("data", data);
            json.put("handlerName", handlerName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /** the messages of a JSON array */
    public static List<f> f(String jsonArray) throws JSONException {
        List<f> list = new ArrayList<>();
        JSONArray array = new JSONArray(jsonArray);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            f m = new f();
            m.callbackId = json.optString("callbackId", null);
            m.responseId = json.optString("responseId", null);
            m.responseData = json.optString("responseData", null);
            m.data = json.optString("data", null);
            m.handlerName = json.optString("handlerName", null);
            list.add(m);
        }
        return list;
    }
}
