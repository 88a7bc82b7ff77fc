/*
 * Wraps an input stream, counts the bytes handed to the caller, and notifies its listeners once:
 * with streamComplete at end of data or on close, or with streamError on the first IOException. In
 * buffered mode the constructor drains the source into memory first, and the caller then reads
 * from that copy, so a source failure surfaces only after the bytes read before it.
 */
package com.netease.mam.agent.http.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the bytes read from a stream and tells its listeners when the stream ends (end of data
 * or close) or fails. Buffered, it reads the whole stream at once so the count is known before the
 * caller reads.
 */
public class CountingInputStream extends InputStream {
    private InputStream impl;
    private long count;
    /**
     * Set by whichever of complete or error runs first; after that neither notifies again, so a
     * read that hits -1 followed by close gives one streamComplete, and a listener added
     * afterwards hears nothing.
     */
    private boolean done;
    private final CopyOnWriteArrayList<StreamCompleteListener> listeners = new CopyOnWriteArrayList<StreamCompleteListener>();

    public CountingInputStream(InputStream impl) {
        this.impl = impl;
    }

    public CountingInputStream(InputStream impl, boolean buffered) {
        this.impl = impl;
        if (buffered && impl != null) {
            final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            try {
                // The whole body is held in memory and the source is closed here, so a later close
                // on this wrapper closes only the in-memory copy.
                for (int n; (n = impl.read(b)) > 0; ) {
                    buffer.write(b, 0, n);
                }
                impl.close();
                this.impl = new ByteArrayInputStream(buffer.toByteArray());
            } catch (final IOException e) {
                // what was read is given back, then the failure
                this.impl = new SequenceInputStream(new ByteArrayInputStream(buffer.toByteArray()), new InputStream() {
                    @Override
                    public int read() throws IOException {
                        throw e;
                    }
                });
            }
        }
    }

    public void addStreamCompleteListener(StreamCompleteListener listener) {
        listeners.add(listener);
    }

    public long getCount() {
        return count;
    }

    @Override
    public int read() throws IOException {
        try {
            int b = impl.read();
            if (b < 0) complete(); else count++;
            return b;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            int n = impl.read(buffer, offset, length);
            // With a 4096-byte buffer and a 10000-byte body, reads return 4096, 4096, 1808, then
            // -1, so count is 10000 when listeners are told; the -1 itself is never added.
            if (n < 0) complete(); else count += n;
            return n;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public int available() throws IOException {
        return impl.available();
    }

    @Override
    public void close() throws IOException {
        try {
            impl.close();
            // Listeners get streamComplete only after the source closed without error; if close
            // throws, they get streamError instead.
            complete();
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    private void complete() {
        if (!done) {
            done = true;
            for (StreamCompleteListener l : listeners) {
                l.streamComplete(new StreamCompleteEvent(this, count, null));
            }
        }
    }

    private void error(Exception e) {
        if (!done) {
            done = true;
            for (StreamCompleteListener l : listeners) {
                l.streamError(new StreamCompleteEvent(this, count, e));
            }
        }
    }
}
