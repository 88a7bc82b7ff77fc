/*
 * Runs on the thread that TcpClient starts after each successful connection. It waits on the
 * selector for read readiness and appends the bytes it reads to a byte array attached to the
 * selection key. It then cuts that array into packets with a 10-byte header starting 'T','H',
 * whose data length comes from PriceProtocolUtil.packHeadBuffer. Each complete packet goes to
 * WorkProxy, and any leftover bytes stay attached for the next read. At end of stream the channel
 * is closed and subscription requests are queued again; any exception ends the thread.
 */
package com.jalvirex.android.quotation_push;

import android.content.Context;
import android.util.Log;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.compatible.CallBack;
import com.android.thinkive.framework.compatible.TaskScheduler;
import com.jalvirex.android.quotation_push.beans.BusinessPackHead;
import com.jalvirex.android.quotation_push.utils.PriceProtocolUtil;
import com.jalvirex.android.quotation_push.utils.SubscribePrice;
import com.jalvirex.android.quotation_push.workers.WorkProxy;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Set;

/**
 * <pre>
 * @ClassName: ReceiveDataThread
 * @Description: 接收服务器数据线程，接收服务器返回的数据，并交给相应处理类进行处理
 * </pre>
 */
public class ReceiveDataThread implements Runnable {
    public static final String TAG = "======socket=======";
    private Selector mSelector;
    private Context mContext;

    // 单个数据包的最大长度
    protected int MAX_PACKET_SIZE = 1048576;
    /**
     * Each read pulls at most 4096 bytes, so a larger packet is built up over several reads in the
     * key's attachment.
     */
    private int BUFFER_SIZE = 4096;

    public ReceiveDataThread(Selector selector, Context context) {
        mContext = context;
        mSelector = selector;
    }

    @Override
    public void run() {
        doNioReceive();
    }

    /**
     * 获取TaskScheduler
     *
     * @return TaskScheduler
     */
    private TaskScheduler getTaskScheduler() {
        return CoreApplication.getInstance().getScheduler();
    }

    /**
     * 启动新线程运行任务
     *
     * @param schedulerCallBack 回调
     */
    public void startTask(CallBack.SchedulerCallBack schedulerCallBack) {
        getTaskScheduler().start(schedulerCallBack);
    }

    private void reconnect() {
        if (TcpClient.sTcpClient.connect()) {
            run();
        }
    }

    /**
     * 异步接收流
     */
    public void doNioReceive() {
        try {
            // Checked only once, before the loop. After that the loop lasts as long as select
            // reports ready keys; a select that returns 0, for example after a wakeup or an
            // interrupt, ends the thread.
            boolean isConnect = TcpClient.isConnect();
            while (isConnect && mSelector.select() > 0) {
                Set<SelectionKey> selectedKeySet = mSelector.selectedKeys();
                // One read buffer is shared by every key handled in this select round and is
                // cleared before each read.
                ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
                Iterator<SelectionKey> it = selectedKeySet.iterator();
                while (it.hasNext()) {
                    SelectionKey key = it.next();
                    // Only read readiness is handled; any other ready key is simply removed from
                    // the selected set below.
                    if ((key.readyOps() & SelectionKey.OP_READ) == SelectionKey.OP_READ) {
                        // 有数据可读
                        SocketChannel socketChannel = (SocketChannel) key.channel();
                        buffer.clear();
                        int lenNum = socketChannel.read(buffer);
                        // A return of -1 means the peer closed the stream.
                        if (lenNum == -1) {
                            Log.d(TAG, "已达到流的末尾");
                            key.cancel();
                            socketChannel.close();
                            // 发送线程见连接断开后重连，再发出这里排队的订阅
                            SubscribePrice.sendSubRequest(SubscribePrice.mList);
                            // Ends this thread; connectServer starts a fresh receiver after the
                            // next connection.
                            return;
                        } else if (lenNum < 0) {
                            Log.d(TAG, "读数据结束");
                            break;
                        }
                        // 从缓存中提取附加数据
                        byte[] buf = (byte[]) key.attachment();
                        if (buf == null) {
                            buf = new byte[0];
                        }
                        // 扩展缓存数组大小
                        buf = grow(buf, lenNum);
                        // 将新读取的内容追加到缓存数组尾部
                        System.arraycopy(buffer.array(), 0, buf,
                                buf.length - lenNum, lenNum);
                        buffer.clear();
                        //设置缓存数组
                        key.attach(buf);
                        // 数据包解析
                        while (true) {
                            // 取出attachment
                            buf = (byte[]) key.attachment();
                            // 如果缓存数组长度足够包头标识
                            if (buf.length >= 2) {
                                ByteBuffer headBuffer = ByteBuffer.wrap(buf, 0,
                                        2);
                                headBuffer
                                        .order(ByteOrder.LITTLE_ENDIAN);

                                byte[] head = new byte[2];
                                headBuffer.get(head);

                                // If the first two bytes are not 'T','H', nothing is consumed; the
                                // loop breaks and the bytes stay at the front of the attachment.
                                if (head[0] == (byte) ('T') && head[1] == (byte) ('H')) {
                                    headBuffer.clear();
                                    // 包头长度为10，如果缓存数组长度足够包头
                                    if (buf.length >= 10) {
                                        headBuffer = ByteBuffer.wrap(buf, 0, 10);
                                        headBuffer.order(ByteOrder.LITTLE_ENDIAN);

                                        // 解析包头
                                        BusinessPackHead packHead = PriceProtocolUtil.packHeadBuffer(headBuffer);
                                        // 数据长度
                                        int dataLen = packHead.getDataLen();
                                        // Example: dataLen 50 gives packLen 60. With 75 bytes
                                        // buffered, one 60-byte packet is processed, 15 bytes
                                        // remain and the loop tries again; with only 40 bytes
                                        // buffered, it waits.
                                        if (dataLen >= 0 && dataLen <= MAX_PACKET_SIZE) {
                                            int packLen = dataLen + 10;
                                            // 如果缓存中的数据足够包体
                                            if (buf.length >= packLen) {
                                                // 开始数据包解析
                                                byte[] packData = new byte[packLen];
                                                System.arraycopy(buf, 0, packData, 0, packData.length);
                                                // The body view starts at offset 10 and spans
                                                // dataLen bytes, but its backing array still
                                                // includes the header.
                                                ByteBuffer buffer2 = ByteBuffer.wrap(packData, 10, dataLen);
                                                buffer2.order(ByteOrder.LITTLE_ENDIAN);

                                                // 委托处理
                                                new WorkProxy(mContext, packHead, buffer2).process();

                                                byte[] newBuf = new byte[buf.length - packData.length];
                                                System.arraycopy(buf, packData.length, newBuf, 0, newBuf.length);
                                                // 去除已经解析的数据
                                                key.attach(newBuf);
                                                // Goes round again, so one read that carries several
                                                // whole packets dispatches all of them.
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                            //继续接收数据
                            key.interestOps(SelectionKey.OP_READ);
                            break;//跳出
                        }
                    }
                    it.remove();
                    // Pauses 800 ms after every handled key, which limits how fast incoming data
                    // is processed.
                    Thread.sleep(800);
                }
            }
        } catch (Exception e) {
            // This only logs; the thread ends here, including when TcpClient.close interrupts it.
            e.printStackTrace();
            Log.d(TAG, "=====接收数据线程IO异常，尝试重连=====" + e.toString());
        }
    }

    /**
     * 扩展缓存数组大小
     *
     * @param buf
     * @param newLength
     * @return 返回新增缓存数组
     */
    public byte[] grow(byte[] buf, int newLength) {
        // Only makes room: the new tail of newLength bytes is zero until the caller copies data
        // into it.
        byte[] des = new byte[buf.length + newLength];
        System.arraycopy(buf, 0, des, 0, buf.length);
        return des;
    }
}
