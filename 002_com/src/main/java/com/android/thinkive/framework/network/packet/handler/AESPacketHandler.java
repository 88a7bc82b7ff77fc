/*
 * Reads the server's reply to the AES key agreement: an 8-byte header gives a message type and the
 * body length, and the body holds a result code. A zero code moves the connection manager into the
 * connected state, marks it authenticated and then runs that state's request; any other code
 * throws before the state changes.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.state.ConnectSuccessState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

public class AESPacketHandler implements IPacketHandler {

    /**
     * Body length from the last header; it sizes the read in parseBodyData, so parseHeaderData has
     * to run first.
     */
    int dataLen;

    ConnectManager connectManager;

    public AESPacketHandler(ConnectManager connectManager) {
        this.connectManager = connectManager;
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
        Log.d("socket aes response packet msgType = " + msgType + " dataLen = " + dataLen);
    }

    @Override
    public void parseBodyData(ByteBuffer bodyData, SocketRequestBean packet) throws Exception {
        final byte[] body = new byte[dataLen];
        bodyData.get(body);
        // The whole body goes to bytesToInt as the result code, and only zero counts as a
        // successful agreement.
        int errorCode = ByteUtil.bytesToInt(body);
        if (0 != errorCode) {
            throw new Exception("AES 约定失败");
        }

        ConnectSuccessState connectSuccessState = new ConnectSuccessState(connectManager);
        connectManager.setState(connectSuccessState);

        connectManager.setIsAuthed(true);
        connectSuccessState.request(connectManager);
    }

}
