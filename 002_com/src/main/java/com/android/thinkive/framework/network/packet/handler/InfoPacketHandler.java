/*
 * Decodes responses on the info socket. The 35-byte header fills the inherited fields, and the
 * body is read as GBK JSON: plain when msgType is 0, zlib-compressed when it is 1. The parsed
 * object always goes to responseCallBack and then cacheData with the request packet. That object
 * is null when decoding fails or msgType has any other value.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public class InfoPacketHandler extends ResponsePacketHandler {

    @Override
    public int returnHeaderLength() {
        return 35;
    }

    @Override
    public void parseHeaderData(byte[] headerData) {
        // msgType is the single byte at offset 4; dataLen, origDataLen, funcNo, flowNo and
        // responseCode are four-byte fields at offsets 5, 9, 15, 19 and 23.
        msgType = ArrayUtil.cutArray(headerData, 4, 5)[0];
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 5, 9));
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 9, 13));
        funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 15, 19));
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 19, 23));
        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 23, 27));

        Log.e("tn packet funcNo = " + funcNo + " msgType = "
                + msgType + " dataLen = " + dataLen + " origDataLen = "
                + origDataLen + " responseCode = " + responseCode + " flowNo = " + flowNo);
    }

    @Override
    public void parseBodyData(ByteBuffer bodyData, SocketRequestBean packet) {
        JSONObject response = null;
        try {
            final byte[] body = new byte[dataLen];
            bodyData.get(body);

            String respStr = "";
            if (msgType == 0) {
                respStr = new String(body, "GBK");
                response = new JSONObject(respStr.trim());
            } else if (msgType == 1) {
                byte[] uncompressBytes = ZLibUtil.decompress(body);
                respStr = new String(uncompressBytes, "GBK");
                response = new JSONObject(respStr.trim());
            }
            // respStr stays empty for other message types, so the log then shows an empty body.
            Log.i("msgType = " + msgType + " info response  = " +  respStr.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //处理各种回调
        responseCallBack(packet, response, responseCode);

        //缓存数据
        cacheData(response, packet);
    }

}
