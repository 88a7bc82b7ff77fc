/*
 * Builds the binary request for a trade socket: a "TD" header followed by the request parameters
 * as JSON, which are sent plain, AES-encrypted, zlib-compressed or encrypted then compressed,
 * depending on mMsgType. The constructor derives the function number and branch id from the
 * inherited mJsonFuncNo string. packingHeader reads the inherited mMsgType, mDataLength and
 * mFlowNo, so the header is only correct once mDataLength holds the length of the bytes
 * packingBody produced.
 */
package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;

import org.json.JSONObject;

/**
 * @Function:
 * <pre>
 *      用来发送下单socket请求包的包装类
 *          组包，发包
 * </pre>
 */
public class COrderRequestPacket extends RequestPacket {

    private int mTradeFuncNo;

    public COrderRequestPacket(SocketRequestBean requestBean) {
        super(requestBean);
        // Throws NumberFormatException if the function number string is not a plain integer.
        mTradeFuncNo = Integer.parseInt(mJsonFuncNo);
        // The branch id is the first digit of the function number, e.g. "300100" gives 3; an empty
        // string throws StringIndexOutOfBoundsException.
        mBranchId = Short.parseShort(mJsonFuncNo.substring(0, 1));
    }

    @Override
    public byte[] packingHeader() {
        byte[] verifyFlag = "TD".getBytes();
        byte[] version = ByteUtil.intToBytes(0x010000);
        byte[] msgType = {(byte) mMsgType};
        // The total length and the data length both take mDataLength, because a request is sent as
        // a single piece.
        byte[] totalDataLen = ByteUtil.intToBytes(mDataLength);
        byte[] dataLen = ByteUtil.intToBytes(mDataLength);
        byte[] branchId = ByteUtil.shortToBytes(mBranchId);
        byte[] tradeFuncNum = ByteUtil.intToBytes(mTradeFuncNo);
        byte[] KJFlowNo = ByteUtil.intToBytes(mFlowNo);
        byte[] CodePageNo = ByteUtil.intToBytes(0); // 暂时不设置
        byte[] reserveBytes = new byte[8];
        // 保留数组赋值
        for (int i = 0; i < reserveBytes.length; i++) {
            reserveBytes[i] = 0;
        }
        // The order of these appends is the wire layout; if intToBytes yields four bytes and
        // shortToBytes two, the header is 37 bytes long.
        byte[] headerBytes = verifyFlag;
        headerBytes = ArrayUtil.addArray(headerBytes, version);
        headerBytes = ArrayUtil.addArray(headerBytes, msgType);
        headerBytes = ArrayUtil.addArray(headerBytes, totalDataLen);
        headerBytes = ArrayUtil.addArray(headerBytes, dataLen);
        headerBytes = ArrayUtil.addArray(headerBytes, branchId);
        headerBytes = ArrayUtil.addArray(headerBytes, tradeFuncNum);
        headerBytes = ArrayUtil.addArray(headerBytes, KJFlowNo);
        headerBytes = ArrayUtil.addArray(headerBytes, CodePageNo);
        headerBytes = ArrayUtil.addArray(headerBytes, reserveBytes);
        return headerBytes;
    }

    @Override
    public byte[] packingBody() throws Exception {
        // The parameter map is serialised as a JSON object, so key order follows JSONObject rather
        // than insertion order.
        JSONObject jsonObject = new JSONObject(mParam);
        String content = jsonObject.toString();
        Log.d("trade msgType = " + mMsgType);
        byte[] contentBytes = handlerTradeContent(mMsgType, content);
        return contentBytes;
    }

    /**
     * Any msgType other than 0 to 3 falls through the switch and yields an empty body. getBytes
     * uses the platform default charset.
     */
    private byte[] handlerTradeContent(int msgType, String paramStr) throws Exception {
        byte[] result = {};
        switch (msgType) {
            case 0x00:
                result = paramStr.getBytes();
                break;
            case 0x01:
                // The AES key is fetched from the COrderSocketHelper singleton on each call, so it
                // must already be set up for this connection.
                result = AESUtil.encrypt(paramStr.getBytes(), COrderSocketHelper.getInstance().getAESKey().getBytes());
                break;
            case 0x02:
                result = ZLibUtil.compress(paramStr.getBytes());
                break;
            case 0x03:
                // Encryption happens first and the ciphertext is then compressed, so the receiver
                // must decompress before it decrypts.
                result = ZLibUtil.compress(AESUtil.encrypt(paramStr.getBytes(), COrderSocketHelper.getInstance().getAESKey().getBytes()));
                break;
        }
        return result;
    }

}
