/*
 * Reads responses for the T_trade socket type: parseHeaderData takes the 60-byte header apart into
 * inherited fields, and parseBodyData reads those fields to size, decrypt and inflate the body and
 * parse it as GBK JSON. Body modes 0 to 4 pick the mix of AES and zlib. A response with flowNo -1
 * is a server push and is broadcast within the app. Any other response goes to responseCallBack
 * and then cacheData.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.content.Context;
import android.content.Intent;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.TTradeSocketHelper;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/***
 * 交易packet handler，用于T_trade的加密压缩方式
 */
public class TTradePacketHandler extends ResponsePacketHandler{
	/**
	 * Action of the push broadcast. It holds the same string as TradePacketHandler's constant, so
	 * one receiver for this action gets pushes from both handlers.
	 */
	public static final String TRADE_PUSH_INFO = "com.jalvirex.trade.push.info";

	@Override
	public int returnHeaderLength() {
		// Fixed header size. The fields read below end at offset 43, so this handler reads none of
		// the later bytes.
		return 60;
	}

	@Override
	public void parseHeaderData(byte[] headerBytes) {
	    // Layout: msgType is the single byte at 4, the lengths start at 5 and 9, funcNo at 15,
	    // flowNo at 35 and responseCode at 39. Only flowNo and responseCode sit at other offsets
	    // than in the 35-byte trade header.
	    msgType = ArrayUtil.cutArray(headerBytes, 4, 5)[0];
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 5, 9));
	    origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 9, 13));
        funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 15, 19));
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 35, 39));
        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerBytes, 39, 43));

        Log.e("TF packet funcNo = " + funcNo + " msgType = " + msgType + " dataLen = " + dataLen
                + " origDataLen = " + origDataLen + " responseCode = " + responseCode + " flowNo = " + flowNo);
	}

	@Override
	public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean bean) {
	    String result;
	    JSONObject jSon = null;
        try {
            // dataLen from the header sizes this read, so parseHeaderData must run first.
            // ByteBuffer.get throws if fewer bytes remain, and a negative length fails the
            // allocation; the catch below takes both.
            byte[] dateStr = new byte[dataLen];
            byteBuffer.get(dateStr);
            /** 0: 不加密不压缩 1: 加密不压缩 2: 压缩不加密 3: 加密压缩  4:压缩加密*/
            if (msgType == 0) {
                result = new String(dateStr, "GBK");
                jSon = new JSONObject(result.trim());
            } else if (msgType == 1) {
                // The AES key comes from TTradeSocketHelper, where VerifyRandNumPacketHandler
                // stores it once a T_trade connection passes verification.
                byte[] descrypt = AESUtil.decrypt(dateStr, TTradeSocketHelper.getInstance().getAESKey().getBytes());
                result = new String(descrypt, "GBK");
                jSon = new JSONObject(result.trim());
            } else if (msgType == 2) {
                byte[] decompress = ZLibUtil.decompress(dateStr);
                result = new String(decompress, "GBK");
                jSon = new JSONObject(result.trim());
            } else if (msgType == 3) {
                // Mode 3 inflates and then decrypts. Mode 4 in the next branch decrypts first and
                // then inflates.
                byte[] decryptByte = AESUtil.decrypt(ZLibUtil.decompress(dateStr), TTradeSocketHelper.getInstance().getAESKey().getBytes());
                result = new String(decryptByte, "GBK");
                jSon = new JSONObject(result.trim());
            } else if (msgType == 4) {
                byte[] decryptByte = AESUtil.decrypt(dateStr, TTradeSocketHelper.getInstance().getAESKey().getBytes());
                result = new String(ZLibUtil.decompress(decryptByte), "GBK");
                jSon = new JSONObject(result.trim());
            } else {
                // For any other mode, jSon stays null and the callback below gets null.
                result = "";
            }
            Log.i("msgType = " + msgType + " decrypt trade response  = " + result.trim());

            // A push returns early, so it skips both responseCallBack and cacheData. If jSon is
            // null here, toString throws, and the catch lets the packet fall through to the
            // callback.
            if (flowNo == -1) {
                pushMessageHandler(jSon.toString());
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        responseCallBack(bean, jSon, responseCode);
        cacheData(jSon, bean);

	}
	
	/**
	 * The broadcast is limited to this app's package by setPackage. It carries funcNo from the
	 * current header and the JSON text as extras.
	 */
	private void pushMessageHandler(String content){
		Log.i("推送消息，funcNo ＝ " +  funcNo + " content = " + content);
		if(content != null){
			Context context = ThinkiveInitializer.getInstance().getContext();
			Intent intent = new Intent(TRADE_PUSH_INFO);
			intent.setPackage(context.getPackageName());
			intent.putExtra("funcNo", funcNo);
			intent.putExtra("content", content.toString());
		    context.sendBroadcast(intent);
		}
	}
}
