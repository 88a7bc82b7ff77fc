/*
 * Builds a market-data socket request: a "TN" header with the same field layout as the trade
 * packet, followed by the parameters written as key=value pairs joined with '&'. The constructor
 * derives the function number and branch id from the inherited mJsonFuncNo. The header reads
 * mMsgType, mDataLength and mFlowNo from RequestPacket. The body here is never encrypted or
 * compressed, whatever mMsgType says.
 */
package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @Function:
 * <pre>
 *      用来发送行情socket请求包的包装类
 *          组包，发包
 * </pre>
 */
public class InfoRequestPacket extends RequestPacket {

    private int mInfoFuncNo;

    public InfoRequestPacket(SocketRequestBean requestBean) {
        super(requestBean);
        mInfoFuncNo = Integer.parseInt(mJsonFuncNo);
        // The branch id is the leading digit of the function number, e.g. "20001" gives 2.
        mBranchId = Short.parseShort(mJsonFuncNo.substring(0, 1));
    }

    @Override
    public byte[] packingHeader() {
        byte[] verifyFlag = "TN".getBytes();
        byte[] version = ByteUtil.intToBytes(0x010000);
        byte[] msgType = {(byte) mMsgType};
        // Both length fields repeat mDataLength, so that field must equal the body length for the
        // server to read the right number of bytes.
        byte[] totalDataLen = ByteUtil.intToBytes(mDataLength);
        byte[] dataLen = ByteUtil.intToBytes(mDataLength);
        byte[] branchId = ByteUtil.shortToBytes(mBranchId);
        byte[] infoFuncNum = ByteUtil.intToBytes(mInfoFuncNo);
        byte[] KJFlowNo = ByteUtil.intToBytes(mFlowNo);
        byte[] CodePageNo = ByteUtil.intToBytes(0); // 暂时不设置
        byte[] reserveBytes = new byte[8];
        // 保留数组赋值
        for (int i = 0; i < reserveBytes.length; i++) {
            reserveBytes[i] = 0;
        }
        byte[] headerBytes = verifyFlag;
        headerBytes = ArrayUtil.addArray(headerBytes, version);
        headerBytes = ArrayUtil.addArray(headerBytes, msgType);
        headerBytes = ArrayUtil.addArray(headerBytes, totalDataLen);
        headerBytes = ArrayUtil.addArray(headerBytes, dataLen);
        headerBytes = ArrayUtil.addArray(headerBytes, branchId);
        headerBytes = ArrayUtil.addArray(headerBytes, infoFuncNum);
        headerBytes = ArrayUtil.addArray(headerBytes, KJFlowNo);
        headerBytes = ArrayUtil.addArray(headerBytes, CodePageNo);
        headerBytes = ArrayUtil.addArray(headerBytes, reserveBytes);
        return headerBytes;
    }

    @Override
    public byte[] packingBody() throws Exception {
        return formatInfoParam(mParam);
    }

    /**
     * Pair order follows HashMap iteration, not insertion, and keys and values are not
     * URL-encoded; for example, {a=1, b=2} gives "a=1&b=2" or "b=2&a=1".
     */
    private byte[] formatInfoParam(HashMap<String, String> infoParams) {
        Iterator<Map.Entry<String, String>> iter = infoParams.entrySet().iterator();
        StringBuilder sb = new StringBuilder();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("&");
        }
        // With an empty map the builder is empty and substring(0, -1) throws
        // StringIndexOutOfBoundsException, so at least one parameter is required.
        String infoStr = sb.substring(0, sb.length() - 1);  //去除掉最后一个&符号
        // Encoded with the platform default charset.
        byte[] infoBytes = infoStr.getBytes();
        Log.i("info request param = " + infoStr);
        return infoBytes;
    }

}
