/*
 * Wraps an Apache HttpClient response body so that reading it reports to Tracer: each getContent
 * call returns a new CountingInputStream whose listener records the received bytes and the read
 * end on success, or the bytes read so far and the exception on failure. Tracer keeps the current
 * request per thread, so these records reach the request only when the body is read on the thread
 * that started it.
 */
package com.netease.mam.agent.http.apache;

import com.netease.mam.agent.http.io.CountingInputStream;
import com.netease.mam.agent.http.io.StreamCompleteEvent;
import com.netease.mam.agent.http.io.StreamCompleteListener;
import com.netease.mam.agent.tracer.Tracer;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * A response body whose read bytes are counted (when its length is unknown, -1): the bytes
 * received are recorded when it is read to its end.
 */
public class HttpResponseEntityImpl extends HttpEntityWrapper {
    private final long contentLength;

    public HttpResponseEntityImpl(HttpEntity entity, long contentLength) {
        super(entity);
        this.contentLength = contentLength;
    }

    @Override
    public InputStream getContent() throws IOException {
        CountingInputStream counting = new CountingInputStream(wrappedEntity.getContent());
        counting.addStreamCompleteListener(new StreamCompleteListener() {
            @Override
            public void streamComplete(StreamCompleteEvent event) {
                // A known length is preferred to the count: with a length of 1024, 1024 is
                // recorded even if the stream was closed early, while with -1 the bytes actually
                // read are recorded.
                Tracer.bytesReceived(contentLength >= 0 ? contentLength : event.getBytes());
                Tracer.readEnd();
            }

            @Override
            public void streamError(StreamCompleteEvent event) {
                Tracer.bytesReceived(event.getBytes());
                Tracer.exception(event.getException());
            }
        });
        return counting;
    }
}
