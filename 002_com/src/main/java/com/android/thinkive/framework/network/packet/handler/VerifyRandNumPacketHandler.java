/*
 * Finishes the connection handshake by checking the random number the server returns. The
 * constructor keeps the client's random number and the AES key it was sent with. The 12-byte
 * header gives the body length, and the body is decrypted with that key and compared to the client
 * number. On a match, the ConnectManager becomes authenticated and the key goes to the helper for
 * the socket type. On a mismatch, an exception is thrown.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.network.socket.TKSocketHelper;
import com.android.thinkive.framework.network.socket.TTradeSocketHelper;
import com.android.thinkive.framework.network.socket.state.ConnectSuccessState;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

/**
 * 解析校验返回的随机数 返回包头为12字节  | 4字节 msgType字段 + 4字节压缩前长度 + 4字节压缩后长度， 数据包体为加密后的校验随机数
 */
public class VerifyRandNumPacketHandler implements IPacketHandler {
	String mClientRandNum;
	String mAesKey;
	ConnectManager connectManager;
	int dataLen;
	int origDataLen;

	public VerifyRandNumPacketHandler(ConnectManager connectManager, String clientRandNumStr, String aesKey) {
		mClientRandNum = clientRandNumStr;
		mAesKey = aesKey;
		this.connectManager = connectManager;
		Log.d("mClientRandNum = " + clientRandNumStr);
	}

	@Override
	public int returnHeaderLength() {
		return 12;
	}

	@Override
	public void parseHeaderData(byte[] headBuffer) {
		// msgType is read as a full 4-byte int here and only logged. The length after compression
		// at offset 8 is the one used as the body size.
		int msgType = ByteUtil.bytesToInt(ArrayUtil.cutArray(headBuffer, 0, 4));
		origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headBuffer, 4, 8));
		dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headBuffer, 8, 12));

		Log.e("msgType = " + msgType + " origDataLen = " + origDataLen + " dataLen = " + dataLen);
	}

	@Override
	public int returnDataLength() {
		return dataLen;
	}

	@Override
	public void parseBodyData(ByteBuffer byteBuffer, SocketRequestBean bean) throws Exception {
		byte[] dateStr = new byte[dataLen];
		byteBuffer.get(dateStr);
		// The body is decrypted with the constructor's key, not a helper's key, because the
		// helpers receive the key only after this check passes.
		byte[] descrypt = AESUtil.decrypt(dateStr, mAesKey.getBytes());
		// Trimming before equals means padding left after decryption does not cause a mismatch.
		String randNumStr = new String(descrypt, "utf-8").trim();
		Log.e("randNumStr = " + randNumStr + " mClientRandNum = " + mClientRandNum);
		if (mClientRandNum.equals(randNumStr)) {
			Log.d("socket connect success!!!");
			ConnectSuccessState successState = new ConnectSuccessState(connectManager);
			connectManager.setState(successState);
			// Setting isAuthed to true also ends the loop in ReconnectionThread.
			connectManager.setIsAuthed(true);
			// The key is stored before successState.request runs, so handlers that later read
			// getAESKey from these helpers find it. Socket types other than T_TRADE and TK_SOCKET
			// store no key.
			if (SocketType.T_TRADE == connectManager.getSocketType()) {
				TTradeSocketHelper.getInstance().setAESKey(mAesKey);
			} else if(SocketType.TK_SOCKET == connectManager.getSocketType()){
				TKSocketHelper.getInstance().setAESKey(mAesKey);
			}
			successState.request(connectManager);
		} else {
			// A mismatch throws, so no state change, auth flag or key storage happens.
			throw new Exception("随机数校验失败!");
		}

	}

}
