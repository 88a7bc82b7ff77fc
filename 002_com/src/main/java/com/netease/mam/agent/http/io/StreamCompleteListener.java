package com.netease.mam.agent.http.io;

/**
 * Told when a counted stream ends or fails.
 */
public interface StreamCompleteListener {
    void streamComplete(StreamCompleteEvent event);

    void streamError(StreamCompleteEvent event);
}
