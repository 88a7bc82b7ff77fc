/*
 * Reads the server's reply to the authentication request and picks the next connection state from
 * the socket type. For TRADE and C_ORDER sockets, the tail of the body carries a result code and
 * the parameters handed to the matching helper's buildAESKey. Success then moves on to
 * BuildAESState without setting the authenticated flag. Other socket types read the whole body as
 * the result code and go straight to ConnectSuccessState with the flag set. A nonzero code throws
 * before any state change.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.network.socket.TradeSocketHelper;
import com.android.thinkive.framework.network.socket.state.BuildAESState;
import com.android.thinkive.framework.network.socket.state.ConnectSuccessState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

public class AuthPacketHandler implements IPacketHandler {

    ConnectManager connectManager;
    int dataLen;
    SocketType socketType;

    public AuthPacketHandler(ConnectManager connectManager) {
        this.connectManager = connectManager;
        // The socket type is captured once, at construction, and is not re-read per packet.
        socketType = connectManager.getSocketType();
    }

    @Override
    public int returnHeaderLength() {
        return 8;
    }

    @Override
    public int returnDataLength() {
        return dataLen;
    }

    @Override
    public void parseHeaderData(byte[] headerData) {
        int msgType = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 0, 4));
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 4, 8));
        Log.d("socket auth response packet msgType = " + msgType + " dataLen = " + dataLen);
    }

    @Override
    public void parseBodyData(ByteBuffer bodyData, SocketRequestBean packet) throws Exception {
        final byte[] body = new byte[dataLen];
        bodyData.get(body);

        int errorCode;
        if ((SocketType.TRADE == socketType) || (SocketType.C_ORDER == socketType)) {
            //交易类连接：结果码和AES密钥参数位于包体尾部
            errorCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(body, body.length - 405, body.length - 401));
            // Offsets count back from the end. In a 500-byte body the result code is bytes 95 to
            // 98, the key text is bytes 239 to 494 (256 bytes) and the length text is the last
            // five bytes, 495 to 499.
            byte[] aPuBytes = ArrayUtil.cutArray(body, body.length - 261, body.length - 5);
            // Both text parts are decoded with the platform default charset.
            String arithMetic = new String(aPuBytes);
            byte[] aPuKeyLengthBytes = ArrayUtil.cutArray(body, body.length - 5, body.length);
            String aPuKeyLengthStr = new String(aPuKeyLengthBytes);
            if (SocketType.TRADE == socketType) {
                TradeSocketHelper.getInstance().buildAESKey(arithMetic, aPuKeyLengthStr);
            } else if (SocketType.C_ORDER == socketType) {
                COrderSocketHelper.getInstance().buildAESKey(arithMetic, aPuKeyLengthStr);
            }
        } else {
            errorCode = ByteUtil.bytesToInt(body);
        }
        if (0 != errorCode) {
            throw new Exception("认证失败!");
        }
        // The key helper has already been fed above, so encrypted socket types still owe the AES
        // step before they are marked authenticated.
        if ((SocketType.TRADE != socketType) && (SocketType.C_ORDER != socketType)){
            ConnectSuccessState nextState = new ConnectSuccessState(connectManager);
            connectManager.setState(nextState);
            connectManager.setIsAuthed(true);
            nextState.request(connectManager);
        } else {
            BuildAESState nextState = new BuildAESState(connectManager);
            connectManager.setState(nextState);
            nextState.request(connectManager);
        }
    }

}
