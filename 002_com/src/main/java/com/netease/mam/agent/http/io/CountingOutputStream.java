/*
 * Wraps an output stream, counts the bytes of writes that returned without error, and tells
 * listeners once: streamComplete when close succeeds, or streamError on the first failing write or
 * close.
 */
package com.netease.mam.agent.http.io;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the bytes written to a stream and tells its listeners when it is closed or fails.
 */
public class CountingOutputStream extends OutputStream {
    private final OutputStream impl;
    private long count;
    private boolean done;
    private final CopyOnWriteArrayList<StreamCompleteListener> listeners = new CopyOnWriteArrayList<StreamCompleteListener>();

    public CountingOutputStream(OutputStream impl) {
        this.impl = impl;
    }

    public void addStreamCompleteListener(StreamCompleteListener listener) {
        listeners.add(listener);
    }

    public long getCount() {
        return count;
    }

    @Override
    public void write(int b) throws IOException {
        try {
            impl.write(b);
            count++;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        try {
            impl.write(buffer, offset, length);
            // length is added only after the write returned, so a write that throws adds nothing
            // even if the target took part of it; the inherited single-array write also lands here
            // and is counted.
            count += length;
        } catch (IOException e) {
            error(e);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        // Flushing is neither counted nor reported, and a flush failure does not notify listeners.
        impl.flush();
    }

    @Override
    public void close() throws IOException {
        try {
            impl.close();
            // done stops a second close, or a close after an error, from notifying again.
            if (!done) {
                done = true;
                for (StreamCompleteListener l : listeners) {
                    l.streamComplete(new StreamCompleteEvent(this, count, null));
                }
            }
        } catch (IOException e) {
            error(e);
            throw e;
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
