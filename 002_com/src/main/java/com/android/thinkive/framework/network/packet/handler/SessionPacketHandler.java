/*
 * Handles the session packet on a connection: an 8-byte header of message type and body length,
 * and a body holding the session id. Storing the id moves the ConnectManager into the
 * authentication state and sends the auth request at once, with the account and password from
 * system config.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.state.BuildAuthState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

/**
 * 连接建立后服务器下发的会话号：包头为类型(4)+包体长度(4)，包体为会话号(int)；收到后进入认证
 */
public class SessionPacketHandler implements IPacketHandler {
    ConnectManager connectManager;
    int dataLen;

    public SessionPacketHandler(ConnectManager connectManager) {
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
        Log.d("socket session packet msgType = " + msgType + " dataLen = " + dataLen);
    }

    @Override
    public void parseBodyData(ByteBuffer bodyData, SocketRequestBean packet) throws Exception {
        byte[] body = new byte[dataLen];
        bodyData.get(body);
        // The whole body is converted by ByteUtil.bytesToInt into the session id.
        connectManager.setSessionId(ByteUtil.bytesToInt(body));
        BuildAuthState nextState = new BuildAuthState(connectManager, connectManager.getAuthAccount(),
                connectManager.getAuthPwd());
        // The state is switched before the auth request is sent because the read loop looks up the
        // current state for each packet; sending first could let the auth reply reach the old
        // state.
        connectManager.setState(nextState);
        nextState.request(connectManager);
    }
}
