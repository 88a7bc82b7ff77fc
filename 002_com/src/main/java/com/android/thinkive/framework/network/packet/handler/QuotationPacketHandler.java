/*
 * Parses quotation replies. A 35-byte header gives the message type, body length, function number,
 * flow number and response code, and the body is a record count followed by fixed-layout records.
 * Each record's fields are read in the order and types of the outputs configured for the request's
 * function number, and each record becomes one JSONArray. The result goes through the shared
 * callback and cache of ResponsePacketHandler.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.FunctionBean;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/***
 * 行情应答：包体为记录数(int)加定长记录，记录字段按功能号配置的outputs解析，
 * 结果为 {"errorNo":0,"results":[[字段1, 字段2..], ..]}
 */
public class QuotationPacketHandler extends ResponsePacketHandler {

    @Override
    public int returnHeaderLength() {
        return 35;
    }

    @Override
    public void parseHeaderData(byte[] headerBytes) {
        msgType = ArrayUtil.cutArray(headerBytes, 4, 5)[0];
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 5, 9));
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 9, 13));
        // The other header fields go through ByteUtil.bytesToInt, but the function number is a
        // 2-byte little-endian short at offsets 15 to 17.
        funcNo = ByteBuffer.wrap(ArrayUtil.cutArray(headerBytes, 15, 17)).order(ByteOrder.LITTLE_ENDIAN).getShort();
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 17, 21));
        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 21, 25));
        Log.e("hq packet funcNo = " + funcNo + " dataLen = " + dataLen + " responseCode = " + responseCode
                + " flowNo = " + flowNo);
    }

    @Override
    public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean bean) throws Exception {
        // All body numbers, including the record count, are read little-endian.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The function number is looked up under "funcno" when present and otherwise under
        // "funcNo".
        FunctionBean function = ConfigManager.getInstance().getFunctionBean(
                bean.getParam().get("funcno") != null ? bean.getParam().get("funcno") : bean.getParam().get("funcNo"),
                bean.getSocketType());
        JSONArray results = new JSONArray();
        // The count decides how many records are read, and every record takes the same bytes. For
        // outputs [int, short, text of length 6] and a count of 2, the body after the count is 2 ×
        // (4 + 2 + 6) = 24 bytes.
        int count = byteBuffer.getInt();
        for (int i = 0; i < count; i++) {
            JSONArray row = new JSONArray();
            for (FunctionBean.InputBean field : function.getOutputs()) {
                String type = field.getType();
                if ("int".equals(type)) {
                    row.put(byteBuffer.getInt());
                } else if ("short".equals(type)) {
                    row.put(byteBuffer.getShort());
                } else if ("long".equals(type)) {
                    row.put(byteBuffer.getLong());
                } else if ("float".equals(type)) {
                    // JSONArray has no float overload, so the value is widened to double
                    // explicitly.
                    row.put((double) byteBuffer.getFloat());
                } else if ("double".equals(type)) {
                    row.put(byteBuffer.getDouble());
                } else {
                    // Any type other than the five numeric names is a fixed-width text field of
                    // the configured length, decoded as GBK; trim strips spaces and other
                    // characters up to U+0020, including NUL padding.
                    byte[] chars = new byte[field.getLength()];
                    byteBuffer.get(chars);
                    row.put(new String(chars, "GBK").trim());
                }
            }
            results.put(row);
        }
        JSONObject json = new JSONObject();
        json.put("errorNo", 0);
        json.put("results", results);
        // The callback runs before caching, and cacheData stores the result whenever the bean has
        // a cache key.
        responseCallBack(bean, json, responseCode);
        cacheData(json, bean);
    }
}
