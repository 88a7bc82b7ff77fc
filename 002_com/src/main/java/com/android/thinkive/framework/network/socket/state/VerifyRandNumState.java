/*
 * Connection state that sends a random number verification packet built from the client and server
 * random numbers, then keeps the AES key the packet exposes and passes it, with the client number,
 * to the reply handler.
 */
package com.android.thinkive.framework.network.socket.state;

import com.android.thinkive.framework.network.packet.VerifyRandNumPacket;
import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.packet.handler.VerifyRandNumPacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;

public class VerifyRandNumState extends BaseConnectState {

    VerifyRandNumPacketHandler packetHandler;

    //随机数校验包生成的AES密钥
    String mAESKey;

    String mClientRandNum;

    String mServerRandNum;

    public VerifyRandNumState(String clientRandNum, String serverRandNum) {
        this.mClientRandNum = clientRandNum;
        this.mServerRandNum = serverRandNum;

    }

    @Override
    public IPacketHandler getPacketHandler() {
        return packetHandler;
    }

    @Override
    public void request(ConnectManager connectManager) throws Exception{

        VerifyRandNumPacket verifyRandNumPacket = new VerifyRandNumPacket(mClientRandNum, mServerRandNum, connectManager);
        verifyRandNumPacket.sendPacket(connectManager.getOutputStream());

        // Taken from the packet after sending, because the handler created next needs this key to
        // process the reply.
        this.mAESKey = verifyRandNumPacket.getAesKey();

        packetHandler = new VerifyRandNumPacketHandler(connectManager,mClientRandNum, mAESKey);
    }

}
