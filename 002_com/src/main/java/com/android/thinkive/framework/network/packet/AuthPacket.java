/*
 * Builds and writes the connection authentication packet: a header of "TH", message type 2 and a
 * fixed body length of 64, then a body of two 32-byte fields holding the account and the password.
 */
package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;

import java.io.OutputStream;

/**
 * 连接认证请求：包头 "TH" + 类型(2) + 包体长度；包体为定长32字节的账号和32字节的密码
 */
public class AuthPacket implements IPacket {
    public static final int MSG_TYPE = 2;
    private String mAccount;
    private String mPwd;

    public AuthPacket(String account, String pwd) {
        // Null becomes an empty string so packingBody never dereferences null; an empty value
        // leaves its 32-byte field all zero bytes.
        mAccount = account == null ? "" : account;
        mPwd = pwd == null ? "" : pwd;
    }

    @Override
    public int getFlowNo() {
        return 0;
    }

    @Override
    public void sendPacket(OutputStream ops) throws Exception {
        ops.write(ArrayUtil.addArray(packingHeader(), packingBody()));
        ops.flush();
    }

    @Override
    public byte[] packingHeader() {
        byte[] header = ArrayUtil.addArray("TH".getBytes(), ByteUtil.intToBytes(MSG_TYPE));
        return ArrayUtil.addArray(header, ByteUtil.intToBytes(64));
    }

    @Override
    public byte[] packingBody() throws Exception {
        byte[] account = new byte[32];
        byte[] pwd = new byte[32];
        // Bytes in the platform default charset are copied into a zero-filled 32-byte field. A
        // 5-byte account fills bytes 0 to 4 and leaves 27 zeros, and anything past 32 bytes is
        // dropped.
        System.arraycopy(mAccount.getBytes(), 0, account, 0, Math.min(32, mAccount.getBytes().length));
        System.arraycopy(mPwd.getBytes(), 0, pwd, 0, Math.min(32, mPwd.getBytes().length));
        return ArrayUtil.addArray(account, pwd);
    }
}
