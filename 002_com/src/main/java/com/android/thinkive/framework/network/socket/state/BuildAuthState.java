/*
 * Connection state that sends an authentication packet built from the account and password given
 * at construction, then creates an AuthPacketHandler so the inherited header and body reads can
 * parse the server's reply.
 */
package com.android.thinkive.framework.network.socket.state;

import com.android.thinkive.framework.network.packet.AuthPacket;
import com.android.thinkive.framework.network.packet.handler.AuthPacketHandler;
import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;

public class BuildAuthState extends BaseConnectState {

    AuthPacketHandler packetHandler;

    ConnectManager mConnectManager;

    String mAccount;

    String mPwd;

    public BuildAuthState(ConnectManager connectManager, String account, String pwd) {
        super();
        this.mConnectManager = connectManager;
        this.mAccount = account;
        this.mPwd = pwd;
    }

    @Override
    public void request(ConnectManager connectManager) throws Exception{

        AuthPacket authPacket = new AuthPacket(mAccount, mPwd);
        authPacket.sendPacket(connectManager.getOutputStream());
        // Until this line runs, getPacketHandler returns null, so request must precede the
        // inherited packet reads.
        packetHandler = new AuthPacketHandler(connectManager);

    }

    @Override
    public IPacketHandler getPacketHandler() {
        return packetHandler;
    }

}
