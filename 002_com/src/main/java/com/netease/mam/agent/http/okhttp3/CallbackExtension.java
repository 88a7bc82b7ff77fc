/*
 * Wraps the app's Callback for enqueued calls, completing the TransactionState begun in
 * CallExtension.enqueue and handing it to Tracer.addState. When isHttpDns is set, a
 * ConnectException or SocketTimeoutException reports the failed IP attempt and re-enqueues the
 * original call with a fresh state and isHttpDns false, so the app's callback sees only the
 * retry's outcome. Other failures go straight to the app's callback. onResponse rebuilds the
 * response, records its status, filtered headers and length, delivers it, and then finishes the
 * state.
 */
package com.netease.mam.agent.http.okhttp3;

import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.collector.DataCollector;
import com.netease.mam.agent.tracer.Tracer;
import com.netease.mam.agent.tracer.TransactionState;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class CallbackExtension implements Callback {
    private Callback impl;
    private TransactionState transactionState;
    private Request originalRequest;
    private Call originalCall;
    private boolean isHttpDns;

    public CallbackExtension(Callback callback, TransactionState transactionState, Request originalRequest, Call originalCall, boolean isHttpDns) {
        this.impl = callback;
        this.transactionState = transactionState;
        this.originalRequest = originalRequest;
        this.originalCall = originalCall;
        this.isHttpDns = isHttpDns;
    }

    /**
     * The error text is the class name and the message joined by '|'. UnknownHostException adds
     * one to the DNS failure count and sets code -1001; any other error sets -1000. The state is
     * then finished.
     */
    private void error(IOException e) {
        if(this.transactionState != null) {
            this.transactionState.setErrorMsg(e.getClass().getName() + "|" + e.getMessage());
        }
        if(this.transactionState != null) {
            if (e instanceof UnknownHostException) {
                int num = this.transactionState.getDnsFailNumber();
                this.transactionState.setDnsFailNumber(num + 1);
                this.transactionState.setErrorCode(-1001);
            } else {
                this.transactionState.setErrorCode(-1000);
            }

            this.readEnd(e);
        }

    }

    /**
     * Both ends are stamped together; when a collector exists, readEnd later restamps the read end
     * after the app's callback.
     */
    private void responseEnd() {
        this.transactionState.setResponseEndTime(System.currentTimeMillis());
        this.transactionState.setReadEndTime(System.currentTimeMillis());
    }

    private void readEnd(Exception e) {
        // Without a collector, the state is dropped and never reported.
        if(DataCollector.get() != null && this.transactionState != null) {
            this.transactionState.setReadEndTime(System.currentTimeMillis());
            Tracer.addState(this.transactionState, e);
        }
    }

    public void onFailure(Call call, IOException e) {
        // Only an IP attempt that failed to connect or timed out is retried. The failed attempt is
        // reported first, and the retry gets a new state built from the original request.
        if (this.isHttpDns && (e instanceof ConnectException || e instanceof SocketTimeoutException)) {
            this.error(e);
            final TransactionState state = new TransactionState();
            state.setRequestStartTime(System.currentTimeMillis());
            state.setUrl(this.originalRequest.url().toString());
            final Headers requestHeaders = this.originalRequest.headers();
            for (int i = 0; i < requestHeaders.size(); i++) {
                if (MamAgent.get() != null && MamAgent.get().getConfig().passFilter(state.getUrl(),requestHeaders.name(i))) {
                    state.getRequestHeaders().put(requestHeaders.name(i), requestHeaders.value(i));
                }
            }
            try {
                if (this.originalRequest.body() != null && this.originalRequest.body().contentLength() > 0) {
                    state.setSendBytes(this.originalRequest.body().contentLength());
                }
                if (this.originalRequest.body() != null && this.originalRequest.body() instanceof RequestBodyExtension) {
                    ((RequestBodyExtension) this.originalRequest.body()).setState(state);
                }
            }  catch (IOException e2) {
                // If the body length can't be read, the retry goes out with the app's callback and
                // no tracing.
                this.originalCall.enqueue(impl);
                return;
            }
            // isHttpDns is false here, so a failure of the host-name retry goes straight to the
            // app: there is at most one retry.
            this.originalCall.enqueue(new CallbackExtension(impl, state, originalRequest, originalCall, false));
        } else {
            this.error(e);
            this.impl.onFailure(call, e);
        }
    }

    public void onResponse(Call call, Response response) throws IOException {
        final Response.Builder responseBuilder = response.newBuilder();
        final Response _response = new ResponseBuilderExtension(responseBuilder).body(response.body()).build();
        if (this.transactionState != null) {
            this.responseEnd();
            this.transactionState.setStatusCode(_response.code());
            final Headers responseHeaders = _response.headers();
            for (int i = 0; i < responseHeaders.size(); i++) {
                if (MamAgent.get() != null && MamAgent.get().getConfig().passFilter(this.transactionState.getUrl(),responseHeaders.name(i))) {
                    this.transactionState.getResponseHeaders().put(responseHeaders.name(i), responseHeaders.value(i));
                }
            }
            if(_response.body() != null && _response.body().contentLength() >= 0) {
                this.transactionState.setReceivedBytes(_response.body().contentLength());
            }
        }
        // readEnd runs after the app's callback returns, so the read time includes the app's
        // handling of the response.
        this.impl.onResponse(call, _response);
        this.readEnd(null);
    }
}
