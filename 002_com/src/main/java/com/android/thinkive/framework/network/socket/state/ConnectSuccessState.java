/*
 * Handles traffic once the connection is established: request starts the heartbeat and request
 * threads, then each incoming packet is read as a header followed by a body. Packets tagged "TH"
 * are heartbeats, read at a fixed size and dropped. Other packets get a new handler from
 * PacketHandlerFactory, and their body is matched by flow number to a pending SocketRequestBean
 * and parsed on the ThreadManager pool.
 */
package com.android.thinkive.framework.network.socket.state;

import com.android.thinkive.framework.ThreadManager;
import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.packet.handler.ResponsePacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.PacketHandlerFactory;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.Log;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ConnectSuccessState extends BaseConnectState {

    ResponsePacketHandler packetHandler;

    ConnectManager connectManager;

    /**
     * Set by handlerPacketHeader and read by handlerPacketBody, which skips all work when it is
     * true.
     */
    boolean isHeartPacket;

    public ConnectSuccessState(ConnectManager connectManager) {
        super();
        this.connectManager = connectManager;
    }

    @Override
    public void request(ConnectManager connectManager) throws Exception {
        connectManager.buildHeartThread();
        connectManager.buildRequestThread();
    }

    @Override
    public int handlerPacketHeader(String thHeade, ConnectManager connectManager) throws Exception {

        InputStream in = connectManager.getInputStream();

        byte[] buff;
        // Heartbeat size depends on the socket type: 12 bytes for T_TRADE and TK_SOCKET, 8 bytes
        // for the rest.
        if (connectManager.getSocketType() == SocketType.T_TRADE || connectManager.getSocketType() == SocketType.TK_SOCKET) {
            //s_trade分线心跳的位数是12
            buff = new byte[12];
        } else {
            buff = new byte[8];
        }

        int len, allLen = 0;

        if (thHeade.equals("TH")) {
            len = buff.length;
            //收到心跳包，读完后不处理
            while (true) {
                int readLen = in.read(buff);
                allLen += readLen;
                if (readLen == -1) {
                    return readLen;
                }

                if (allLen == len) {
                    Log.d("read thHeader len = " + readLen + " 接收到服务端响应的心跳包，不处理!");
                    isHeartPacket = true;
                    return readLen;
                }
                buff = new byte[len - allLen];
            }
        }
        isHeartPacket = false;
        // A new handler is made for each packet, so header fields such as flow number and response
        // code belong to this packet only.
        packetHandler = PacketHandlerFactory.createPacketHandler(connectManager.getSocketType());
        len = packetHandler.returnHeaderLength();

        //开始读
        byte[] buffCache = new byte[len];
        ByteBuffer byteBuffer = ByteBuffer.allocate(len);
        int readLen;
        while ((readLen = in.read(buffCache)) != -1) {
            byte[] temp = ArrayUtil.cutArray(buffCache, 0, readLen);
            byteBuffer.put(temp);
            allLen += readLen;
            if (allLen == len) {
                packetHandler.parseHeaderData(byteBuffer.array());
                mDataLen = packetHandler.returnDataLength();
                break;
            }
            buffCache = new byte[len - allLen];
        }
        // If the stream ends before the header is complete, -1 is returned and mDataLen keeps its
        // previous value.
        return readLen;
    }

    @Override
    public int handlerPacketBody(ConnectManager connectManager) throws Exception {
        int len = 0;
        if (!isHeartPacket) {
            int responseCode = packetHandler.getResponseCode();
            //业务包匹配的流水
            int flowNo = packetHandler.getFlowNo();

            SocketRequestBean socketRequestBean = null;
            // The bean for this flow number is passed to either the parser or the callback,
            // whichever one runs.
            socketRequestBean = connectManager.getRequest(flowNo);//根据流水号取出请求包中的无法回调

            // With a zero-length body nothing is read, and the else branch just fires the callback
            // with null data so the caller still learns the response code.
            if (mDataLen > 0) {
                //请求到正常的body 长度
                byte[] buff = new byte[mDataLen];

                ByteBuffer byteBuffer = ByteBuffer.allocate(mDataLen);
                // Little-endian, so multi-byte values that the handler reads from the body use
                // that byte order, unlike the default big-endian buffer in BaseConnectState.
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);

                // 每次拼装到内存中的数据
                int allReadLen = 0;
                int times = 0;

                while ((len = connectManager.getInputStream().read(buff)) != -1) {
                    //缓存数据到内存 【每times次循环缓存】
                    byte[] temp = ArrayUtil.cutArray(buff, 0, len);
                    byteBuffer.put(temp);
                    allReadLen += len;
                    times++;
                    // For example, a 100-byte body arriving as 60 and then 40 bytes completes on
                    // the second read, which asks only for the 40 missing bytes.
                    if (allReadLen == mDataLen) {
                        ((Buffer) byteBuffer).flip();
                        //直接把byteBuffer返回给业务
                        parseContent(packetHandler, byteBuffer, socketRequestBean, responseCode);
                        break;
                    }
                    buff = new byte[mDataLen - allReadLen];
                }
            } else {
                // 不需要解析 因为长度为0 所以给bandler回调code状态，让UI知道请求有回应了
                packetHandler.responseCallBack(socketRequestBean, null, responseCode);
            }
            // The request is removed for every non-heartbeat packet, even if the stream ended
            // mid-body; pool parsing may still run afterwards because it holds its own reference
            // to the bean.
            connectManager.removeRequest(flowNo);
        }
        return len;
    }

    /**
     * Parses on a pool thread so the socket read loop is not held up; if parsing throws, the
     * callback still fires with null data and the response code.
     */
    private void parseContent(final ResponsePacketHandler packetHandler, final ByteBuffer bodyBuffer, final SocketRequestBean socketRequestBean, final int responseCode) {
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    packetHandler.parseBodyData(bodyBuffer, socketRequestBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    //bandler回调code状态，让UI知道请求有回应了
                    packetHandler.responseCallBack(socketRequestBean, null, responseCode);
                }
            }
        });

    }

    @Override
    public IPacketHandler getPacketHandler() {
        return packetHandler;
    }

}
