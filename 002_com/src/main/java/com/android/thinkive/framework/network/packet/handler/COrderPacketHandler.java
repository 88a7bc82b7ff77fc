/*
 * Decodes responses on the C_ORDER socket, which use a 35-byte header and JSON bodies that may be
 * AES-encrypted, zlib-compressed or both. parseHeaderData fills the inherited fields.
 * parseBodyData then reads dataLen bytes and turns them into a GBK JSON object according to
 * msgType. Messages whose flow number is -1 are broadcast as push messages. The result always goes
 * to responseCallBack and then cacheData, even when decoding failed.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.content.Intent;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public class COrderPacketHandler extends ResponsePacketHandler {
    /**
     * Intent action for push broadcasts; receivers read the funcNo and content extras.
     */
    public static final String TRADE_PUSH_INFO = "com.jalvirex.trade.push.info";

    @Override
    public int returnHeaderLength() {
        return 35;
    }

    @Override
    public void parseHeaderData(byte[] headerData) {
        // Header layout by byte: msgType at 4, dataLen at 5..8, origDataLen at 9..12, funcNo at
        // 15..18, flowNo at 19..22 and responseCode at 23..26. Bytes 0..3, 13..14 and 27..34 are
        // not read.
        msgType = ArrayUtil.cutArray(headerData, 4, 5)[0];
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 5, 9));
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 9, 13));
        funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 15, 19));
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 19, 23));
        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 23, 27));

        Log.e("td packet funcNo = " + funcNo + " msgType = "
                + msgType + " dataLen = " + dataLen + " origDataLen = "
                + origDataLen + " responseCode = " + responseCode + " flowNo = " + flowNo);
    }

    @Override
    public void parseBodyData(ByteBuffer bodyData, SocketRequestBean packet) {
        JSONObject response = null;
        try {
            //解密解压
            final byte[] body = new byte[dataLen];
            bodyData.get(body);
            String respStr = "";
            // msgType 0 is plain text, 1 is AES only and 2 is zlib only. Type 3 is decompressed
            // first, then decrypted with the key held by COrderSocketHelper. Any other value
            // leaves response null.
            if (msgType == 0) {
                respStr = new String(body, "GBK");
                response = new JSONObject(respStr.trim());
            } else if (msgType == 1) {
                byte[] decryptBytes = AESUtil.decrypt(body, COrderSocketHelper.getInstance().getAESKey().getBytes());
                respStr = new String(decryptBytes, "GBK");
                response = new JSONObject(respStr.trim());
            } else if (msgType == 2) {
                byte[] uncompressBytes = ZLibUtil.decompress(body);
                respStr = new String(uncompressBytes, "GBK");
                response = new JSONObject(respStr.trim());
            } else if (msgType == 3) {
                byte[] decryptBytes = AESUtil.decrypt(ZLibUtil.decompress(body),
                        COrderSocketHelper.getInstance().getAESKey().getBytes());
                respStr = new String(decryptBytes, "GBK");
                response = new JSONObject(respStr.trim());
            }
            Log.i("msgType = " + msgType + " decrypt trade response  = " +  respStr.trim());

            if ( flowNo == -1 ){  //推送消息
                pushMessageHandler(response.toString());
            }
        } catch (Exception e) {
            // A decode failure only prints the stack trace; the callbacks below still run, with a
            // null response.
            e.printStackTrace();
        }

        //处理各种回调
        responseCallBack(packet, response, responseCode);

        //缓存数据
        cacheData(response, packet);
    }

    /**
     * 推送消息广播
     * @param response
     */
    private void pushMessageHandler(String response){
        // funcNo and the content go out as a platform broadcast through the initializer's context;
        // a null string sends nothing.
        Log.i("推送消息，funcNo ＝ " + funcNo +" content = " + response );
        if ( response != null ){
            Intent intent = new Intent(TRADE_PUSH_INFO);
            intent.putExtra("funcNo",funcNo);
            intent.putExtra("content",response.toString());
            ThinkiveInitializer.getInstance().getContext().sendBroadcast(intent);
        }
    }
}
