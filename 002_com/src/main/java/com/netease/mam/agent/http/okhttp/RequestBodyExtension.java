/*
 * Request body that delegates type, length and writing to a wrapped body, and marks when the
 * request finished sending once writeTo has written everything.
 */
package com.netease.mam.agent.http.okhttp;

import com.netease.mam.agent.tracer.Tracer;
import com.netease.mam.agent.tracer.TransactionState;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.BufferedSink;

public class RequestBodyExtension extends RequestBody {

	private RequestBody impl;
	private TransactionState state;

	public RequestBodyExtension(RequestBody body) {
		this.impl = body;
	}

	@Override
	public MediaType contentType() {
		return impl.contentType();
	}

	public void writeTo(BufferedSink sink) throws IOException {
		impl.writeTo(sink);
		// Without an attached TransactionState, as on the synchronous path, the end goes to the
		// static Tracer; enqueued calls attach one first.
		if (this.state == null) {
			Tracer.requestEnd();
		} else {
			this.state.setRequestEndTime(System.currentTimeMillis());
		}
	}

	@Override
	public long contentLength() throws IOException {
		return impl.contentLength();
	}

	public void setState(TransactionState state) {
		this.state = state;
	}

}
