/*
 * Wraps an OkHttp call so the request can be sent to an IP from the agent's configured DNS lookup,
 * with the host name kept in the Host header, and traces each attempt. Both execute() and
 * enqueue() first ask httpDnsAndNewRequest for a rewritten request; a null result means the
 * original call runs unchanged. For https, that method also swaps the stored client. Synchronous
 * runs report to Tracer's static methods, while asynchronous runs fill a TransactionState shared
 * with RequestBodyExtension and CallbackExtension. Status queries reflect only the wrapped call,
 * but cancel() also reaches the DNS call.
 */
package com.netease.mam.agent.http.okhttp3;

import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.http.HttpsHostnameVerifier;
import com.netease.mam.agent.httpdns.Dns;
import com.netease.mam.agent.tracer.Tracer;
import com.netease.mam.agent.tracer.TransactionState;
import com.netease.mam.agent.util.DnsUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CallExtension implements Call{
    /**
     * The original call: it is the fallback when the IP attempt fails to connect or times out, and
     * it answers request(), isExecuted() and isCanceled().
     */
    private Call impl;
    /**
     * Set on the calling thread when an IP request starts; volatile so that cancel() on another
     * thread sees the latest value.
     */
    private volatile Call httpDnsCall;
    /**
     * May be replaced inside httpDnsAndNewRequest for https hosts, and the replacement stays for
     * any later call on this object.
     */
    private OkHttpClient client;
    /**
     * The request as the caller built it; every rewrite starts from it, and it supplies the URL
     * that tracing reports.
     */
    private Request request;

    public CallExtension(OkHttpClient client, Request request, Call call) {
        this.request = request;
        this.client = client;
        this.impl = call;
    }

    public Request request() {
        return this.impl.request();
    }

    public Response execute() throws IOException {
        // Passing false runs the DNS lookup on this thread with no time limit.
        final Request httpDnsRequest = this.httpDnsAndNewRequest(false);
        Response response;
        if (httpDnsRequest != null) {
            // Traced under the rewritten request's hash, reporting the original URL plus the IP.
            this.getRequestInfo(httpDnsRequest);
            try {
                this.httpDnsCall = this.client.newCall(httpDnsRequest);
                Response _response = this.httpDnsCall.execute();

                final Response.Builder responseBuilder = _response.newBuilder();
                // The response is rebuilt through ResponseBuilderExtension before its details are
                // traced and it is returned.
                response = new ResponseBuilderExtension(responseBuilder).body(_response.body()).build();
                this.getResponseInfo(response);
                return response;
            } catch (ConnectException e) {
                // Connect failures and timeouts against the resolved IP fall through to the
                // original call below, so the request gets one retry by host name.
                error(e);
                // 可能连接失败
            } catch (SocketTimeoutException e) {
                error(e);
                // 超时了
            } catch (IOException e) {
                // Any other I/O failure on the IP attempt is recorded and rethrown without a retry
                // by host name.
                error(e);
                throw e;
            }
        }

        // Reached when no rewrite was made, or when the IP attempt failed to connect or timed out;
        // traced under the original request.
        this.getRequestInfo();
        try {
            Response _response = this.impl.execute();

            final Response.Builder responseBuilder = _response.newBuilder();
            response = new ResponseBuilderExtension(responseBuilder).body(_response.body()).build();
        } catch (IOException e) {
            error(e);
            throw e;
        }
        this.getResponseInfo(response);
        return response;
    }

    public void enqueue(Callback responseCallback) {
        // Passing true caps the lookup at 2000 ms on a pool thread, so a slow resolver only delays
        // enqueueing.
        final Request httpDnsRequest = this.httpDnsAndNewRequest(true);
        final TransactionState state = new TransactionState();
        state.setRequestStartTime(System.currentTimeMillis());
        state.setUrl(this.request.url().toString());
        final Headers requestHeaders = this.request.headers();
        for (int i = 0; i < requestHeaders.size(); i++) {
            // Only headers that the config's passFilter accepts for this URL are copied; with no
            // agent, none are copied.
            if (MamAgent.get() != null && MamAgent.get().getConfig().passFilter( state.getUrl(), requestHeaders.name(i))) {
                state.getRequestHeaders().put(requestHeaders.name(i), requestHeaders.value(i));
            }
        }
        try {
            // contentLength() may throw; a length of zero or -1 leaves sendBytes unset.
            if (this.request.body() != null && this.request.body().contentLength() > 0) {
                state.setSendBytes(this.request.body().contentLength());
            }
            if (httpDnsRequest != null) {
                // The state goes on the body of whichever request will be sent, so that
                // RequestBodyExtension.writeTo stamps the request end time into it.
                if (httpDnsRequest.body() != null && httpDnsRequest.body() instanceof RequestBodyExtension) {
                    ((RequestBodyExtension) httpDnsRequest.body()).setState(state);
                }
            } else {
                if (this.request.body() != null && this.request.body() instanceof RequestBodyExtension) {
                    ((RequestBodyExtension) this.request.body()).setState(state);
                }
            }
        } catch (IOException e) {
            // If reading the body length fails, the original call is enqueued with the caller's
            // callback, bypassing DNS and tracing even if a rewrite was built.
            this.impl.enqueue(responseCallback);
            return;
        }
        if (httpDnsRequest != null) {
            List<String> ips = new ArrayList<String>();
            // The recorded IP is the host of the rewritten URL, which is the first lookup result.
            ips.add(httpDnsRequest.url().host());
            state.setIps(ips);
            state.setHttpDns(true);
            this.httpDnsCall = client.newCall(httpDnsRequest);
            // isHttpDns true lets CallbackExtension retry through impl after a connect failure or
            // timeout.
            this.httpDnsCall.enqueue(new CallbackExtension(responseCallback, state, this.request, this.impl, true));
        } else {
            this.impl.enqueue(new CallbackExtension(responseCallback, state, this.request, this.impl, false));
        }
    }

    public void cancel() {
        this.impl.cancel();
        // The field is read once, so the null check and cancel() use the same call.
        Call dnsCall = this.httpDnsCall;
        if (dnsCall != null) {
            dnsCall.cancel();
        }
    }

    public boolean isExecuted() {
        return this.impl.isExecuted();
    }

    public boolean isCanceled() {
        return this.impl.isCanceled();
    }

    private void error(Exception e) {
        Tracer.exception(e);
    }

    private void getRequestInfo() throws IOException {
        // Details are recorded only when Tracer.requestStart accepts this request's hash code.
        if(Tracer.requestStart(this.request.hashCode())) {
            Tracer.url(this.request.url().toString());
            final Headers requestHeaders = this.request.headers();
            for (int i = 0; i < requestHeaders.size(); i++) {
                Tracer.requestHeader(requestHeaders.name(i), requestHeaders.value(i));
            }
            if (this.request.body() != null && this.request.body().contentLength() > 0) {
                Tracer.bytesSend(this.request.body().contentLength());
            }
        }
    }

    private void getRequestInfo(Request request) throws IOException {
        if(Tracer.requestStart(request.hashCode())) {
            Tracer.url(this.request.url().toString());
            // The reported URL is the original one; the IP comes from the rewritten request's
            // host.
            Tracer.ip(request.url().host());
            Tracer.httpDns(true);
            final Headers requestHeaders = request.headers();
            for (int i = 0; i < requestHeaders.size(); i++) {
                Tracer.requestHeader(requestHeaders.name(i), requestHeaders.value(i));
            }
            if (request.body() != null && request.body().contentLength() > 0) {
                Tracer.bytesSend(request.body().contentLength());
            }
        }
    }

    private void getResponseInfo(Response response) throws IOException {
        // Response end is marked before the headers are read, and read end after them.
        Tracer.responseEnd();
        if (response != null) {
            Tracer.status(response.code());
            final Headers responseHeaders = response.headers();
            for (int i = 0; i < responseHeaders.size(); i++) {
                Tracer.responseHeader(responseHeaders.name(i), responseHeaders.value(i));
            }
            // Using >= 0 keeps an empty body's zero but skips -1, OkHttp's value for an unknown
            // length.
            if (response.body() != null && response.body().contentLength() >= 0) {
                Tracer.bytesReceived(response.body().contentLength());
            }
        }
        Tracer.readEnd();
    }

    /**
     * Returns null when there is no agent or DNS config, when the host is already an IP, or when
     * the lookup gives no usable first entry. With transformIfFailed, the lookup runs on
     * Dns.threadPool and waits at most 2000 ms; a timeout or any exception counts as no result.
     * Only the first address is used: for host H and first result I, the first match of H in the
     * URL string is replaced by I, and the Host header is set to H.
     */
    private Request httpDnsAndNewRequest(boolean transformIfFailed) {
        final Request request = this.request;
        Request httpDnsRequest = null;
        if (MamAgent.get() != null && MamAgent.get().getConfig().getDns() != null && request.url() != null) {
            final String host = request.url().host();
            if (host != null && !DnsUtils.isIp(host)) {
                List ips;
                if (transformIfFailed) {
                    Future<List<String>> fu = Dns.threadPool.submit(new Callable<List<String>>() {
                        @Override
                        public List<String> call() throws Exception {
                            return MamAgent.get().getConfig().getDns().lookup(host);
                        }
                    });
                    try {
                        ips = fu.get(2000L, TimeUnit.MILLISECONDS);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ips = null;
                    }
                } else {
                    ips = MamAgent.get().getConfig().getDns().lookup(host);
                }

                if (ips != null && ips.size() != 0 && ips.get(0) != null) {
                    String realUrl = request.url().toString().replaceFirst(host, (String) ips.get(0));
                    String scheme = request.url().scheme();
                    // For https, a new client is built from values read off the current client,
                    // with a hostname verifier given the original host name, because the URL host
                    // is now the IP. Plain http keeps the current client.
                    if (scheme != null && scheme.equals("https")) {
                        OkHttpClient.Builder builderHttps = new OkHttpClient.Builder();
                        builderHttps.a(this.client.t());
                        builderHttps.a(this.client.d());
                        builderHttps.a(this.client.u());
                        builderHttps.b(this.client.v());
                        Iterator iterator = this.client.w().iterator();

                        Interceptor interceptor;
                        while (iterator.hasNext()) {
                            interceptor = (Interceptor) iterator.next();
                            builderHttps.a(interceptor);
                        }

                        iterator = this.client.x().iterator();

                        while (iterator.hasNext()) {
                            interceptor = (Interceptor) iterator.next();
                            builderHttps.b(interceptor);
                        }

                        builderHttps.a(this.client.e());
                        builderHttps.a(this.client.f());
                        builderHttps.a(this.client.g());
                        builderHttps.a(this.client.j());
                        builderHttps.a(this.client.k());
                        builderHttps.hostnameVerifier(new HttpsHostnameVerifier(host));
                        builderHttps.a(this.client.m());
                        builderHttps.b(this.client.o());
                        builderHttps.a(this.client.n());
                        builderHttps.a(this.client.p());
                        builderHttps.a(this.client.i());
                        builderHttps.a(this.client.q());
                        builderHttps.b(this.client.r());
                        builderHttps.c(this.client.s());
                        builderHttps.a(this.client.a(), TimeUnit.MILLISECONDS);
                        builderHttps.b(this.client.b(), TimeUnit.MILLISECONDS);
                        builderHttps.c(this.client.c(), TimeUnit.MILLISECONDS);
                        // From here on this object uses the new client, including for the send in
                        // execute() or enqueue().
                        this.client = builderHttps.build();
                    }

                    // The rewritten request keeps its headers and body; the Host header carries
                    // the original host name.
                    httpDnsRequest = request.newBuilder().url(realUrl).header("Host", host).build();
                }
            }
        }
        return httpDnsRequest;
    }
}
