/*
 * A single shared client for one price-server connection whose state lives mostly in static fields
 * used by the service, the receive thread and the request code. start launches ClientThread, which
 * calls connect and then sends queued requests every 500 ms. connectServer first tears down any
 * earlier channel, selector and receive thread. It then connects in blocking mode, runs the login
 * handshake, switches to non-blocking mode and starts a ReceiveDataThread on a new selector. When
 * the connection drops, ClientThread connects again until the retry limit is reached.
 */
package com.jalvirex.android.quotation_push;

import android.content.Context;
import android.util.Log;

import com.jalvirex.android.quotation_push.beans.BusinessPackage;
import com.jalvirex.android.quotation_push.utils.PriceProtocolUtil;
import com.jalvirex.android.quotation_push.utils.SubscribePrice;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TcpClient {
    public static final String TAG = "======socket=======";

    private static Context mContext;
    protected Thread mReceiveDataThread;
    /**
     * A concurrent queue, so other threads can add requests while ClientThread polls it.
     */
    public static ConcurrentLinkedQueue<BusinessPackage> sParameterQueue = new ConcurrentLinkedQueue();
    /**
     * Rewritten by isConnect and connect; ClientThread's send loop keeps going only while it is
     * true.
     */
    public static boolean sIsRun = true;
    public static String sServerIp;
    public static int sServerPort;
    private static final String USER_NAME = "demouser";
    private static final String PASSWORD = "YOUR_PASSWORD";
    public static SocketChannel sSocketChannel;
    private static final int SLEEP_SEND_DATA = 500;
    // 单个数据包的最大长度
    private static final int MAX_PACKET_SIZE = 1048576;
    /**
     * Created eagerly; the private constructor makes this the only instance.
     */
    public static TcpClient sTcpClient = new TcpClient();
    public static final int SEND_TIME_OUT = 5000;
    //限制最大重连次数
    public static final int MAX_RECONNECT_TIMES = 50;
    //记录重连的次数。当重连次数高于某一次数时，不再重连服务器
    private int mReconnectCount = 0;

    //读事件
    protected Selector mReadSelector;

    private TcpClient() {
    }

    /**
     * Each call overwrites the shared context, host and port, then returns the same instance.
     */
    public static TcpClient getTcpClient(Context context,String ip,int port) {
        mContext = context;
        sServerIp = ip;
        sServerPort = port;
        return sTcpClient;
    }

    /**
     * socket是否连接
     */
    public static boolean isConnect() {
        // Besides answering, this records the channel's state in sIsRun.
        sIsRun = sSocketChannel.isConnected();
        return sIsRun;
    }

    /**
     * 关闭Socket和接收线程
     */
    protected void close() {
        // Each field is nulled in finally, so it is skipped on later calls even if closing it
        // threw.
        if (sSocketChannel != null) {
            try {
                sSocketChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                sSocketChannel = null;
            }
        }

        if (mReadSelector != null) {
            try {
                mReadSelector.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mReadSelector = null;
            }
        }

        if (mReceiveDataThread != null && mReceiveDataThread.isAlive()) {
            try {
                // Interrupting a thread blocked in select makes the select return, which ends
                // ReceiveDataThread's loop.
                mReceiveDataThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mReceiveDataThread = null;
            }
        }
    }

    public boolean connect() {
        // connectServer sleeps 10 s after each failure. Starting from 0, the check first passes on
        // the 51st failure (51 > 50), so giving up takes at least about 510 seconds.
        while (!connectServer(mContext)) {
            // 超过最大连接次数
            if (mReconnectCount > MAX_RECONNECT_TIMES) {
                sIsRun = false;
                return false;
            }
        }
        sIsRun = true;
        return true;
    }

    /**
     * 连接socket服务器
     *
     * @param context
     */
    public synchronized boolean connectServer(Context context) {
        boolean result = true;

        try {
            // 关闭socket通道及接收线程
            close();

            InetSocketAddress inetSocketAddress = new InetSocketAddress(sServerIp, sServerPort);
            // 获得一个套接字通道
            sSocketChannel = SocketChannel.open();
            mReadSelector = Selector.open();
            // 设置为阻塞模式
            sSocketChannel.configureBlocking(true);

            // In blocking mode a failed connect throws, so any failure ends up in the catch below.
            boolean connected = sSocketChannel.connect(inetSocketAddress);

            if (connected) {
                // 连接未完成或登录失败时按失败处理
                if (!sSocketChannel.finishConnect() || !login()) {
                    throw new IOException("login failed");
                }
                // A channel must be non-blocking before it can be registered with a selector.
                sSocketChannel.configureBlocking(false);

                sSocketChannel.socket().setSoTimeout(SEND_TIME_OUT);

                sSocketChannel.register(mReadSelector, SelectionKey.OP_WRITE);
                //注册读事件
                sSocketChannel.register(mReadSelector, SelectionKey.OP_READ);

                // 启动数据接收线程
                Runnable receiveFieldDataThread = new ReceiveDataThread(mReadSelector, context);
                // Each successful connection gets its own receiver thread, bound to this
                // connection's selector.
                mReceiveDataThread = new Thread(receiveFieldDataThread);
                mReceiveDataThread.start();

                Log.d(TAG, "连接成功!-->[" + inetSocketAddress + "]");
                return result;
            }
        } catch (Throwable e) {
            Log.d(TAG, "======和服务器连接失败=====" + e.toString());
        }

        result = false;
        try {
            // Waits 10 seconds before the caller tries again.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            Log.d(TAG,"InterruptedException===" + e.toString());
        }
        mReconnectCount++;
        return false;
    }

    /**
     * 登录服务器
     */
    public boolean login() {
        // 接收包头
        ByteBuffer headBuffer = ByteBuffer.allocate(10);
        // Handshake: read a 10-byte header and then the server's challenge body. Send a 38-byte
        // login packet built from the challenge, the user name and the password. Then read a reply
        // whose first int must be 0.
        if (PriceProtocolUtil.receiveFixedData(sSocketChannel,headBuffer,10)) {
            // Skips the two magic bytes and a 4-byte field; bytes 6 to 9 hold the body length.
            headBuffer.position(6);
            // receiveFixedData has set the buffer little-endian, like the packets sent out.
            int datalen = headBuffer.getInt();
            if (datalen < 0 || datalen > MAX_PACKET_SIZE) {
                return false;
            }

            headBuffer = ByteBuffer.allocate(datalen);
            if (PriceProtocolUtil.receiveFixedData(sSocketChannel,headBuffer,datalen)) {

                byte[] bytes = headBuffer.array();
                // Decoded with the platform's default charset.
                String serverData = new String(bytes);
                // 服务器返回的标识 + 用户名 + 密码，用于生成密钥
                String code = new StringBuilder(serverData).append(USER_NAME).append(PASSWORD).toString();
                final int totalLen = 38;
                byte[] nameBytes = new byte[20];
                // The name is copied into a fixed 20-byte field; any bytes after it stay zero.
                System.arraycopy(USER_NAME.getBytes(), 0, nameBytes, 0, USER_NAME.length());
                ByteBuffer sendBuffer = ByteBuffer.allocate(totalLen);
                sendBuffer.order(ByteOrder.LITTLE_ENDIAN);
                sendBuffer.put((byte) 'T').put((byte) 'H');
                sendBuffer.putInt(2);
                // The header is 10 bytes, so 28 body bytes follow: 20 for the name and 8 for the
                // key.
                sendBuffer.putInt((totalLen - 10));
                sendBuffer.put(nameBytes);
                sendBuffer.put(PriceProtocolUtil.getCipherKey(code).getBytes());
                // Flipping sets the limit to the 38 bytes written and the position to 0, so the
                // whole packet is sent.
                sendBuffer.flip();
                // The channel is still blocking here, so the write sends the whole packet before
                // the reply is read.
                sendMessage(sendBuffer);
                // 接收服务器返回的数据
                headBuffer = ByteBuffer.allocate(10);
                if (PriceProtocolUtil.receiveFixedData(sSocketChannel,headBuffer,10)) {
                    headBuffer.position(6);
                    datalen = headBuffer.getInt();
                    if (datalen < 0 || datalen > MAX_PACKET_SIZE) {
                        return false;
                    }
                    headBuffer = ByteBuffer.allocate(datalen);
                    if (PriceProtocolUtil.receiveFixedData(sSocketChannel,headBuffer,datalen)) {
                        int resultCode = headBuffer.getInt();
                        // Any non-zero result code is treated as a failed login.
                        if (resultCode == 0) {
                            Log.i(TAG, "服务器返回结果！-->[登录成功]");
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 发送消息
     */
    public void sendMessage(ByteBuffer buffer) {
        try {
            sSocketChannel.write(buffer);
        } catch (IOException e) {
            Log.d(TAG, "TcpClient向服务端发送消息IO异常");
        }

    }

    /**
     * 启动客户端线程
     */
    public void start() {
        try {
            // Each call starts another ClientThread.
            new Thread(new ClientThread()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 客户端线程
     *
     */
    private class ClientThread implements Runnable {

        @Override
        public void run() {
            // 建立连接，连接被对端断开后重连
            try {
                // The outer loop reconnects after the inner send loop exits. When connect returns
                // false because the retry limit was reached, the thread ends.
                while (connect()) {
                    // A null check is needed because close() sets the channel to null.
                    while (sIsRun && sSocketChannel!=null && sSocketChannel.isConnected()) {

                        // 取出消息对象
                        BusinessPackage busPack = sParameterQueue.poll();
                        if (busPack != null) {
                            // 打包成协议格式
                            ByteBuffer sendBuffer = PriceProtocolUtil.packRequest(busPack);

                            // 发送协议数据包
                            try {
                                Log.d(TAG, Thread.currentThread().getName() + "发送请求包,Id: " + busPack.getHead().getMsgType());
                                // A non-blocking write can send only part of the buffer, so it is
                                // repeated until nothing remains.
                                while (sendBuffer.hasRemaining()) {
                                    Log.d(TAG, "=======size=======" + sendBuffer.capacity());
                                    int nRet = sSocketChannel.write(sendBuffer);
                                    if (nRet < 0) {
                                        Log.d(TAG, "发送请求包异常");
                                    }
                                }
                            } catch (Exception e) {
                                Log.d(TAG, Thread.currentThread().getName() + "发送请求包异常：" + e.getMessage());
                                try {
                                    // Queues subscriptions again so they are sent over the
                                    // connection that is rebuilt below.
                                    SubscribePrice.sendSubRequest(SubscribePrice.mList);
                                }  catch (Exception ex) {
                                    Log.d(TAG, "sendSubRequest e" + ex.getMessage());
                                }
                                try {
                                    SubscribePrice.sendSubQQQHRequest(SubscribePrice.mList);
                                }  catch (Exception ex) {
                                    Log.d(TAG, "sendSubQQQHRequest e" + ex.getMessage());
                                }
                                // The result is ignored; the inner loop's condition decides
                                // whether sending resumes.
                                connect();
                            }
                        }

                        // Pauses 500 ms after each poll, so at most about two requests go out per
                        // second.
                        Thread.sleep(SLEEP_SEND_DATA);
                    }
                }
            }catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }
    }
}
