/*
 * Builds and writes the key-exchange packet. The body is the session AES key encrypted with the
 * server's RSA public key, and the header carries "TH", message type 3 and the body length. The
 * key and public key come from COrderSocketHelper for C_ORDER connections and from
 * TradeSocketHelper for every other type, so buildAESKey on that helper must have run before
 * sending.
 */
package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.network.socket.TradeSocketHelper;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.RSAUtil;

import java.io.OutputStream;
import java.security.PublicKey;

/**
 * AES密钥约定请求：包头 "TH" + 类型(3) + 包体长度；包体为用服务器公钥加密的AES密钥
 */
public class AESPacket implements IPacket {
    public static final int MSG_TYPE = 3;
    private SocketType mSocketType;
    private int mDataLength;

    public AESPacket(SocketType socketType) {
        mSocketType = socketType;
    }

    @Override
    public int getFlowNo() {
        return 0;
    }

    @Override
    public void sendPacket(OutputStream ops) throws Exception {
        // The body is built first because packingBody sets mDataLength, which packingHeader
        // writes; calling packingHeader before any packingBody writes length 0.
        byte[] body = packingBody();
        ops.write(ArrayUtil.addArray(packingHeader(), body));
        ops.flush();
    }

    @Override
    public byte[] packingHeader() {
        byte[] header = ArrayUtil.addArray("TH".getBytes(), ByteUtil.intToBytes(MSG_TYPE));
        return ArrayUtil.addArray(header, ByteUtil.intToBytes(mDataLength));
    }

    @Override
    public byte[] packingBody() throws Exception {
        String aesKey;
        PublicKey publicKey;
        if (mSocketType == SocketType.C_ORDER) {
            aesKey = COrderSocketHelper.getInstance().getAESKey();
            publicKey = COrderSocketHelper.getInstance().getServerPublicKey();
        } else {
            aesKey = TradeSocketHelper.getInstance().getAESKey();
            publicKey = TradeSocketHelper.getInstance().getServerPublicKey();
        }
        byte[] body = RSAUtil.encrypt(publicKey, aesKey.getBytes(), "RSA/ECB/PKCS1Padding");
        // With RSA PKCS#1 padding the ciphertext is as long as the modulus, for example 128 bytes
        // for a 1024-bit key.
        mDataLength = body.length;
        return body;
    }
}
