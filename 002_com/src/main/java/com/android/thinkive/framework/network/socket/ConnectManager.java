/*
 * Owns one long-lived socket per SocketType. addRequest numbers and queues a request and starts
 * the first connect. connect opens the socket, installs the first handshake state and a read
 * thread, then waits up to 10 seconds for setIsAuthed(true). The read thread hands each packet to
 * the current IConnectState, which states and reply handlers replace as the handshake moves on.
 * Requests sent by the request thread stay in mRequests under their sequence until a reply's flow
 * number finds them; on failure onDisconnect requeues them and reconnection starts.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.packet.IPacket;
import com.android.thinkive.framework.network.socket.state.BuildSessionState;
import com.android.thinkive.framework.network.socket.state.IConnectState;
import com.android.thinkive.framework.network.socket.state.VerifyCertificateState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一种socket类型的长连接：建立连接后按状态(会话、认证、AES约定或证书、随机数校验)握手，
 * 成功后发送排队的请求并按流水号把应答交回请求方；断线后重连
 */
public class ConnectManager {
    /**
     * One manager per SocketType, created on demand inside the synchronized getInstance.
     */
    private static final HashMap<SocketType, ConnectManager> sInstances = new HashMap<SocketType, ConnectManager>();
    /** 心跳间隔，毫秒 */
    private static final int HEART_INTERVAL = 20 * 1000;
    /** 等待握手完成的时间，毫秒 */
    private static final int AUTH_TIMEOUT = 10 * 1000;

    private final SocketType mSocketType;
    /**
     * Flow numbers start at 1 for the first request, and each later request gets the next integer.
     */
    private final AtomicInteger mSequence = new AtomicInteger(0);
    /**
     * Requests already written and not yet answered, keyed by sequence.
     */
    private final ConcurrentHashMap<Integer, SocketRequestBean> mRequests = new ConcurrentHashMap<Integer, SocketRequestBean>();
    private final LinkedBlockingQueue<SocketRequestBean> mQueue = new LinkedBlockingQueue<SocketRequestBean>();

    private Socket mSocket;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    /**
     * Read fresh for each packet by the read thread, so a state change takes effect from the next
     * packet.
     */
    private volatile IConnectState mState;
    /**
     * Paired with notifyAll in setIsAuthed and onDisconnect to end the wait inside connect.
     */
    private volatile boolean mIsAuthed;
    private int mSessionId;
    private String mServerIp;
    private int mPort;
    private Thread mHeartThread;
    private Thread mRequestThread;
    private ReconnectionThread mReconnectionThread;

    private ConnectManager(SocketType socketType) {
        mSocketType = socketType;
    }

    public static synchronized ConnectManager getInstance(SocketType socketType) {
        ConnectManager manager = sInstances.get(socketType);
        if (manager == null) {
            manager = new ConnectManager(socketType);
            sInstances.put(socketType, manager);
        }
        return manager;
    }

    public SocketType getSocketType() {
        return mSocketType;
    }

    public InputStream getInputStream() {
        return mInputStream;
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    public void setState(IConnectState state) {
        mState = state;
    }

    public boolean isAuthed() {
        return mIsAuthed;
    }

    public synchronized void setIsAuthed(boolean isAuthed) {
        mIsAuthed = isAuthed;
        notifyAll();
    }

    public int getSessionId() {
        return mSessionId;
    }

    public void setSessionId(int sessionId) {
        mSessionId = sessionId;
    }

    public String getAuthAccount() {
        return ConfigManager.getInstance().getSystemConfigValue("SOCKET_AUTH_ACCOUNT");
    }

    public String getAuthPwd() {
        return ConfigManager.getInstance().getSystemConfigValue("SOCKET_AUTH_PWD");
    }

    /**
     * 请求排队，连接未建立时先按配置地址(ip:port)连接
     */
    public void addRequest(SocketRequestBean requestBean, String address) {
        // The sequence is set before queuing so it is in place when the request thread files the
        // request in mRequests.
        requestBean.setSequence(mSequence.incrementAndGet());
        mQueue.offer(requestBean);
        synchronized (this) {
            // A non-null mServerIp means a first connect was already started, so only the first
            // address given is used and later calls just queue.
            if (mSocket == null && mServerIp == null) {
                // Split at the last colon: "host:8080" gives ip "host" and port 8080.
                int index = address.lastIndexOf(':');
                mServerIp = address.substring(0, index);
                mPort = Integer.parseInt(address.substring(index + 1));
                final String ip = mServerIp;
                final int port = mPort;
                new Thread() {
                    @Override
                    public void run() {
                        // connect returns when authenticated, when the socket is replaced, or
                        // after 10 seconds; if not authenticated, reconnection takes over.
                        connect(ip, port);
                        if (!isAuthed()) {
                            startReconnection();
                        }
                    }
                }.start();
            }
        }
    }

    /** 未在重连时开始重连 */
    private synchronized void startReconnection() {
        // Keeps at most one live reconnection thread.
        if (mReconnectionThread == null || !mReconnectionThread.isAlive()) {
            mReconnectionThread = new ReconnectionThread(this, mServerIp, mPort);
            mReconnectionThread.start();
        }
    }

    public SocketRequestBean getRequest(int flowNo) {
        return mRequests.get(flowNo);
    }

    public void removeRequest(int flowNo) {
        mRequests.remove(flowNo);
    }

    /**
     * 建立连接并等待握手完成
     */
    public void connect(String serverIp, int port) {
        try {
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(serverIp, port), AUTH_TIMEOUT);
            synchronized (this) {
                mSocket = socket;
                mInputStream = socket.getInputStream();
                mOutputStream = socket.getOutputStream();
                // Cleared for the new socket so the wait below needs a fresh authentication.
                mIsAuthed = false;
            }
            // T_TRADE and TK_SOCKET start with certificate verification and send its first request
            // now; the other types send nothing here and start in the session state.
            if (mSocketType == SocketType.T_TRADE || mSocketType == SocketType.TK_SOCKET) {
                VerifyCertificateState state = new VerifyCertificateState(ThinkiveInitializer.getInstance().getContext());
                mState = state;
                state.request(this);
            } else {
                mState = new BuildSessionState(this);
            }
            // The state is installed before the read thread starts so the first packet always
            // finds one.
            startReadThread(socket);
            synchronized (this) {
                long end = System.currentTimeMillis() + AUTH_TIMEOUT;
                while (!mIsAuthed && mSocket == socket && System.currentTimeMillis() < end) {
                    // wait(0) would wait without limit, so the remaining time is kept at least 1
                    // ms.
                    wait(Math.max(1, end - System.currentTimeMillis()));
                }
            }
        } catch (Exception e) {
            Log.e("socket connect " + serverIp + ":" + port + " failed", e);
        }
    }

    private void startReadThread(final Socket socket) {
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = socket.getInputStream();
                    while (true) {
                        // Each packet starts with a 2-byte flag; the inner loop repeats because a
                        // read can return fewer bytes than asked.
                        byte[] flag = new byte[2];
                        int read = 0;
                        while (read < 2) {
                            int len = in.read(flag, read, 2 - read);
                            if (len == -1) {
                                throw new SocketException("连接已被服务器关闭", SocketException.ExceptionType.NETWORK);
                            }
                            read += len;
                        }
                        // A local copy keeps header and body with the same state, even if handling
                        // the packet switches mState.
                        IConnectState state = mState;
                        if (state.handlerPacketHeader(new String(flag), ConnectManager.this) == -1) {
                            throw new SocketException("连接已被服务器关闭", SocketException.ExceptionType.NETWORK);
                        }
                        state.handlerPacketBody(ConnectManager.this);
                    }
                } catch (Exception e) {
                    Log.e("socket " + mSocketType + " read stopped: " + e.getMessage());
                    // Any read or handling failure ends this thread and tears down only the socket
                    // it was reading.
                    onDisconnect(socket);
                }
            }
        }.start();
    }

    /**
     * 断线：关闭连接，未认证前持续重连
     */
    private void onDisconnect(Socket socket) {
        synchronized (this) {
            // A stale socket is ignored, so a late failure on an old connection never tears down
            // its replacement, and a second call for the same socket does nothing.
            if (mSocket != socket) {
                return;
            }
            try {
                socket.close();
            } catch (Exception ignored) {
            }
            mSocket = null;
            mIsAuthed = false;
            // Wakes connect so it stops waiting for authentication.
            notifyAll();
            if (mHeartThread != null) {
                mHeartThread.interrupt();
            }
            if (mRequestThread != null) {
                mRequestThread.interrupt();
            }
            // 已发出未应答的请求重新排队
            mQueue.addAll(mRequests.values());
            // Requeued requests keep their sequence numbers, so when they are resent the replies
            // still find them.
            mRequests.clear();
            // Reconnects only once addRequest has set an address.
            if (mServerIp != null) {
                startReconnection();
            }
        }
    }

    /** 断开连接（之后自动重连） */
    public void disconnect() {
        // A snapshot, so the null check and the call use the same socket.
        Socket socket = mSocket;
        if (socket != null) {
            onDisconnect(socket);
        }
    }

    public void buildHeartThread() {
        // Captures the current socket, so this must be called once mSocket and mOutputStream
        // belong to the live connection; the loop stops when the socket changes or the thread is
        // interrupted.
        final Socket socket = mSocket;
        mHeartThread = new Thread() {
            @Override
            public void run() {
                // The heartbeat is "TH" followed by zero bytes, 12 for T_TRADE and TK_SOCKET and 8
                // for the others, sent every 20 seconds.
                int len = (mSocketType == SocketType.T_TRADE || mSocketType == SocketType.TK_SOCKET) ? 12 : 8;
                byte[] heart = ArrayUtil.addArray("TH".getBytes(), new byte[len]);
                try {
                    while (!isInterrupted() && mSocket == socket) {
                        Thread.sleep(HEART_INTERVAL);
                        // Locking the stream keeps a heartbeat from interleaving with a request
                        // packet written by the request thread.
                        synchronized (mOutputStream) {
                            mOutputStream.write(heart);
                            mOutputStream.flush();
                        }
                    }
                } catch (Exception e) {
                    Log.d("heart thread stopped");
                }
            }
        };
        mHeartThread.start();
    }

    public void buildRequestThread() {
        final Socket socket = mSocket;
        final OutputStream out = mOutputStream;
        mRequestThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted() && mSocket == socket) {
                        SocketRequestBean bean = mQueue.take();
                        // Recorded before sending so a reply that arrives at once can find the
                        // request; if sending fails, onDisconnect puts it back in the queue.
                        mRequests.put(bean.getSequence(), bean);
                        IPacket packet = RequestPacketFactory.createRequestPacket(bean);
                        synchronized (out) {
                            packet.sendPacket(out);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt from onDisconnect ends take() here and stops the thread without
                    // a second disconnect.
                    Log.d("request thread stopped");
                } catch (Exception e) {
                    Log.e("send request failed", e);
                    onDisconnect(socket);
                }
            }
        };
        mRequestThread.start();
    }

}
