/*
 * Wraps the caller's callback for an enqueued call and completes the TransactionState started in
 * CallExtension.enqueue. A response is wrapped, its status, filtered headers and length are
 * recorded, and it is then passed on; the state is submitted to Tracer after the caller's callback
 * returns. When the call used an HTTP DNS address and failed to connect or timed out, the original
 * call is enqueued again once, with a fresh state.
 */
package com.netease.mam.agent.http.okhttp;

import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.collector.DataCollector;
import com.netease.mam.agent.tracer.Tracer;
import com.netease.mam.agent.tracer.TransactionState;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class CallbackExtension implements Callback {

	private Callback impl;
	private TransactionState transactionState;
	private Request request;
	/**
	 * The original call, used for the single retry.
	 */
	private Call call;

	private boolean isHttpDns;

	public CallbackExtension(Callback callback,
			final TransactionState transactionState, Request request,
			Call call, boolean isHttpDns) {
		this.impl = callback;
		this.transactionState = transactionState;
		this.request = request;
		this.call = call;
		this.isHttpDns = isHttpDns;
	}

	@Override
	public void onFailure(Request r, IOException e) {

		// The retry callback is built with isHttpDns false, so a second failure reaches the caller
		// instead of retrying again.
		if (isHttpDns
				&& (e instanceof ConnectException || e instanceof SocketTimeoutException)) {
			// retry with the original request when the resolved address fails
			error(e);

			// The error call above records and submits the failed attempt's state; the retry gets
			// its own state with a new start time.
			TransactionState retryState = new TransactionState();
			retryState.setRequestStartTime(System.currentTimeMillis());
			retryState.setUrl(request.urlString());
			Headers h = request.headers();
			for (int i = 0; i < h.size(); i++) {

				if (MamAgent.get() != null) {
					if (MamAgent.get().getConfig()
							.passFilter(retryState.getUrl(), h.name(i))) {
						retryState.getRequestHeaders().put(h.name(i), h.value(i));
					}
				}
			}

			// If the body length cannot be read, the retry goes out with the caller's callback
			// alone and is not measured.
			try {
				if (request.body() != null && request.body().contentLength() > 0) {
					retryState.setSendBytes(request.body().contentLength());
				}
				// Rebinding the body's state makes the request end time land in the retry's state.
				if (request.body() != null
						&& request.body() instanceof RequestBodyExtension) {
					((RequestBodyExtension) request.body()).setState(retryState);
				}

			} catch (IOException e1) {
				call.enqueue(impl);
				return;
			}

			call.enqueue(new CallbackExtension(impl, retryState, request, call,
					false));

		} else {
			error(e);
			// Other failures, and any failure of a call that did not use HTTP DNS, go straight to
			// the caller after being recorded.
			impl.onFailure(r, e);
		}

	}

	@Override
	public void onResponse(Response response) throws IOException {

		Response.Builder newBuilder = response.newBuilder();
		Response wrappedResponse = new ResponseBuilderExtension(newBuilder).body(
				response.body()).build();

		if (transactionState != null) {
			responseEnd();
			transactionState.setStatusCode(wrappedResponse.code());
			Headers h = wrappedResponse.headers();
			for (int i = 0; i < h.size(); i++) {
				if (MamAgent.get() != null) {
					if (MamAgent.get().getConfig()
							.passFilter(transactionState.getUrl(), h.name(i))) {
						transactionState.getResponseHeaders().put(h.name(i),
								h.value(i));
					}
				}

			}

			if (wrappedResponse.body() != null && wrappedResponse.body().contentLength() >= 0) {
				transactionState.setReceivedBytes(wrappedResponse.body()
						.contentLength());
			}

		}
		impl.onResponse(wrappedResponse);
		// Submitted only after the caller's onResponse returns, so the read end time covers the
		// time spent there.
		readEnd(null);
	}

	private void error(IOException e) {
		if (transactionState != null) {
			transactionState.setErrorMsg(e.getClass().getName() + "|"
					+ e.getMessage());
			// UnknownHostException counts as a DNS failure with code -1001; every other error gets
			// -1000.
			if (e instanceof UnknownHostException) {
				transactionState.setDnsFailNumber(transactionState
						.getDnsFailNumber() + 1);
				transactionState.setErrorCode(-1001);

			} else {
				transactionState.setErrorCode(-1000);
			}
			readEnd(e);
		}
	}

	private void responseEnd() {
		transactionState.setResponseEndTime(System.currentTimeMillis());
		// Both are set to now; readEnd later overwrites the read end time.
		transactionState.setReadEndTime(System.currentTimeMillis());
	}

	private void readEnd(Exception e) {

		// States are submitted only while a DataCollector exists.
		if (DataCollector.get() != null) {
			if (transactionState != null) {
				transactionState.setReadEndTime(System.currentTimeMillis());
				Tracer.addState(transactionState, e);
			}
		}
	}

}
