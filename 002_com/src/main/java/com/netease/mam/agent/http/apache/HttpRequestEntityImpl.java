package com.netease.mam.agent.http.apache;

import com.netease.mam.agent.http.io.CountingOutputStream;
import com.netease.mam.agent.tracer.Tracer;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

/**
 * A request body whose written bytes are counted: when it is written, the bytes sent and the end
 * of the request are recorded.
 */
public class HttpRequestEntityImpl extends HttpEntityWrapper {

    public HttpRequestEntityImpl(HttpEntity entity) {
        super(entity);
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        CountingOutputStream counting = new CountingOutputStream(out);
        try {
            wrappedEntity.writeTo(counting);
        } catch (IOException e) {
            Tracer.exception(e);
            throw e;
        }
        Tracer.bytesSend(counting.getCount());
        Tracer.requestEnd();
    }
}
