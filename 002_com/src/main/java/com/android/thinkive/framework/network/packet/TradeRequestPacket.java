/*
 * Frames a request with the "TD" marker and an older header layout. It holds version 0x010000, the
 * message type byte, the body length in both length fields, branch id, the int function number,
 * sequence number, a zero session id and eight reserved zero bytes, with no company or system ids.
 * The body is the JSON of the request parameters, transformed by msgType using the AES key from
 * TradeSocketHelper. The inherited sendPacket builds the body before the header, so mDataLength is
 * set.
 */
package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.TradeSocketHelper;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;

import org.json.JSONObject;

/**
 *旧的交易请求协议
 * 
 */
public class TradeRequestPacket extends RequestPacket {

	private int mTradeFuncNo;

	public TradeRequestPacket(SocketRequestBean socketRequestBean) {
		super(socketRequestBean);
		// Function "301503" is sent whole as an int, with branch id 3 from its first digit; an
		// empty or non-numeric number throws here.
		mTradeFuncNo = Integer.parseInt(mJsonFuncNo);
		String funcNo = mJsonFuncNo;
		mBranchId = Short.parseShort(funcNo.substring(0, 1));
	}

	/**
	 * 固定的一些包头字节数据
	 * 
	 * @return 包头数据的字节数组
	 */
	@Override
	public byte[] packingHeader() {

		byte[] requestIdByte = "TD".getBytes();
		byte[] versionByte = ByteUtil.intToBytes(0x010000);
		byte[] standardByte = new byte[1];
		standardByte[0] = (byte) mMsgType;

		byte[] liveLengthByte = ByteUtil.intToBytes(mDataLength);
		// No separate pre-transform length is kept, so both fields hold the final body length.
		byte[] orginLengthByte = ByteUtil.intToBytes(mDataLength);

		byte[] branchNoByte = ByteUtil.shortToBytes(mBranchId);
		byte[] funcNoByte = ByteUtil.intToBytes(mTradeFuncNo);

		byte[] sendNoByte = ByteUtil.intToBytes(mFlowNo);
		byte[] sessionIdByte = ByteUtil.intToBytes(0);

		byte[] reserved1 = new byte[8];
		for (int j = 0; j < reserved1.length; j++) {
			reserved1[j] = 0;
		}

		byte[] sendHeader = ArrayUtil.addArray(requestIdByte, versionByte);
		sendHeader = ArrayUtil.addArray(sendHeader, standardByte);
		sendHeader = ArrayUtil.addArray(sendHeader, liveLengthByte);
		sendHeader = ArrayUtil.addArray(sendHeader, orginLengthByte);
		sendHeader = ArrayUtil.addArray(sendHeader, branchNoByte);
		sendHeader = ArrayUtil.addArray(sendHeader, funcNoByte);
		sendHeader = ArrayUtil.addArray(sendHeader, sendNoByte);
		sendHeader = ArrayUtil.addArray(sendHeader, sessionIdByte);
		sendHeader = ArrayUtil.addArray(sendHeader, reserved1);
		return sendHeader;

	}

	/**
	 * 把组成actionSend的内容数据进行打包操作。
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public byte[] packingBody() throws Exception {
		JSONObject jsonObject = new JSONObject(mParam);
		String paramStr = jsonObject.toString();
		Log.d("trade msgType = " + mMsgType);
		return handlerTradeContent(mMsgType, paramStr);
	}

	private byte[] handlerTradeContent(int msgType, String paramStr) throws Exception {
		// Only types 0 to 3 are handled: plain, AES, zlib, and AES then zlib. Any other type, 4
		// included, sends an empty body.
		byte[] tempByte = new byte[0];
		if (msgType == 0) {
			tempByte = paramStr.getBytes();
		}else if (msgType == 1) {
			tempByte = AESUtil.encrypt(paramStr.getBytes(), TradeSocketHelper.getInstance().getAESKey().getBytes());
		}else if (msgType == 2) {
			tempByte = ZLibUtil.compress(paramStr.getBytes());
		}else if (msgType == 3) {
			//先进行AES加密，然后ZLB压缩
			byte[] temp = AESUtil.encrypt(paramStr.getBytes(), TradeSocketHelper.getInstance().getAESKey().getBytes());
			tempByte = ZLibUtil.compress(temp);
		}
		return tempByte;

	}

}
