/*
 * Wraps an OkHttp call so each request can be sent to an address from a configured HTTP DNS lookup
 * and measured along the way. Both execute and enqueue first ask httpDnsAndNewRequest for a
 * rewritten request. If one comes back, it runs through a new call on a cloned client; otherwise
 * the wrapped call runs unchanged. Synchronous timing goes to the static Tracer, while enqueue
 * fills a TransactionState that CallbackExtension completes, and that path may fall back to the
 * original call.
 */
package com.netease.mam.agent.http.okhttp;

import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.http.HttpsHostnameVerifier;
import com.netease.mam.agent.httpdns.Dns;
import com.netease.mam.agent.tracer.Tracer;
import com.netease.mam.agent.tracer.TransactionState;
import com.netease.mam.agent.util.DnsUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class CallExtension extends Call {

	private OkHttpClient client;

	private Request request;
	/**
	 * The wrapped original call: it serves the unchanged request and the fallback after an HTTP
	 * DNS failure, and it alone decides isCanceled.
	 */
	private Call impl;
	/**
	 * Set only by httpDnsAndNewRequest when a lookup succeeds, so it is non-null whenever that
	 * method returns a request.
	 */
	private OkHttpClient dnsClient;
	/**
	 * Volatile because cancel may run on another thread while execute or enqueue assigns it.
	 */
	private volatile Call dnsCall;

	public CallExtension(OkHttpClient client, Request request, Call impl) {
		super(client, request);
		this.client = client;
		this.request = request;
		this.impl = impl;
	}

	@Override
	public Response execute() throws IOException {

		Response response = null;

		Request r = httpDnsAndNewRequest(false);

		if (r != null) {
			getRequestInfo(r);
			try {
				// The rewritten request goes through a new call, not impl, so impl is only
				// used when falling back.
				dnsCall = dnsClient.newCall(r);
				// Checked after the new call exists because a cancel that arrived earlier only
				// reached impl; this carries it over.
				if (impl.isCanceled()) {
					dnsCall.cancel();
				}
				Response rawResponse = dnsCall.execute();

				Response.Builder newBuilder = rawResponse.newBuilder();
				response = new ResponseBuilderExtension(newBuilder).body(
						rawResponse.body()).build();

				getResponseInfo(response);
				return response;
			} catch (ConnectException e) {
				// fall back to the original request below
				error(e);
			} catch (SocketTimeoutException e) {
				// A timeout on the resolved address is recorded and, like a connect failure,
				// retried with the original request.
				error(e);
			} catch (IOException e) {
				// Any other IO failure on the rewritten request is recorded and rethrown without
				// falling back.
				error(e);
				throw e;
			}
		}
		// Reached when there is no rewritten request, or the rewritten one failed to connect or
		// timed out; the trace then starts again, keyed by the original request's hash.
		getRequestInfo();

		try {
			Response rawResponse = impl.execute();

			Response.Builder newBuilder = rawResponse.newBuilder();
			response = new ResponseBuilderExtension(newBuilder).body(
					rawResponse.body()).build();
		} catch (IOException e) {
			error(e);
			throw e;
		}

		getResponseInfo(response);
		return response;
	}

	@Override
	public void enqueue(Callback responseCallback) {

		// In enqueue this runs on the caller's thread, so it can wait up to two seconds for the
		// lookup.
		Request r = httpDnsAndNewRequest(true);

		// Enqueued calls record into their own TransactionState instead of Tracer, since the
		// callback runs later on OkHttp's dispatcher thread.
		TransactionState state = new TransactionState();
		state.setRequestStartTime(System.currentTimeMillis());
		state.setUrl(request.urlString());
		Headers h = request.headers();
		for (int i = 0; i < h.size(); i++) {
			// Headers are copied only when the agent is present and its config passes the header
			// name for this URL.
			if (MamAgent.get() != null) {
				if (MamAgent.get().getConfig()
						.passFilter(state.getUrl(), h.name(i))) {
					state.getRequestHeaders().put(h.name(i), h.value(i));
				}
			}
		}

		// contentLength may throw; if it does, the call is enqueued unwrapped and nothing is
		// measured.
		try {
			if (request.body() != null && request.body().contentLength() > 0) {
				state.setSendBytes(request.body().contentLength());
			}
			// The state goes into whichever body will actually be written, so RequestBodyExtension
			// stamps the request end time there rather than through Tracer.
			if (r != null) {
				if (r.body() != null && r.body() instanceof RequestBodyExtension) {
					((RequestBodyExtension) r.body()).setState(state);
				}
			} else {
				if (request.body() != null
						&& request.body() instanceof RequestBodyExtension) {
					((RequestBodyExtension) request.body()).setState(state);
				}
			}

		} catch (IOException e1) {
			impl.enqueue(responseCallback);
			return;
		}

		// The IP from the rewritten URL is recorded, and the callback is flagged so that a connect
		// failure or timeout can be retried through impl.
		if (r != null) {
			List<String> ips = new ArrayList<String>();
			ips.add(r.url().getHost());
			state.setIps(ips);
			state.setHttpDns(true);
			dnsCall = dnsClient.newCall(r);
			if (impl.isCanceled()) {
				dnsCall.cancel();
			}
			dnsCall.enqueue(
					new CallbackExtension(responseCallback, state, request,
							impl, true));
		} else {
			impl.enqueue(new CallbackExtension(responseCallback, state, request,
					impl, false));
		}

	}

	@Override
	public void cancel() {
		impl.cancel();
		// Read once into a local so a concurrent assignment cannot change it between the null
		// check and the cancel.
		Call c = dnsCall;
		if (c != null) {
			c.cancel();
		}
	}

	@Override
	public boolean isCanceled() {
		// Only impl is asked; cancel always cancels impl first, so this still reports true after
		// cancel.
		return impl.isCanceled();
	}
	
	private void error(Exception e) {
		Tracer.exception(e);
	}

	private void getRequestInfo() throws IOException {
		// Nothing is recorded unless Tracer accepts a start for this request's hash code.
		if (Tracer.requestStart(request.hashCode())) {
			Tracer.url(request.urlString());
			Headers h = request.headers();
			for (int i = 0; i < h.size(); i++) {
				Tracer.requestHeader(h.name(i), h.value(i));
			}

			if (request.body() != null) {


				if (request.body() != null && request.body().contentLength() > 0) {
					Tracer.bytesSend(request.body().contentLength());
				}
			}
		}
	}

	private void getRequestInfo(Request r) throws IOException {
		if (Tracer.requestStart(r.hashCode())) {
			// The original URL is logged, while the IP and headers come from the rewritten
			// request, including its replaced Host header.
			Tracer.url(request.urlString());
			Tracer.ip(r.url().getHost());
			Tracer.httpDns(true);
			Headers h = r.headers();
			for (int i = 0; i < h.size(); i++) {
				Tracer.requestHeader(h.name(i), h.value(i));
			}

			if (r.body() != null) {

				if (r.body() != null && r.body().contentLength() > 0) {
					Tracer.bytesSend(r.body().contentLength());
				}
			}
		}
	}

	private void getResponseInfo(Response response) throws IOException {

		// The response end is marked before the headers are read, and the read end after them.
		Tracer.responseEnd();
		if (response != null) {
			Tracer.status(response.code());
			Headers h = response.headers();
			for (int i = 0; i < h.size(); i++) {
				Tracer.responseHeader(h.name(i), h.value(i));
			}

			if (response.body() != null) {

				// A length of -1 means unknown in OkHttp, so zero-length bodies are recorded but
				// unknown ones are not.
				if (response.body() != null && response.body().contentLength() >= 0) {
					Tracer.bytesReceived(response.body().contentLength());
				}
			}
		}
		Tracer.readEnd();
	}

	private Request httpDnsAndNewRequest(boolean isAsync) {
		Request r = null;
		// Returns null, meaning use the original request, when there is no agent, DNS resolver or
		// URL, when the host is already an IP, or when the lookup gives nothing.
		if (MamAgent.get() != null && MamAgent.get().getConfig().getDns() != null && request.url() != null) {
			final String hostname = request.url().getHost();
			if (hostname != null && !DnsUtils.isIp(hostname)) {

				List<String> ips = null;

				if (isAsync) {
					// asynchronous calls wait at most 2 seconds for the lookup
					Future<List<String>> submit = Dns.threadPool.submit(new Callable<List<String>>() {

						@Override
						public List<String> call() throws Exception {
							return MamAgent.get().getConfig().getDns().lookup(hostname);
						}
					});
					try {
						// A timeout or any other failure of the lookup leaves ips null, which
						// sends the call down the original path.
						ips = submit.get(2000, TimeUnit.MILLISECONDS);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ips = MamAgent.get().getConfig().getDns().lookup(hostname);
				}

				// Only the first address is used.
				if (ips != null && ips.size() != 0 && ips.get(0) != null) {

					String newUrlStr = request.url().toString().replaceFirst(hostname, ips.get(0));

					String protocol = request.url().getProtocol();
					// The client is cloned so the hostname verifier set below does not change the
					// caller's client.
					dnsClient = client.clone();

					if (protocol != null && protocol.equals("https")) {

						// With an IP in the URL, certificates are checked against the original
						// hostname passed here.
						dnsClient.setHostnameVerifier(new HttpsHostnameVerifier(hostname));
					}

					// Continuing the example, getPort gives 8080, so Host is host.test:8080;
					// without an explicit port getPort is -1 and Host is just host.test.
					String host = request.url().getPort() == -1 ? hostname : hostname + ":" + request.url().getPort();
					r = request.newBuilder().url(newUrlStr).header("Host", host).build();
				}
			}

		}
		return r;
	}
}
