/*
 * Reads one packet from the connection's input stream in two steps: handlerPacketHeader fills the
 * fixed-size header and records the body length, then handlerPacketBody reads exactly that many
 * bytes for the state's handler. Subclasses supply the handler through getPacketHandler, and most
 * create it in request, so request must run before these reads.
 */
package com.android.thinkive.framework.network.socket.state;

import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.util.ArrayUtil;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class BaseConnectState implements IConnectState {

    IPacketHandler packetHandler;

    int mDataLen;

    /**
     * 不同状态，持有不同的packetHandler,子类集成必需实现方法
     */
    public abstract IPacketHandler getPacketHandler();

    public int handlerPacketHeader(String thHeade, ConnectManager connectManager) throws Exception {
        this.packetHandler = getPacketHandler();
        int len = packetHandler.returnHeaderLength();

        InputStream in = connectManager.getInputStream();

        byte[] buff = new byte[len];
        ByteBuffer byteBuffer = ByteBuffer.allocate(len);
        int allReadLen = 0;
        int readLen;
        // Each read asks only for the bytes still missing, so it never overruns: with a 16-byte
        // header, a 10-byte read leaves a 6-byte buffer for the next read.
        while ((readLen = in.read(buff)) != -1) {
            byte[] temp = ArrayUtil.cutArray(buff, 0, readLen);
            byteBuffer.put(temp);
            allReadLen += readLen;
            if (allReadLen == len) {
                break;
            }
            buff = new byte[len - allReadLen];
        }
        // 流已结束，不解析包头
        if (readLen == -1) {
            return readLen;
        }

        packetHandler.parseHeaderData(byteBuffer.array());
        this.mDataLen = packetHandler.returnDataLength();
        // Returns the byte count of the last read, not the total header length.
        return readLen;
    }

    public int handlerPacketBody(ConnectManager connectManager) throws Exception {
        this.packetHandler = getPacketHandler();

        // A zero or negative length is an error here, whereas ConnectSuccessState reports an empty
        // response instead.
        if (mDataLen <= 0) {
            throw new Exception("数据包包体长度为0!");
        }

        byte[] buff = new byte[mDataLen];

        ByteBuffer byteBuffer = ByteBuffer.allocate(mDataLen);

        int len = 0;
        int allReadLen = 0;

        while ((len = connectManager.getInputStream().read(buff)) != -1) {
            byte[] temp = ArrayUtil.cutArray(buff, 0, len);
            byteBuffer.put(temp);
            allReadLen += len;

            if (allReadLen == mDataLen) {
                ((Buffer) byteBuffer).flip();
                // The buffer is flipped first so the handler reads from position 0 up to the body
                // length.
                packetHandler.parseBodyData(byteBuffer, null);
                break;
            }

            buff = new byte[mDataLen - allReadLen];
        }
        // Returns -1 if the stream ends before the body is complete, in which case nothing is
        // parsed.
        return len;
    }
}
