/*
 * Builds a "TK" socket request whose body is the JSON form of the request parameters. Depending on
 * the msgType header, that body is sent plain, AES-encrypted, zlib-compressed or both. packingBody
 * records the pre-transform length in mOrigDataLen, and the inherited sendPacket stores the final
 * body length in mDataLength before packingHeader writes both. The AES key comes from the shared
 * TKSocketHelper instance.
 */
package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.TKSocketHelper;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;

import org.json.JSONObject;

/**
 *统一的socket 的包请求协议
 * 
 */
public class TKSocketRequestPacket extends RequestPacket {

	private int mTradeFuncNo;
	String mCompanyId;
	String mSystemId;

	/**
	 * The whole function number is sent as an int and its first digit as the branch id, so
	 * "301503" gives branch 3. The header map must carry companyId and systemId, each at most 8
	 * bytes once encoded, or packingHeader throws.
	 */
	public TKSocketRequestPacket(SocketRequestBean socketRequestBean) {
		super(socketRequestBean);
		mTradeFuncNo = Integer.parseInt(mJsonFuncNo);
		String funcNo = mJsonFuncNo;
		mBranchId = Short.parseShort(funcNo.substring(0, 1));

		mCompanyId = socketRequestBean.getHeader().get("companyId");
		mSystemId = socketRequestBean.getHeader().get("systemId");

	}

	/**
	 * 固定的一些包头字节数据
	 * 
	 * @return 包头数据的字节数组
	 */
	@Override
	public byte[] packingHeader() {

		byte[] requestIdByte = "TK".getBytes();
		byte[] versionByte = ByteUtil.intToBytes(0x1000000);
		byte[] standardByte = new byte[1];
		standardByte[0] = (byte) mMsgType;

		byte[] liveLengthByte = ByteUtil.intToBytes(mDataLength);
		byte[] orginLengthByte = ByteUtil.intToBytes(mOrigDataLen);

		byte[] branchNoByte = ByteUtil.shortToBytes(mBranchId);
		byte[] funcNoByte = ByteUtil.intToBytes(mTradeFuncNo);

		// Company and system ids are left-aligned in zero-padded 8-byte fields.
		byte[] companyIdByte = new byte[8];
		System.arraycopy(mCompanyId.getBytes(), 0, companyIdByte, 0, mCompanyId.getBytes().length);
		byte[] systemIdByte = new byte[8];
		System.arraycopy(mSystemId.getBytes(), 0, systemIdByte, 0, mSystemId.getBytes().length);

		byte[] sendNoByte = ByteUtil.intToBytes(mFlowNo);
		byte[] sessionIdByte = ByteUtil.intToBytes(0);

		// Key version is fixed at 1, and sixteen reserved zero bytes follow.
		byte[] keyVer = new byte[1];
		keyVer[0] = (byte) 1;

		byte[] reserved1 = new byte[16];
		for (int j = 0; j < reserved1.length; j++) {
			reserved1[j] = 0;
		}

		byte[] sendHeader = ArrayUtil.addArray(requestIdByte, versionByte);
		sendHeader = ArrayUtil.addArray(sendHeader, standardByte);
		sendHeader = ArrayUtil.addArray(sendHeader, liveLengthByte);
		sendHeader = ArrayUtil.addArray(sendHeader, orginLengthByte);
		sendHeader = ArrayUtil.addArray(sendHeader, branchNoByte);
		sendHeader = ArrayUtil.addArray(sendHeader, funcNoByte);
		sendHeader = ArrayUtil.addArray(sendHeader, companyIdByte);
		sendHeader = ArrayUtil.addArray(sendHeader, systemIdByte);
		sendHeader = ArrayUtil.addArray(sendHeader, sendNoByte);
		sendHeader = ArrayUtil.addArray(sendHeader, sessionIdByte);
		sendHeader = ArrayUtil.addArray(sendHeader, keyVer);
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
		Log.d(" msgType = " + mMsgType);
		return handlerTradeContent(mMsgType, paramStr);
	}

	/**
	 * Type 0 sends the default-charset bytes; 1 AES-encrypts them; 2 compresses them; 3 encrypts
	 * then compresses; 4 compresses then encrypts. Any other type yields an empty body and leaves
	 * mOrigDataLen at its previous value.
	 */
	private byte[] handlerTradeContent(int msgType, String paramStr) throws Exception {
		byte[] tempByte = new byte[0];
		if (msgType == 0) {
			tempByte = paramStr.getBytes();
			mOrigDataLen = tempByte.length;
		} else if (msgType == 1) {
			tempByte = AESUtil.encrypt(paramStr.getBytes(), TKSocketHelper.getInstance().getAESKey().getBytes());
			mOrigDataLen = paramStr.getBytes().length;
		}else if (msgType == 2) {
			tempByte = ZLibUtil.compress(paramStr.getBytes());
			mOrigDataLen = paramStr.getBytes().length;
		}else if (msgType == 3) {
			//ZLB + AES 加密，先进行AES加密，然后进行ZLB压缩
			byte[] aesTempByte = AESUtil.encrypt(paramStr.getBytes(), TKSocketHelper.getInstance().getAESKey().getBytes());
			// Here the recorded original length is that of the encrypted bytes, whereas types 0,
			// 1, 2 and 4 record the plain JSON length.
			mOrigDataLen = aesTempByte.length;
			tempByte = ZLibUtil.compress(aesTempByte);
		}else if (msgType == 4) {
			//AES +ZLB 加密，先进行ZLB压缩，然后进行AES加密
			mOrigDataLen = paramStr.getBytes().length;
			byte[] zlibTempByte = ZLibUtil.compress(paramStr.getBytes());
			tempByte = AESUtil.encrypt(zlibTempByte, TKSocketHelper.getInstance().getAESKey().getBytes());
		}
		return tempByte;

	}

}
