/*
 * Connection state that sends nothing and only waits for the server's session packet, which a
 * SessionPacketHandler parses.
 */
package com.android.thinkive.framework.network.socket.state;

import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.packet.handler.SessionPacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;

public class BuildSessionState extends BaseConnectState {

    SessionPacketHandler sessionPacketHandler;

    public BuildSessionState(ConnectManager connectManager) {
        super();
        // The handler is created in the constructor rather than in request, because request sends
        // nothing here and the handler must exist before the first header read.
        this.sessionPacketHandler = new SessionPacketHandler(connectManager);
    }


    @Override
    public IPacketHandler getPacketHandler() {
        return sessionPacketHandler;
    }

    @Override
    public void request(ConnectManager connectManager) throws Exception{
        //不用请求，只用接收会话号即可
    }

}
