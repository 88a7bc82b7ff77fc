/*
 * Adds an order id and a content string to the base class map; content is put as given, with no
 * length limit applied here.
 */
package com.galmerex.android.service.param;

import java.util.HashMap;

public class CFOrderUserNoteInfoParam extends CFBaseParam {
    public String orderId;
    public String content;

    public CFOrderUserNoteInfoParam() {}

    public CFOrderUserNoteInfoParam(String orderId, String content) {
        this.orderId = orderId;
        this.content = content;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("orderId", orderId);
        map.put("content", content);
        return map;
    }
}
