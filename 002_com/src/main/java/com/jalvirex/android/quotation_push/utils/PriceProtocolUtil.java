/*
 * Frames outgoing packets and reads incoming ones over a SocketChannel using a 10-byte
 * little-endian header made of two tag bytes, an int message type and an int body length.
 * packRequest sizes a buffer and fills it through packData2Buffer. receiveFixedData fills a buffer
 * from the channel, and packHeadBuffer decodes the header from such a buffer.
 */
package com.jalvirex.android.quotation_push.utils;

import com.common.util.MD5;
import com.jalvirex.android.quotation_push.beans.BusinessPackHead;
import com.jalvirex.android.quotation_push.beans.BusinessPackage;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

public class PriceProtocolUtil{
	public static final int PACK_HEAD_SIZE = 10;

	/**
	 * @see 计算MD5字符串函数
	 * @param str
	 * @return String
	 */
	public static String getCipherKey(String str){
		// Hashes str, swaps the two 16-character halves of the result, hashes again and keeps the
		// first 8 characters, so the first hash must be at least 32 characters long.
		String firstMD5Key = MD5.computeMD5(str);
		String secondKey = firstMD5Key.substring(16, 32) + firstMD5Key.substring(0, 16);
		String secondMD5Key = MD5.computeMD5(secondKey);
		return secondMD5Key.substring(0, 8);
	}
	
	/**
	 * @see 打包请求数据
	 * @param businessPackage
	 * @param reqBuf
	 * @return ByteBuffer
	 */
	public static ByteBuffer packData2Buffer(BusinessPackage businessPackage, ByteBuffer reqBuf){
		final BusinessPackHead head = businessPackage.getHead();
		reqBuf.order(ByteOrder.LITTLE_ENDIAN);//小端存放
		reqBuf.put(head.getT()).put(head.getH());
		reqBuf.putInt(head.getMsgType());
		// The length written comes from the body's capacity, not from head.getDataLen(), so a null
		// or empty body gives length 0 and a 10-byte frame.
		if ( businessPackage.getBody() == null || businessPackage.getBody().capacity() == 0) {
			reqBuf.putInt(0);
		}else {
			reqBuf.putInt(businessPackage.getBody().capacity());
			reqBuf.put(businessPackage.getBody());
		}
		// flip sets the limit to the bytes written and the position to 0 so that the frame can be
		// read out from the start.
		reqBuf.flip();
		return reqBuf;
	}
	
	/**
	 * @see 从ByteBuffer中解析数据头
	 * @param buf
	 * @return BusinessPackHead
	 */
	public static BusinessPackHead packHeadBuffer(final ByteBuffer buf){
		if ( buf == null) {
			return null;
		}else {
			final BusinessPackHead head = new BusinessPackHead();
			head.setT(buf.get());
			head.setH(buf.get());
			head.setMsgType(buf.getInt());
			head.setDataLen(buf.getInt());
			return head;
		}
	}
	
	/**
	 * @see 打包请求数据
	 * @param sendData
	 * @return ByteBuffer
	 */
	public static ByteBuffer packRequest(BusinessPackage sendData) {
		ByteBuffer reqBuf=ByteBuffer.allocate(sendData.getBody()==null?PACK_HEAD_SIZE:PACK_HEAD_SIZE+sendData.getBody().capacity());
		packData2Buffer(sendData,reqBuf);
		return reqBuf;
	}
	
	/**
	 * @see 从socketChannel中读取数据
	 * @param socketChannel
	 * @param resBuf
	 * @param size
	 * @return boolean
	 */
	public static boolean receiveFixedData(SocketChannel socketChannel, ByteBuffer resBuf, int size){ 
		if (socketChannel.isConnected()==false) {
			return false;
		}
		
		if (resBuf==null) {
			return false;
		}
		
		resBuf.order(ByteOrder.LITTLE_ENDIAN);
		int currentRead=0;
		int readBytes;
		// The loop runs until size bytes arrive, so resBuf needs at least size bytes remaining or
		// the count can never reach size.
		while(currentRead<size){
			try {
				readBytes=socketChannel.read(resBuf);
				if(readBytes>0){
					currentRead+=readBytes;
				}else if(readBytes<0){
					//对端已关闭连接
					return false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		resBuf.flip();
		return true;
	}
}
