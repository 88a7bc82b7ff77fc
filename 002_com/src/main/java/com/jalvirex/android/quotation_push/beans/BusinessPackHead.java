package com.jalvirex.android.quotation_push.beans;

/**
 * 报文数据头实体类
 */
public class BusinessPackHead {
	/**
	 * Wire header layout is two tag bytes, a 4-byte message type and a 4-byte body length: 1 + 1 +
	 * 4 + 4 = 10 bytes.
	 */
	public static final int HEAD_SIZE = 10;
	/**
	 * The tag defaults are what every new header carries, since the senders in this package never
	 * set them.
	 */
	private byte headerTag1 = 0x54; //报文标志1
	private byte headerTag2 = 0x48; //报文标志2
	private int msgType = 0; //报文功能号
	/**
	 * Length of the body that follows the header; the sender writes the body's capacity, not this
	 * field.
	 */
	private int dataLen = 0; //数据长度
	
	
	/**
	 * @return the dataLen
	 */
	public int getDataLen() {
		return dataLen;
	}
	/**
	 * @return the headerTag2
	 */
	public byte getH() {
		return headerTag2;
	}
	/**
	 * @return the msgType
	 */
	public int getMsgType() {
		return msgType;
	}
	/**
	 * @return the headerTag1
	 */
	public byte getT() {
		return headerTag1;
	}
	/**
	 * @param dataLen the dataLen to set
	 */
	public void setDataLen(int dataLen) {
		this.dataLen = dataLen;
	}
	/**
	 * @param headerTag2 the headerTag2 to set
	 */
	public void setH(byte headerTag2) {
		this.headerTag2 = headerTag2;
	}
	/**
	 * @param msgType the msgType to set
	 */
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	/**
	 * @param headerTag1 the headerTag1 to set
	 */
	public void setT(byte headerTag1) {
		this.headerTag1 = headerTag1;
	}
}
