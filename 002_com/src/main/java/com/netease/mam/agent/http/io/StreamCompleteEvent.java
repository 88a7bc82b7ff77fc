package com.netease.mam.agent.http.io;

import java.util.EventObject;

/**
 * A counted stream came to its end (or failed) after this many bytes.
 */
public class StreamCompleteEvent extends EventObject {
    private final long bytes;
    private final Exception exception;

    public StreamCompleteEvent(Object source, long bytes, Exception exception) {
        super(source);
        this.bytes = bytes;
        this.exception = exception;
    }

    public long getBytes() {
        return bytes;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isError() {
        return exception != null;
    }
}
