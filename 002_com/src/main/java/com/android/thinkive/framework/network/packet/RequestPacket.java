/*
 * Shared base for the request packets. The constructor copies parameters, header, socket type and
 * sequence number from the request bean. sendPacket serialises a request by building the body
 * first, storing its length, then building the header and writing both with one flush.
 */
package com.android.thinkive.framework.network.packet;

import android.text.TextUtils;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.Log;

import java.io.OutputStream;
import java.util.HashMap;

/**
 * 请求类的父类，包括交易和行情的父类<br/>
 * see{@link TradeRequestPacket}<br/>
 * see
 *{@link QuotationRequestPacket}
 * 
 */
public abstract class RequestPacket implements IPacket {

	protected HashMap<String, String> mParam;
	protected HashMap<String, String> mHeader;
	protected SocketType mSocketType;
	protected String              mJsonFuncNo;
	protected int                 mMsgType    = 0;
	protected short               mBranchId;
	protected int                 mDataLength;
	protected int                 mOrigDataLen;
	protected int                 mFlowNo;

	public RequestPacket(SocketRequestBean socketRequestBean) {
		mParam = socketRequestBean.getParam();
		mHeader = socketRequestBean.getHeader();
		// A missing or non-numeric "msgType" header leaves the type at 0.
		if (mHeader != null && mHeader.get("msgType") != null) {
			try {
				mMsgType = Integer.parseInt(mHeader.get("msgType"));
			} catch (Exception e) {
				mMsgType = 0;
			}
		}
		mSocketType = socketRequestBean.getSocketType();
		mFlowNo = socketRequestBean.getSequence();
		mJsonFuncNo = mParam.get("funcNo");
		// The function number comes from "funcNo", falling back to "funcno" when that is absent or
		// empty; mParam must be non-null.
		if (TextUtils.isEmpty(mJsonFuncNo)) {
			mJsonFuncNo = mParam.get("funcno");  //行情特殊处理
		}
	}

	/**
	 * 打包请求的头和数据体，进行发送
	 */
	@Override
	public void sendPacket(OutputStream outputStream) throws Exception {
		byte[] sendBody = packingBody();
		// Must be set before packingHeader runs, because every subclass header reads it.
		mDataLength = sendBody.length;
		byte[] sendHeader = packingHeader();
		byte[] sendTotal = ArrayUtil.addArray(sendHeader, sendBody);
		Log.d("send request packet " + mJsonFuncNo + " length = " + sendTotal.length
				+ " body length = " + mDataLength);
		outputStream.write(sendTotal);
		outputStream.flush();
	}

	@Override
	public int getFlowNo() {
		return mFlowNo;
	}

}
