/*
 * Builds subscribe, cancel and other control packets and queues them on TcpClient.sParameterQueue.
 * Subscribe bodies are little-endian: an int 0, an int code count, then the codes packed back to
 * back. The static mList keeps the last list passed to either subscribe method.
 */
package com.jalvirex.android.quotation_push.utils;

import android.util.Log;

import com.jalvirex.android.quotation_push.TcpClient;
import com.jalvirex.android.quotation_push.beans.BusinessPackHead;
import com.jalvirex.android.quotation_push.beans.BusinessPackage;
import com.jalvirex.android.quotation_push.interfaces.IPriceProtocolMsg;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class SubscribePrice {
	public static List<String> mList = new ArrayList<String>();
	public static final String TAG = "======socket=======";
	
	/**
	 * Each code must be 8 bytes in the default charset, because the codes are joined and the first
	 * size*8 bytes copied. For example, 3 codes give a 24-byte block and a 32-byte body, and fewer
	 * bytes make arraycopy throw.
	 */
	public static void sendSubRequest(List<String> list) {
		mList = list;
		if(mList != null && mList.size()>0) {
			String codes = "";
			for(int i=0;i<mList.size();i++) {
				String code = mList.get(i);
				codes += code;
			}
			Log.d(TAG, "请求订阅的股票====" + codes);
			BusinessPackHead head = new BusinessPackHead();	
			head.setMsgType(IPriceProtocolMsg.MSG_SUB_PRICE_REQUEST);
			// The length actually sent is the body capacity written by packData2Buffer, not this
			// value.
			head.setDataLen(16);
						
			byte[] allCodes = new byte[list.size()*8];
			System.arraycopy(codes.getBytes(), 0, allCodes, 0, list.size()*8);
			ByteBuffer byteBuffer = ByteBuffer.allocate(allCodes.length + 8);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			byteBuffer.putInt(0);
			byteBuffer.putInt(list.size());
			byteBuffer.put(allCodes);
			byteBuffer.flip();
			BusinessPackage sendData = new BusinessPackage();
			sendData.setHead(head);
			sendData.setBody(byteBuffer);
			TcpClient.sParameterQueue.add(sendData);
		}
	}
	
	/**
	 * Works like sendSubRequest but with 32-byte slots, so 2 codes give a 64-byte block and a
	 * 72-byte body, matching dataLen 2*32+8, and longer codes are cut to 32 bytes.
	 */
	public static void sendSubQQQHRequest(List<String> list) {
		mList = list;
		if(mList != null && mList.size()>0) {
			String codes = "";
			for(int i=0;i<mList.size();i++) {
				String code = mList.get(i);
				codes += code;
			}
			Log.d(TAG, "请求订阅的合约代码====" + codes);
			BusinessPackHead head = new BusinessPackHead();	
			head.setMsgType(IPriceProtocolMsg.MSG_SUB_PRICE_REQUEST);
			head.setDataLen(list.size()*32 + 8);
						
			byte[] allCodes = new byte[list.size()*32];
			// Each code is copied into its own 32-byte slot, zero-padded, using its length in bytes.
			for(int i=0;i<list.size();i++) {
				byte[] codeBytes = list.get(i).getBytes();
				System.arraycopy(codeBytes, 0, allCodes, i*32, Math.min(codeBytes.length, 32));
			}
			ByteBuffer byteBuffer = ByteBuffer.allocate(allCodes.length + 8);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			byteBuffer.putInt(0);
			byteBuffer.putInt(list.size());
			byteBuffer.put(allCodes);
			byteBuffer.flip();
			BusinessPackage sendData = new BusinessPackage();
			sendData.setHead(head);
			sendData.setBody(byteBuffer);
			TcpClient.sParameterQueue.add(sendData);
		}
	}
	
	public static void cancelRequest() {
		Log.d(TAG, "取消行情订阅请求");
		BusinessPackHead head = new BusinessPackHead();
		head.setMsgType(IPriceProtocolMsg.MSG_CANCEL_PRICE_REQUEST);
		head.setDataLen(0);
		
		BusinessPackage sendData = new BusinessPackage();
		sendData.setHead(head);
		// A null body makes packData2Buffer emit a bare 10-byte header with length 0.
		sendData.setBody(null);
		TcpClient.sParameterQueue.add(sendData);
	}
	
	public static void cancelAnswer() {
		BusinessPackHead head = new BusinessPackHead();
		head.setMsgType(IPriceProtocolMsg.MSG_CANCEL_PRICE_RESPONSE);
		// With no body the length field sent is still 0, whatever dataLen holds.
		head.setDataLen(4);

		BusinessPackage sendData = new BusinessPackage();
		sendData.setHead(head);
		sendData.setBody(null);
		TcpClient.sParameterQueue.add(sendData);
	}
	
	/**
	 * Queues a header-only frame with message type 0, and the body is left unset so it stays null.
	 */
	public static void xtbMsgRequest() {
		BusinessPackHead head = new BusinessPackHead();
		head.setMsgType(0);
		head.setDataLen(0);
		
		BusinessPackage sendData = new BusinessPackage();
		sendData.setHead(head);
		TcpClient.sParameterQueue.add(sendData);
	}
	
}
