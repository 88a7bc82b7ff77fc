/*
 * Connection state that sends the AES key negotiation request for the current socket type, then
 * prepares an AESPacketHandler so the inherited header and body reads can parse the server's
 * reply.
 */
package com.android.thinkive.framework.network.socket.state;

import com.android.thinkive.framework.network.packet.AESPacket;
import com.android.thinkive.framework.network.packet.handler.AESPacketHandler;
import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;

public class BuildAESState extends BaseConnectState {

    AESPacketHandler packetHandler;

    ConnectManager connectManager;

    public BuildAESState(ConnectManager connectManager) {
        super();
        this.connectManager = connectManager;
    }

    @Override
    public void request(ConnectManager connectManager) throws Exception{

        //AES密钥初始化协商 请求包
        AESPacket aesPacket = new AESPacket(connectManager.getSocketType());
        aesPacket.sendPacket(connectManager.getOutputStream());
        // The handler is created only after sending, so getPacketHandler returns null until
        // request has run.
        packetHandler = new AESPacketHandler(connectManager);

    }

    @Override
    public IPacketHandler getPacketHandler() {
        return packetHandler;
    }

}
