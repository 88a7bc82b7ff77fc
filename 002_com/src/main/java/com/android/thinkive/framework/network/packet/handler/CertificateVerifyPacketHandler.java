/*
 * Handles the server's certificate message during the handshake. The 12-byte header gives a
 * message type, the plaintext length and the encrypted body length. The body is RSA-decrypted with
 * a private key that is loaded once from an asset named in system config and then kept in a static
 * field shared by all instances. The first origDataLen - 32 bytes of the plaintext are the server
 * certificate, whose MD5 must match that of the local certificate asset. The last 32 bytes are the
 * server's random string. On a match, the connection moves to VerifyRandNumState with both random
 * strings and that state's request runs; otherwise it throws.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.content.Context;
import android.util.Base64;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.state.VerifyRandNumState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.RSAUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class CertificateVerifyPacketHandler implements IPacketHandler {

    OutputStream outputStream;
    ConnectManager connectManager;

    int origDataLen;
    int dataLen;

    /**
     * Client random string, passed on together with the server's to VerifyRandNumState.
     */
    String mLocalRandNum;
    Context mContext;

    /**
     * Base64 key text without the armour lines; it stays null until the first body arrives and is
     * then reused by every instance.
     */
    private static String PRIVATE_KEY = null;

    public CertificateVerifyPacketHandler(Context context, String localRandNum,
                                          ConnectManager mConnectManager) {
        this.mContext = context;
        this.mLocalRandNum = localRandNum;
        this.connectManager = mConnectManager;
        this.outputStream = mConnectManager.getOutputStream();
    }

    @Override
    public int returnHeaderLength() {
        return 12;
    }

    @Override
    public int returnDataLength() {
        return dataLen;
    }

    @Override
    public void parseHeaderData(byte[] headerData) {
        int msgType = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 0, 4));
        // origDataLen is used to slice the decrypted payload, while dataLen is the number of
        // encrypted bytes to read from the socket.
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 4, 8));
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 8, 12));
        Log.e("msgType = " + msgType +
                " origDataLen = " + origDataLen + " dataLen = " + dataLen);
    }

    @Override
    public void parseBodyData(ByteBuffer bodyData, SocketRequestBean packet) throws Exception {
        final byte[] body = new byte[dataLen];
        bodyData.get(body);
        if (PRIVATE_KEY == null){
            String privateKey = ConfigManager.getInstance().getSystemConfigValue(
                    "privateKey");
            Log.d("privateKey = " + privateKey);
            setPrivateKey(privateKey);
        }
        //解密
        byte[] privateKeyByte = Base64.decode(PRIVATE_KEY, Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
                privateKeyByte);
        KeyFactory keyFactory;
        keyFactory = KeyFactory.getInstance("RSA");
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyFactory
                .generatePrivate(keySpec);

        // The padding scheme has to match the one the server encrypted with.
        byte[] unEncryData = RSAUtil.decrypt(rsaPrivateKey, body,
                "RSA/ECB/PKCS1Padding");
        //校验证书
        Log.e("unEncryData len = " + unEncryData.length);
        // With origDataLen 1056, bytes 0..1023 are the certificate and 1024..1055 are the 32-byte
        // random string.
        byte[] remoteServerCerBytes = ArrayUtil.cutArray(unEncryData, 0, origDataLen - 32);
        String localServerCerMd5 = EncryptUtil
                .encryptToMD5(getCerBytes(ConfigManager.getInstance().getSystemConfigValue(
                        "serverCer")));
        String remoteServerCerMd5 = EncryptUtil.encryptToMD5(remoteServerCerBytes);

        //服务器随机数
        byte[] randomNumByte = ArrayUtil.cutArray(unEncryData, origDataLen - 32, origDataLen);
        String serverRandStr = new String(randomNumByte, "utf-8");
        Log.e("localServerCerMd5 = " + localServerCerMd5);
        Log.e("remoteServerCerMd5 = " + remoteServerCerMd5);
        Log.e("serverRandStr = " + serverRandStr);

        if (!localServerCerMd5.equals(remoteServerCerMd5)) {
            throw new Exception("证书校验失败!");
        }
        VerifyRandNumState verifyRandNumState = new VerifyRandNumState(mLocalRandNum,
                serverRandStr);
        connectManager.setState(verifyRandNumState);
        verifyRandNumState.request(connectManager);
    }

    private void setPrivateKey(String res) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Reads the key asset line by line and drops lines starting with "--", such as the PEM
        // BEGIN and END markers. The remaining lines are joined with newlines, and the final
        // newline is trimmed off.
        InputStream resAsStream = mContext.getAssets().open(res);
        BufferedReader reader = new BufferedReader(new InputStreamReader(resAsStream));
        String line;
        while ((line = reader.readLine()) != null) {
            if (!line.startsWith("--")) {
                sb.append(line).append('\n');
            }
        }
        resAsStream.close();
        reader.close();
        PRIVATE_KEY = sb.toString().substring(0, sb.toString().length() - 1);
    }

    private byte[] getCerBytes(String res) throws Exception {
        // Loads the whole certificate asset into memory in 1 KB chunks so its MD5 can be compared
        // with the received certificate's.
        InputStream inputStream = mContext.getAssets().open(res);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, length);
        }
        inputStream.close();
        baos.close();
        return baos.toByteArray();
    }

}
