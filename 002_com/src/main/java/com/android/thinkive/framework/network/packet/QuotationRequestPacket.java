/*
 * Builds the binary request for a quotation function. The constructor looks up the function's
 * configuration by JSON function number and socket type. packingBody then walks that
 * configuration's input list and turns each parameter into bytes of the declared type and length,
 * and packingHeader prefixes a fixed-layout header. The inherited sendPacket calls packingBody
 * before packingHeader, so the header's length fields read the body length just stored in
 * mDataLength.
 */
package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.FunctionBean;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;

import java.util.ArrayList;

/**
 *行情请求的协议包
 * 
 */
public class QuotationRequestPacket extends RequestPacket {

	/**
	 * Configuration for this request's function: its byte function number feeds the header and its
	 * input list fixes the body layout.
	 */
	private FunctionBean          mFunctionBean;
	/** 行情功能号 */
	private short                 mQuotationFuncNo;

	/**
	 * Both header numbers come from the configured byte function number. For "2001" the branch id
	 * is 2, from the first character, and the quotation function number is 2001. Short.parseShort
	 * throws if the string is empty, non-numeric or above 32767.
	 */
	public QuotationRequestPacket(SocketRequestBean socketRequestBean) {
		super(socketRequestBean);
		mFunctionBean = ConfigManager.getInstance().getFunctionBean(mJsonFuncNo, mSocketType);
		String byteFuncNo = mFunctionBean.getByteFuncNo();
		mBranchId = Short.parseShort(byteFuncNo.substring(0, 1));
		mQuotationFuncNo = Short.parseShort(byteFuncNo);
	}

	/**
	 * 固定的一些行情包头字节数据
	 * 
	 * @return 包头数据的字节数组
	 */
	@Override
	public byte[] packingHeader() {
		// Header fields in wire order: the "TK" marker, version 0x010000, a data-type byte of 0,
		// two length fields, branch id, function number, message id, session id 0 and eight
		// reserved zero bytes.
		byte[] requestId = "TK".getBytes();
		byte[] version = ByteUtil.intToBytes(0x010000);
		byte[] dataType = new byte[1];
		dataType[0] = 0;
		// Both length fields carry the same body length because packingBody applies no compression
		// or encryption. mDataLength is only current after packingBody has run.
		byte[] liveLength = ByteUtil.intToBytes(mDataLength);
		byte[] orginLength = ByteUtil.intToBytes(mDataLength);

		byte[] branchId = ByteUtil.shortToBytes(mBranchId);
		byte[] funcId = ByteUtil.shortToBytes(mQuotationFuncNo);

		byte[] msgId = ByteUtil.intToBytes(mFlowNo);
		byte[] sessionId = ByteUtil.intToBytes(0);

		byte[] reserved1 = new byte[8];
		for (int j = 0; j < reserved1.length; j++) {
			reserved1[j] = 0;
		}

		byte[] sendHeader = ArrayUtil.addArray(requestId, version);
		sendHeader = ArrayUtil.addArray(sendHeader, dataType);
		sendHeader = ArrayUtil.addArray(sendHeader, liveLength);
		sendHeader = ArrayUtil.addArray(sendHeader, orginLength);
		sendHeader = ArrayUtil.addArray(sendHeader, branchId);
		sendHeader = ArrayUtil.addArray(sendHeader, funcId);
		sendHeader = ArrayUtil.addArray(sendHeader, msgId);
		sendHeader = ArrayUtil.addArray(sendHeader, sessionId);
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
		byte[] sendBody = new byte[0];
		ArrayList<FunctionBean.InputBean> inputList = mFunctionBean.getInputs();
		int inputListLength = inputList.size();
		//通过功能号文件inputs来填充请求数据
		for (int i = 0; i < inputListLength; i++) {
			FunctionBean.InputBean inputBean = inputList.get(i);
			int byteLength = inputBean.getLength();
			String dataType = inputBean.getType();
			String jsonKey = inputBean.getJsonName();
			String jsonValue = mParam.get(jsonKey);
			// A parameter missing from the request falls back to the configured default; if that
			// is null too, the parsers or getBytes in buildByteArray throw.
			if (jsonValue == null) {
				String defaultValue = inputBean.getDefaultValue();
				jsonValue = defaultValue;
			}
			byte[] tempByte;
			// The first input replaces the empty array and each later one is appended, so the body
			// follows the input list's order; no inputs gives a zero-length body.
			if (i >= 1) {
				tempByte = ArrayUtil.addArray(sendBody, buildByteArray(dataType, jsonValue, byteLength));
			} else {
				tempByte = buildByteArray(dataType, jsonValue, byteLength);
			}
			sendBody = tempByte;
		}
		return sendBody;
	}

	/**
	 * 根据类型，数值，长度的需求生成相应的字节数组值
	 * 
	 * @param type
	 * @param value
	 * @param length
	 * @return
	 */
	private byte[] buildByteArray(String type, String value, int length) {
		// Starts as one zero byte, which is what an unrecognised type and "stock" return. Numeric
		// types ignore length and take whatever size ByteUtil gives them.
		byte[] temp = new byte[1];
		if (type.equals("int")) {
			int intValue = Integer.parseInt(value);
			temp = ByteUtil.intToBytes(intValue);
		} else if (type.equals("short")) {
			short shortValue = Short.parseShort(value);
			temp = ByteUtil.shortToBytes(shortValue);
		} else if (type.equals("long")) {
			long longValue = Long.parseLong(value);
			temp = ByteUtil.longToBytes(longValue);
		} else if (type.equals("float")) {
			float floatValue = Float.parseFloat(value);
			temp = ByteUtil.floatToBytes(floatValue);
		} else if (type.equals("double")) {
			double doubleValue = Double.parseDouble(value);
			temp = ByteUtil.doubleToBytes(doubleValue);
		} else if (type.equals("byte")) {
			// Only the first of length bytes is set, and the cast keeps the low eight bits, so
			// "300" becomes 44.
			temp = new byte[length];
			byte byteValue = (byte) Integer.parseInt(value);
			temp[0] = byteValue;
		} else if (type.equals("char")) {
			//char的处理方式是直接把字符串的字节复制到定长数组中
			temp = new byte[length];
			// Copies the default-charset bytes left-aligned and zero-pads the rest; text longer
			// than length bytes makes arraycopy throw IndexOutOfBoundsException.
			System.arraycopy(value.getBytes(), 0, temp, 0, value.getBytes().length);
		} else if (type.equals("bool")) {
			temp = new byte[length];
			// Boolean.parseBoolean is true only for "true" ignoring case, so any other text, null
			// included, writes 0.
			boolean boolValue = Boolean.parseBoolean(value);
			if (boolValue) {
				temp[0] = (byte) 1;
			} else {
				temp[0] = (byte) 0;
			}
		} else if (type.equals("type")) {
			//处理类型的动态字节
			temp = buildTypeByteArray(value, length);
		} else if (type.equals("field")) {
			//处理字段的动态字节
			temp = buildFieldByteArray(value, length);
		} else if (type.equals("stocks")) {
			//股票列表以"|"分隔，":"转换为空字符
			temp = buildStocksTypeByteArray(value, length);
		} else if (type.equals("stock")) {

		} else if (type.equals("kline")) {
			//日K，周K，月K 线
			temp = buildKLineTypeByteArray(value, length);
		} else if (type.equals("count")) {
			int intValue = Integer.parseInt(value);
			temp = ByteUtil.intToBytes(intValue);
		}
		return temp;
	}

	/**
	 * 字段按位存储，字段编号从1开始，每个编号对应一位，高位在前
	 * 
	 * @param value
	 * @param length
	 * @return
	 */
	private byte[] buildFieldByteArray(String value, int length) {
		// Worked case: "1:10" with length 2 sets 0x80 in byte 0 for field 1 and 0x40 in byte 1 for
		// field 10, giving {0x80, 0x40}. A field number above length*8 indexes past the array and
		// throws.
		byte[] byteFieldValue = new byte[length];
		String[] ctrArray = value.split(":");
		for (int k = 0; k < ctrArray.length; k++) {
			int bitValue = (Integer.parseInt(ctrArray[k]));
			int intValue = bitValue - 1;
			int byteIndex = intValue / 8;
			int afterValue = intValue % 8;
			//int转成 bit 1 的位置1就是true
			int power = 128 >> (afterValue); //从数字128开始每次往右挪一位
			byteFieldValue[byteIndex] = (byte) (power | byteFieldValue[byteIndex]);
		}
		return byteFieldValue;
	}

	/**
	 * 类型按位存储，类型编号从0开始，每个编号对应一位，高位在前
	 * 
	 * @param value
	 * @param length
	 * @return
	 */
	private byte[] buildTypeByteArray(String value, int length) {
		// Same layout as fields but 0-based: "0:9" with length 2 gives {0x80, 0x40}.
		byte[] ctrTypeValue = new byte[length];
		String[] ctrArray = value.split(":");//动态数组
		for (int k = 0; k < ctrArray.length; k++) {
			int intValue = Integer.parseInt(ctrArray[k]);
			//got byteIndex
			int index = intValue / 8;
			int power = 128 >> (intValue % 8);
			ctrTypeValue[index] = (byte) (power | ctrTypeValue[index]);
		}
		return ctrTypeValue;
	}

	/**
	 * 每只股票占定长的字节，依次拼接
	 * 
	 * @param value
	 * @param length
	 * @return
	 */
	private byte[] buildStocksTypeByteArray(String value, int length) {
		// Each '|'-separated code loses its ':' characters and fills its own zero-padded slot of
		// length bytes. For example, "A:1|B:2" with length 4 gives "A1" and "B2" each padded to 4
		// bytes, 8 bytes in all. An empty value still yields one zero slot.
		byte[] stocksValue = new byte[length];
		String[] stockArray = value.split("\\|");
		for (int k = 0; k < stockArray.length; k++) {
			String stockCodeValue = stockArray[k];
			String valueAfterFormat = stockCodeValue.replace(":", "");
			if (k >= 1) {
				byte[] newLengthByte = new byte[length];
				System.arraycopy(valueAfterFormat.getBytes(), 0, newLengthByte, 0,
						valueAfterFormat.getBytes().length);
				stocksValue = ArrayUtil.addArray(stocksValue, newLengthByte);
			} else {
				stocksValue = new byte[length];
				System.arraycopy(valueAfterFormat.getBytes(), 0, stocksValue, 0,
						valueAfterFormat.getBytes().length);
			}
		}
		return stocksValue;
	}

	/**
	 * 各种的K 线的处理逻辑
	 * 
	 * @param value
	 * @param length
	 * @return
	 */
	private byte[] buildKLineTypeByteArray(String value, int length) {
		// Maps "day", "week" and "month" to the ints 1, 2 and 3; any other value returns length
		// zero bytes.
		byte[] lineType = new byte[length];
		if (value.equals("day")) {
			lineType = ByteUtil.intToBytes(1);
		} else if (value.equals("week")) {
			lineType = ByteUtil.intToBytes(2);
		} else if (value.equals("month")) {
			lineType = ByteUtil.intToBytes(3);
		}
		return lineType;
	}

}
