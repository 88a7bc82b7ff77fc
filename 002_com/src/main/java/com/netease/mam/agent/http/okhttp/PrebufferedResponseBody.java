/*
 * Response body that serves a given, already buffered source in place of the wrapped body's own,
 * while content type and closing still go to the wrapped body.
 */
package com.netease.mam.agent.http.okhttp;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.BufferedSource;

public class PrebufferedResponseBody extends ResponseBody {
	private ResponseBody impl;
	private BufferedSource source;
	private long contentLength = 0;

	public PrebufferedResponseBody(ResponseBody body, BufferedSource source) {
		super();
		this.impl = body;
		this.source = source;
		// The length is fixed at construction as the bytes already in the source's buffer, not the
		// wrapped body's declared length.
		this.contentLength = source.buffer().size();
	}

	@Override
	public MediaType contentType() {
		return impl.contentType();
	}

	@Override
	public long contentLength() {

		return contentLength;
	}

	public BufferedSource source() {
		return this.source;
	}

	@Override
	public void close() throws IOException {
		impl.close();
	}
}
