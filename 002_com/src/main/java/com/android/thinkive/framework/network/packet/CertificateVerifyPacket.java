/*
 * Builds the first handshake packet of a socket connection. The body is the client certificate
 * read from assets, followed by a fresh 32-digit random string, RSA-encrypted with the public key
 * of the server certificate; a short "TH" header goes in front of it. sendPacket packs the body
 * before the header, because packingBody sets mOrigDataLen and mDataLength, which the header
 * writes. Called the other way round, the first send would carry zero lengths. The random string
 * stays in mClientRandNum for later use, and each packingBody call replaces it.
 */
package com.android.thinkive.framework.network.packet;

import android.content.Context;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.RSAUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Random;

/**
 * @Function:
 * <pre>
 *      用来发送socket连接，第一次验证证书时的请求包的包装类
 *          组包，发包
 * </pre>
 */
public class CertificateVerifyPacket implements IPacket {
    /**
     * Used only to open certificate files from the app's assets.
     */
    private Context mContext;

    /**
     * 第一次交易函数中一般用不到流水号，省略即可
     */
    int mOrigDataLen;//int(4)	，源数据长度，服务器用来指定接收多少字节
    /**
     * Set by packingBody to the length of the RSA output, which differs from mOrigDataLen because
     * RSA with PKCS#1 padding outputs whole modulus-sized blocks.
     */
    int mDataLength;//int(4) ，数据长度，服务器用来指定接收多少字节
    String mClientRandNum;//不参与协议报文组成 即参与证书验证 又参与后期加密过程

    public CertificateVerifyPacket(Context context) {
        mContext = context;
    }

    /**
     * Returns null until packingBody has run.
     */
    public String getClientRandNum() {
        return mClientRandNum;
    }

    @Override
    public void sendPacket(OutputStream ops) throws Exception {
        // 包体先组装，包头中的长度字段依赖包体
        byte[] bodyBytes = packingBody();
        byte[] headerBytes = packingHeader();
        byte[] requestPacket = ArrayUtil.addArray(headerBytes, bodyBytes);
        Log.d("send request packet  length = " + requestPacket.length + " oriDatalength = " + mOrigDataLen + " dataLen = " + mDataLength);
        ops.write(requestPacket);
        ops.flush();
    }

    @Override
    public int getFlowNo() {
        // The handshake carries no flow number, so this always reports 0.
        return 0;
    }

    @Override
    public byte[] packingHeader() {
        byte[] head = "TH".getBytes();
        // Protocol version field with the fixed value 4.
        byte[] KJVV = ByteUtil.intToBytes(0x04);
        byte[] sDataLen = ByteUtil.intToBytes(mOrigDataLen);//源数据长度
        byte[] dataLen = ByteUtil.intToBytes(mDataLength);//加密后的源数据长度

        byte[] headerBytes = head;
        headerBytes = ArrayUtil.addArray(headerBytes, KJVV);
        headerBytes = ArrayUtil.addArray(headerBytes, sDataLen);
        headerBytes = ArrayUtil.addArray(headerBytes, dataLen);

        // The header is "TH" followed by three int fields, and carries no flow number or message
        // type.
        return headerBytes;
    }

    @Override
    public byte[] packingBody() throws Exception {
        // The certificate file names come from the system config keys "clientCer" and "serverCer".
        String clientCerName = ConfigManager.getInstance().getSystemConfigValue("clientCer");
        Log.d("clientCer = " + clientCerName);
        byte[] certificateData = getCerBytes(clientCerName);
        mClientRandNum = get32UUID();
        byte[] randData = mClientRandNum.getBytes();
        // Plaintext is the certificate bytes followed by 32 ASCII digits; for example, a 900-byte
        // certificate gives 932 bytes, which becomes mOrigDataLen.
        byte[] clientBytes = ArrayUtil.addArray(certificateData, randData);
        mOrigDataLen = clientBytes.length;
        String serverCerName = ConfigManager.getInstance().getSystemConfigValue("serverCer");
        Log.d("serverCer = " + serverCerName);
        PublicKey publicKey = getPubKeyByCer(serverCerName);
        Log.e("certificateData len = " + certificateData.length + " randData = " + randData.length + " clientBytes len = " + clientBytes.length);
        // RSA in ECB mode with PKCS#1 padding, using the server key, so only the holder of the
        // server's private key can read the certificate and random string.
        byte[] bodyBytes = RSAUtil.encrypt(publicKey, clientBytes, "RSA/ECB/PKCS1Padding");
        mDataLength = bodyBytes.length;
        return bodyBytes;
    }

    // 从assets中拿到.cer字节流
    private byte[] getCerBytes(String fileName) throws Exception {
        // Throws if the named asset does not exist, which aborts packingBody before any lengths
        // are set.
        InputStream inputStream = mContext.getAssets().open(fileName);
        ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len = -1;
        // Copies the stream in 1 KB chunks until read returns -1, so certificates of any size are
        // read whole.
        while ((len = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        inputStream.close();
        baos.close();
        return baos.toByteArray();
    }

    /**
     * Produces 32 decimal digits, each drawn with SecureRandom.nextInt(10), so leading zeros are
     * kept and there are 10^32 possible values.
     */
    private String get32UUID() {
        StringBuffer sb = new StringBuffer();
        Random random = new SecureRandom();
        for (int i = 0; i < 32; ++i) {
            int tmp = random.nextInt(10);
            sb.append(tmp);
        }
        return sb.toString();
    }

    public PublicKey getPubKeyByCer(String certificateFileName) throws Exception {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        InputStream inputStream = mContext.getAssets().open(certificateFileName);
        // Parses the asset as an X.509 certificate and returns only its public key; a malformed
        // file throws CertificateException.
        Certificate certificate = certificateFactory.generateCertificate(inputStream);
        inputStream.close();
        return certificate.getPublicKey();
    }

}
