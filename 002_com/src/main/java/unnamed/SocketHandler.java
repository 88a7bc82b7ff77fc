/*
 * Reads length-prefixed frames from a socket on its looper and passes each one to a reply handler.
 * A what-0 message carrying a Socket reads one frame, then re-sends a copy of itself, so reading
 * goes on frame by frame. Each frame arrives at the reply handler as what 1, with the result in
 * arg1 and a Pair of socket and body. Any failure sends what 2 with the socket and ends the loop.
 * setReplyHandler must be called before the first read.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

class SocketHandler extends Handler {

    private Handler replyHandler;

    SocketHandler(Looper looper) {
        super(looper);
    }

    void setReplyHandler(Handler replyHandler) {
        this.replyHandler = replyHandler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 读取一帧数据后继续读取下一帧，失败时通知对方
            case 0:
                Socket socket = (Socket) msg.obj;
                try {
                    readFrame(socket);
                    // A copy is needed because the original message is recycled once handleMessage
                    // returns.
                    this.sendMessage(Message.obtain(msg));
                } catch (Exception e) {
                    replyHandler.sendMessage(replyHandler.obtainMessage(
                            2, socket));
                }
                break;
        }
    }

    private void readFrame(Socket socket) throws Exception {
        int read;
        int sizeToRead;
        int readTotal;

        InputStream in = socket.getInputStream();
        // The length is 4 bytes, big-endian by ByteBuffer's default. The loop reads until all 4
        // bytes arrive, since read may return fewer, and end of stream throws.
        byte[] sizeBuf = new byte[4];

        sizeToRead = sizeBuf.length;
        readTotal = 0;
        while (readTotal < sizeToRead) {
            read = in.read(sizeBuf, readTotal, sizeToRead - readTotal);
            if (read < 0)
                throw new IOException();
            readTotal += read;
        }

        ByteBuffer sizeWrapper = ByteBuffer.wrap(sizeBuf);
        int len = sizeWrapper.getInt();

        if (len < 0)
            throw new IOException();

        // 按实际收到的数据逐块读取，不按声明的长度预先分配
        sizeToRead = len;
        readTotal = 0;
        // The buffer is at most 8192 bytes, so a large declared length grows payloadOut only as
        // data actually arrives.
        byte[] chunk = new byte[Math.min(sizeToRead, 8192)];
        ByteArrayOutputStream payloadOut = new ByteArrayOutputStream(chunk.length);

        while (readTotal < sizeToRead) {
            read = in.read(chunk, 0, Math.min(chunk.length, sizeToRead - readTotal));
            if (read < 0)
                throw new IOException();
            payloadOut.write(chunk, 0, read);
            readTotal += read;
        }

        byte[] payloadBuf = payloadOut.toByteArray();

        ByteBuffer payload = ByteBuffer.wrap(payloadBuf);
        // The first two payload bytes are a signed short result and the rest is the body. Example:
        // length 5 with payload 00 07 41 42 43 gives result 7 and a three-byte body. A payload
        // under 2 bytes throws and is reported as what 2.
        int result = payload.getShort();
        byte[] body = new byte[payload.remaining()];
        payload.get(body);

        replyHandler.sendMessage(replyHandler.obtainMessage(
                1, result, 0, Pair.create(socket, body)));
    }

}
