/*
 * Builds the second key-negotiation packet. packingBody derives an AES key from the local and
 * server random numbers and encrypts the server random number with it. packingHeader then writes a
 * short "TH" header holding both lengths. sendPacket builds the body first because the lengths and
 * the key are only set there; getAesKey returns null until then.
 */
package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.Log;

import java.io.OutputStream;

/**
 * 密钥第二次协商请求数据封装<br/>
 */
public class VerifyRandNumPacket implements IPacket {

	String        mLocalRandNum;
	String        mServerRandNum;
	String        mAesKey;
	int           mDataLength;
	int           mOrigDataLen;
	ConnectManager mConnectManager;

	public VerifyRandNumPacket(String localRandNum, String serverRandNum, ConnectManager connectManager) {
		mLocalRandNum = localRandNum;
		mServerRandNum = serverRandNum;
		mConnectManager = connectManager;
		Log.e("mLocalRandNum length = " + (mLocalRandNum == null ? 0 : mLocalRandNum.length())
				+ " mServerRandNum length = " + (mServerRandNum == null ? 0 : mServerRandNum.length()));
	}

	/**
	 * 密钥第二次协商请求数据请求包发送
	 */
	@Override
	public void sendPacket(OutputStream outputStream) throws Exception {
		byte[] sendBody = packingBody();
		byte[] sendHeader = packingHeader();
		byte[] sendTotal = ArrayUtil.addArray(sendHeader, sendBody);
		Log.d("send packet two packet " + " length = " + sendTotal.length + " oriDatalength = "
				+ mOrigDataLen + " dataLen = " + mDataLength);
		outputStream.write(sendTotal);
		outputStream.flush();
	}

	/**
	 * 密钥第二次协商请求数据包头封装<br/>
	 */
	@Override
	public byte[] packingHeader() {
		byte[] headerByte = "TH".getBytes(); // TH 标识包头
		// Version 6, then the original length before the body length.
		byte[] versionByte = ByteUtil.intToBytes(6);
		byte[] orignLengthByte = ByteUtil.intToBytes(mOrigDataLen);
		byte[] dataLengthByte = ByteUtil.intToBytes(mDataLength);
		byte[] sendHeader = ArrayUtil.addArray(headerByte, versionByte);
		sendHeader = ArrayUtil.addArray(sendHeader, orignLengthByte);
		sendHeader = ArrayUtil.addArray(sendHeader, dataLengthByte);

		return sendHeader;
	}

	/**
	 * 由本地随机数和服务器随机数生成AES密钥，用该密钥加密服务器随机数后发送到服务器
	 */
	@Override
	public byte[] packingBody() throws Exception {
		// The digest input is the local number, then the server number, then the literal "1111",
		// concatenated in that order.
		String md5Key = EncryptUtil.encryptToMD5(mLocalRandNum + mServerRandNum + "1111");

		String funcNoString = "TF";
		// The key prefix is "TF" unless the connection's socket type is TK_SOCKET, which selects
		// "TK".
		if (SocketType.T_TRADE == mConnectManager.getSocketType()) {
			funcNoString = "TF";
		} else if (SocketType.TK_SOCKET == mConnectManager.getSocketType()) {
			funcNoString = "TK";
		}

		// The key is the prefix plus the digest string minus its first and last characters. A
		// 32-character digest thus gives a 30-character middle and a 32-character key.
		mAesKey = funcNoString + md5Key.substring(1, md5Key.length() - 1);
		Log.d("strKeyMd5 length = " + md5Key.length() + " strAESKey length = " + mAesKey.length());
		// The recorded original length is the key's length, not the plaintext's.
		mOrigDataLen = mAesKey.length();
		byte[] bodyByte = AESUtil.encrypt(mServerRandNum.getBytes(), mAesKey.getBytes());
		mDataLength = bodyByte.length;
		return bodyByte;
	}

	@Override
	public int getFlowNo() {
		return 0;
	}

	public String getAesKey() {
		return mAesKey;
	}
}
