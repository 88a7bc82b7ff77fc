/*
 * Parses replies on TK socket connections. A 60-byte header gives the message type, body length,
 * function number, flow number and response code. The message type decides how the body is decoded
 * into GBK JSON text, using the AES key held by TKSocketHelper. The resulting object, or null on
 * any failure, goes through the shared callback and cache.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.TKSocketHelper;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/***
 * 统一socket协议(TK)的应答：包头与请求同样布局，流水号和应答码位于公司、系统标识之后
 */
public class TKSocketPacketHandler extends ResponsePacketHandler {

    @Override
    public int returnHeaderLength() {
        return 60;
    }

    @Override
    public void parseHeaderData(byte[] headerBytes) {
        msgType = ArrayUtil.cutArray(headerBytes, 4, 5)[0];
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 5, 9));
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 9, 13));
        funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 15, 19));
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 35, 39));
        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 39, 43));
        Log.e("TK packet funcNo = " + funcNo + " msgType = " + msgType + " dataLen = " + dataLen
                + " responseCode = " + responseCode + " flowNo = " + flowNo);
    }

    @Override
    public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean bean) {
        JSONObject json = null;
        try {
            byte[] data = new byte[dataLen];
            byteBuffer.get(data);
            byte[] key = TKSocketHelper.getInstance().getAESKey().getBytes();
            /** 0: 明文 1: 加密 2: 压缩 3: 先加密后压缩 4: 先压缩后加密 */
            byte[] plain = data;
            // Decoding undoes the sender's steps in reverse. Type 3 (encrypted then compressed) is
            // decompressed and then decrypted, and type 4 (compressed then encrypted) is decrypted
            // and then decompressed. Type 0 and any other value are parsed as they are.
            if (msgType == 1) {
                plain = AESUtil.decrypt(data, key);
            } else if (msgType == 2) {
                plain = ZLibUtil.decompress(data);
            } else if (msgType == 3) {
                plain = AESUtil.decrypt(ZLibUtil.decompress(data), key);
            } else if (msgType == 4) {
                plain = ZLibUtil.decompress(AESUtil.decrypt(data, key));
            }
            json = new JSONObject(new String(plain, "GBK").trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        responseCallBack(bean, json, responseCode);
        cacheData(json, bean);
    }
}
