/*
 * Connection state that sends a certificate verification packet built from the Android Context,
 * then prepares a handler that checks the server's reply using the client random number that
 * packet generated.
 */
package com.android.thinkive.framework.network.socket.state;

import android.content.Context;

import com.android.thinkive.framework.network.packet.CertificateVerifyPacket;
import com.android.thinkive.framework.network.packet.handler.CertificateVerifyPacketHandler;
import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;

public class VerifyCertificateState extends BaseConnectState {

    Context mContext;

    //向服务器端发送的客户端随机数
    String mClientRandNum;

    CertificateVerifyPacketHandler packetHandler;

    public VerifyCertificateState(Context context) {
        this.mContext = context;
    }

    @Override
    public IPacketHandler getPacketHandler() {
        return packetHandler;
    }

    @Override
    public void request(ConnectManager connectManager) throws Exception{

        CertificateVerifyPacket certificateVerifyPacket = new CertificateVerifyPacket(mContext);
        certificateVerifyPacket.sendPacket(connectManager.getOutputStream());

        // Read after sending because the handler needs this value; getPacketHandler returns null
        // until this method has finished.
        this.mClientRandNum = certificateVerifyPacket.getClientRandNum();

        //证书校验 响应解析包
        packetHandler = new CertificateVerifyPacketHandler(mContext, mClientRandNum, connectManager);

    }

}
