/*
 * Base class for HTTP callbacks whose results are posted as Messages to a handler on the main
 * looper. onConnected reads the status code. Codes of 300 and above become an error; otherwise the
 * body is buffered while progress is published, then a success message is posted. The cancelled
 * flag is checked between steps, so once it is set onConnected stops reading and posts no success.
 */
package org.elteria.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public abstract class HttpResponseHandler implements RequestListener {

    /**
     * Used as Message.what. Each payload is an Object[] whose order is set where the message is
     * built.
     */
    private static final int SUCCESS_MESSAGE = 0;
    private static final int FAILURE_MESSAGE = 1;
    private static final int PROGRESS_MESSAGE = 4;
    private static final int CANCEL_MESSAGE = 6;

    /**
     * volatile so that a cancel set on one thread is seen by the thread reading the response.
     */
    protected volatile boolean cancelled;
    Handler handler;

    public HttpResponseHandler() {
        // The handler is bound to the main looper whatever thread builds this object, so all
        // messages are handled on the main thread.
        handler = new ResponseMessageHandler(this, Looper.getMainLooper());
    }

    /**
     * Called on the main looper once a cancel has been taken; later results are dropped.
     */
    public void onCancelled() {
    }

    @Override
    public final void onCancel() {
        sendMessage(obtainMessage(CANCEL_MESSAGE, null));
    }

    public final void publishProgress(final int totalBytesRead, final int totalBytesExpected) {
        // Payload is {totalBytesRead, totalBytesExpected}; one message is posted per chunk read.
        sendMessage(obtainMessage(PROGRESS_MESSAGE,
                new Object[]{totalBytesRead, totalBytesExpected}));
    }

    public void onProgress(int totalBytesRead, int totalBytesExpected) {
    }

    @Override
    public final void onError(int httpCode, Map<String, List<String>> headers, Throwable e) {
        // Payload is {httpCode, headers, throwable}; httpCode is -1 when an exception interrupted
        // reading.
        sendMessage(obtainMessage(FAILURE_MESSAGE,
                new Object[]{httpCode, headers, e}));
    }

    private void sendMessage(Message message) {
        handler.sendMessage(message);
    }

    @Override
    public final void onConnected(HttpURLConnection connection) {
        if (!cancelled) {
            try {
                int httpCode = connection.getResponseCode();
                if (!cancelled) {
                    // HTTP_MULT_CHOICE is 300, so every 3xx, 4xx and 5xx code goes to onError. For
                    // example, a 404 posts a failure with code 404 and a RuntimeException naming
                    // it.
                    if (httpCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
                        RuntimeException e = new RuntimeException("httpCode=" + httpCode);
                        onError(httpCode, connection.getHeaderFields(), e);
                    } else {
                        byte[] respBody = readResponseBody(connection);
                        // A body read that ended because of a cancel is discarded here, and no
                        // success message is sent.
                        if (!cancelled) {
                            Map<String, List<String>> headers = connection.getHeaderFields();
                            sendMessage(obtainMessage(SUCCESS_MESSAGE,
                                    new Object[]{httpCode, headers, respBody}));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including the IOException built from an OutOfMemoryError in
                // readResponseBody, is reported with code -1; the headers are read again from the
                // connection.
                onError(-1, connection.getHeaderFields(), e);
            }
        }
    }

    protected byte[] readResponseBody(HttpURLConnection connection) throws IOException {
        if (connection != null) {
            InputStream is = connection.getInputStream();
            if (is != null) {
                long length = connection.getContentLength();
                if (length > Integer.MAX_VALUE) {
                    throw new IllegalArgumentException(
                            "HTTP entity too large to be buffered in memory");
                }
                ByteArrayOutputStream baos = null;
                try {
                    // The buffer is sized to the content length when it is known and positive,
                    // otherwise 4096 bytes.
                    int baos_len = 4096;
                    if (length > 0) {
                        baos_len = (int) length;
                    }
                    baos = new ByteArrayOutputStream(baos_len);
                    try {
                        byte[] buffer = new byte[4096];
                        int readLen = 0;
                        int totalSize = 0;
                        while ((readLen = is.read(buffer)) != -1) {
                            if (!cancelled) {
                                totalSize += readLen;
                                baos.write(buffer, 0, readLen);
                                // When the length is unknown, the expected total is reported as 1.
                                // Example: length -1, first 4096-byte chunk, so
                                // publishProgress(4096, 1) is called.
                                if (length <= 0) {
                                    length = 1;
                                }
                                publishProgress(totalSize, (int) length);
                            } else {
                                break;
                            }
                        }
                    } finally {
                        FileUtils2.closeQuietly(is);
                    }
                    baos.flush();
                    return baos.toByteArray();
                } catch (OutOfMemoryError e) {
                    System.gc();
                    throw new IOException("File too large to fit into available memory");
                } finally {
                    FileUtils2.closeQuietly(baos);
                }
            }
        }
        // Reached only when the connection or its input stream is null.
        return null;
    }

    private Message obtainMessage(int responseMessageId, Object responseMessageData) {
        return Message.obtain(handler, responseMessageId, responseMessageData);
    }

    public abstract void onSuccess(byte[] responseBody);

    public abstract void onError(Throwable error);

}
