/*
 * Replaces app call sites that open URL connections, run Apache HttpClient requests or load
 * classes by name. When an agent with a Dns resolver is configured and the host is a name, the
 * request is copied with the host swapped for the first resolved IP, and a Host header carries the
 * name; for https the copy's certificate check uses the name. Each execute overload first tries
 * that copy, tracing URL, IP, headers and status through Tracer. On a connect failure or connect
 * timeout it retries the untouched request. A fresh BasicHttpContext per call carries the copy's
 * scheme registry, so that registry is not seen by other calls.
 */
package com.netease.mam.agent.android.instrumentation;

import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.http.HttpClientHostnameVerifier;
import com.netease.mam.agent.http.HttpURLConnectionExtension;
import com.netease.mam.agent.http.HttpsHostnameVerifier;
import com.netease.mam.agent.http.HttpsURLConnectionExtension;
import com.netease.mam.agent.http.apache.HttpRequestEntityImpl;
import com.netease.mam.agent.http.apache.HttpResponseEntityImpl;
import com.netease.mam.agent.http.apache.ResponseHandlerImpl;
import com.netease.mam.agent.httpdns.Dns;
import com.netease.mam.agent.tracer.Tracer;
import com.netease.mam.agent.util.DnsUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolException;
import org.apache.http.RequestLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.EntityEnclosingRequestWrapper;
import org.apache.http.impl.client.RequestWrapper;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.DefaultedHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * This class is part of the instrumentation of http libraries.
 * 
 * It contains interfaces for HttpURLConnection objects and Apache HttpClient objects and utility functions to wrap the
 * creation of these objects and return enhanced versions of them.
 */
public final class HttpInstrumentation {

    @ReplaceCallSite
    public static URLConnection openConnection(URL url) throws IOException {
	// The original connection is opened first in every case, so it exists even when no IP rewrite
	// applies; connections that are not HTTP, such as file URLs, are returned exactly as opened.
	URLConnection oConn =  url.openConnection();
	URLConnection nConn = oConn;
    URL hosUrl=httpDns(url);
	if (oConn instanceof HttpsURLConnection) {
		HttpsURLConnection oHttpsConn = (HttpsURLConnection) oConn;
		HttpsURLConnection nHttpsConn = null;
		if (hosUrl != null) {
			String host = url.getHost();
			// The second connection goes to the IP; the Host header keeps the name the server
			// routes on, and the verifier checks the certificate against that name rather than the
			// IP.
			nHttpsConn = (HttpsURLConnection) hosUrl.openConnection();
			nHttpsConn.setRequestProperty("Host", host);
			nHttpsConn.setHostnameVerifier(new HttpsHostnameVerifier(host));
		}
		// The extension receives both connections; nHttpsConn stays null when there is no IP URL.
		nConn = new HttpsURLConnectionExtension(oHttpsConn, nHttpsConn);
	} else if (oConn instanceof HttpURLConnection) {
		HttpURLConnection oHttpConn = (HttpURLConnection) oConn;
		HttpURLConnection nHttpConn = null;
		if (hosUrl != null) {
			nHttpConn = (HttpURLConnection) hosUrl.openConnection();
			nHttpConn.setRequestProperty("Host", url.getHost());
		}
		// Plain http connections also keep the original name in the Host header.
		nConn = new HttpURLConnectionExtension(oHttpConn, nHttpConn);
	}
	return nConn;
    }
    
    @ReplaceCallSite
    public static URLConnection openConnection(URL url, Proxy proxy) throws IOException {
    	// Same flow as openConnection(URL), except that both the original and the IP connection
    	// are opened through the caller's proxy.
    	URLConnection oConn =  url.openConnection(proxy);
    	URLConnection nConn = oConn;
    	URL hosUrl=httpDns(url);
    	if (oConn instanceof HttpsURLConnection) {
    		HttpsURLConnection oHttpsConn = (HttpsURLConnection) oConn;
    		HttpsURLConnection nHttpsConn = null;
    		if (hosUrl != null) {
    			String host = url.getHost();
    			nHttpsConn = (HttpsURLConnection) hosUrl.openConnection(proxy);
    			nHttpsConn.setRequestProperty("Host", host);
    			nHttpsConn.setHostnameVerifier(new HttpsHostnameVerifier(host));
    		}
    		nConn = new HttpsURLConnectionExtension(oHttpsConn, nHttpsConn);
    	} else if (oConn instanceof HttpURLConnection) {
    		HttpURLConnection oHttpConn = (HttpURLConnection) oConn;
    		HttpURLConnection nHttpConn = null;
    		if (hosUrl != null) {
    			nHttpConn = (HttpURLConnection) hosUrl.openConnection(proxy);
    			nHttpConn.setRequestProperty("Host", url.getHost());
    		}
    		nConn = new HttpURLConnectionExtension(oHttpConn, nHttpConn);
    	}
    	return nConn;
    }
    
    @ReplaceCallSite
    public static HttpResponse execute(HttpClient client, HttpUriRequest request) throws IOException {
		// Built fresh per call so the https scheme registry that httpDnsAndWrapRequest may place
		// in it applies only to this request.
		HttpContext dnsContext = new BasicHttpContext();
		// false: the DNS lookup runs on the calling thread with no time bound.
		RequestWrapper wrapRequest=httpDnsAndWrapRequest(client, request, dnsContext, false);
		if (wrapRequest != null) {
			try {
				HttpResponse response = client.execute(getRequestInfo(wrapRequest, request), dnsContext);
				// If the DNS-rewritten request fails to connect or the connect times out, the
				// failure is traced and the code falls through to retry the original request. Any
				// other IOException is rethrown with no retry.
				return getResponseInfo(response);
			} catch (ConnectException e) {
				// ConnectException and ConnectTimeoutException are both IOException subtypes, so
				// their clauses sit before the general one; only these two reach the fallback
				// below.
				Tracer.exception(e);
			} catch (ConnectTimeoutException e) {
				Tracer.exception(e);
			} catch (IOException e) {
				Tracer.exception(e);
				throw e;
			}
		}
		try {
			// Fallback, and also the only path when no rewrite applies: the original request,
			// traced under its own hash code, sent with no DNS context.
			HttpResponse response = client.execute(getRequestInfo(request));
			return getResponseInfo(response);
		} catch (IOException e) {
			Tracer.exception(e);
			throw e;
		}
    }

    @ReplaceCallSite
    public static HttpResponse execute(HttpClient client, HttpUriRequest request, HttpContext context)
	    throws IOException {
    		HttpContext dnsContext = new BasicHttpContext();
    		RequestWrapper wrapRequest=httpDnsAndWrapRequest(client, request, dnsContext, false);
    		if (wrapRequest != null) {
    			try {
    				// DefaultedHttpContext reads attributes from the caller's context first and
    				// falls back to dnsContext, so the copied scheme registry is used only when
    				// the caller's context holds none; a null caller context uses dnsContext
    				// alone.
    				HttpResponse response = client.execute(getRequestInfo(wrapRequest, request),
						context == null ? dnsContext : new DefaultedHttpContext(context, dnsContext));
    				return getResponseInfo(response);
    			} catch (ConnectException e) {
    				Tracer.exception(e);
    			} catch (ConnectTimeoutException e) {
    				Tracer.exception(e);
    			} catch (IOException e) {
    				Tracer.exception(e);
    				throw e;
    			}
    		}
    		try {
    			// The retry uses only the caller's context, so the IP-specific scheme registry is
    			// not applied to it.
    			HttpResponse response = client.execute(getRequestInfo(request), context);
    			return getResponseInfo(response);
    		} catch (IOException e) {
    			Tracer.exception(e);
    			throw e;
    		}
    }

    @ReplaceCallSite
    public static HttpResponse execute(HttpClient client, HttpHost target, HttpRequest request) throws IOException {
    		HttpContext dnsContext = new BasicHttpContext();
    		// HttpModel carries the IP-based target together with the rewritten request and the
    		// original URL and IP used for tracing.
    		HttpModel httpModel=httpDnsAndWrapRequest(client, target, request, dnsContext, false);
    		if(httpModel != null){
    	    	try {
    	    		// Both target and request are the rewritten ones; the HttpHost keeps the
    	    		// original port and scheme with the IP as host name.
    	    		HttpResponse response = client.execute(httpModel.getHttpHost(), getRequestInfo(httpModel), dnsContext);
    	    		return getResponseInfo(response);
    			} catch (ConnectException e) {
    				Tracer.exception(e);
    			} catch (ConnectTimeoutException e) {
    				Tracer.exception(e);
    			} catch (IOException e) {
    				Tracer.exception(e);
    				throw e;
    			}
    		}
    		try {
	    		// The original target and request are sent when no rewrite applies or the
	    		// rewritten attempt could not connect.
	    		HttpResponse response = client.execute(target, getRequestInfo(target, request));
			return getResponseInfo(response);
		} catch (IOException e) {
			Tracer.exception(e);
			throw e;
		}
    }

    @ReplaceCallSite
    public static HttpResponse execute(HttpClient client, HttpHost target, HttpRequest request, HttpContext context)
	    throws IOException {
    		HttpContext dnsContext = new BasicHttpContext();
    		HttpModel httpModel=httpDnsAndWrapRequest(client, target, request, dnsContext, false);
    		if(httpModel != null){
    			try {
    				HttpResponse response = client.execute(httpModel.getHttpHost(), getRequestInfo(httpModel),
						context == null ? dnsContext : new DefaultedHttpContext(context, dnsContext));
    				return getResponseInfo(response);
    			} catch (ConnectException e) {
    				Tracer.exception(e);
    			} catch (ConnectTimeoutException e) {
    				Tracer.exception(e);
    			} catch (IOException e) {
    				Tracer.exception(e);
    				throw e;
    			}
    		}
    		try {
    			HttpResponse response = client.execute(target, getRequestInfo(target, request), context);
    			return getResponseInfo(response);
    		} catch (IOException e) {
    			Tracer.exception(e);
    			throw e;
    		}
    }

    @ReplaceCallSite
    public static <T> T execute(HttpClient client, HttpUriRequest request, ResponseHandler<? extends T> responseHandler)
	    throws IOException, ClientProtocolException {
    		HttpContext dnsContext = new BasicHttpContext();
    		// true: a lookup slower than the bounded wait, or one that throws, leaves ips null, so
    		// this call goes straight to the original request.
    		RequestWrapper wrapRequest=httpDnsAndWrapRequest(client, request, dnsContext, true);
    		if (wrapRequest != null) {
    			try {
    				// The caller's handler is wrapped anew on each attempt, so a retry gets its
    				// own wrapper.
    				return client.execute(getRequestInfo(wrapRequest, request), wrapHandler(responseHandler), dnsContext);
    			} catch (ConnectException e) {
    				Tracer.exception(e);
    			} catch (ConnectTimeoutException e) {
    				Tracer.exception(e);
    			} catch (IOException e) {
    				Tracer.exception(e);
    				throw e;
    			}
    		}
    		try {
		    return client.execute(getRequestInfo(request), wrapHandler(responseHandler));
		} catch (ClientProtocolException e) {
			Tracer.exception(e);
			throw e;
		} catch (IOException e) {
			Tracer.exception(e);
			throw e;
		}
    }

    @ReplaceCallSite
    public static <T> T execute(HttpClient client, HttpUriRequest request, ResponseHandler<? extends T> responseHandler,
	    HttpContext context) throws IOException, ClientProtocolException {
    		HttpContext dnsContext = new BasicHttpContext();
    		RequestWrapper wrapRequest=httpDnsAndWrapRequest(client, request, dnsContext, true);
    		if (wrapRequest != null) {
    			try {
    				return client.execute(getRequestInfo(wrapRequest, request), wrapHandler(responseHandler),
						context == null ? dnsContext : new DefaultedHttpContext(context, dnsContext));
    			} catch (ConnectException e) {
    				Tracer.exception(e);
    			} catch (ConnectTimeoutException e) {
    				Tracer.exception(e);
    			} catch (IOException e) {
    				Tracer.exception(e);
    				throw e;
    			}
    		}
    		try {
		    return client.execute(getRequestInfo(request), wrapHandler(responseHandler), context);
		} catch (ClientProtocolException e) {
			Tracer.exception(e);
			throw e;
		} catch (IOException e) {
			Tracer.exception(e);
			throw e;
		}
    }

    @ReplaceCallSite
    public static <T> T execute(HttpClient client, HttpHost target, HttpRequest request,
	    ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
    		HttpContext dnsContext = new BasicHttpContext();
    		HttpModel httpModel=httpDnsAndWrapRequest(client, target, request, dnsContext, true);
    		if(httpModel != null){
    			try {
    				return  client.execute(httpModel.getHttpHost(), getRequestInfo(httpModel), wrapHandler(responseHandler), dnsContext);
    			} catch (ConnectException e) {
    				Tracer.exception(e);
    			} catch (ConnectTimeoutException e) {
    				Tracer.exception(e);
    			} catch (IOException e) {
    				Tracer.exception(e);
    				throw e;
    			}
    		}
    		try {
	    		return client.execute(target, getRequestInfo(target, request), wrapHandler(responseHandler));
		} catch (ClientProtocolException e) {
			Tracer.exception(e);
			throw e;
		} catch (IOException e) {
			Tracer.exception(e);
			throw e;
		}
    }

    @ReplaceCallSite
    public static <T> T execute(HttpClient client, HttpHost target, HttpRequest request,
	    ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
    		HttpContext dnsContext = new BasicHttpContext();
    		HttpModel httpModel=httpDnsAndWrapRequest(client, target, request, dnsContext, true);
    		if(httpModel != null){
	    	    	    try {
	    	    		return client.execute(httpModel.getHttpHost(), getRequestInfo(httpModel), wrapHandler(responseHandler),
						context == null ? dnsContext : new DefaultedHttpContext(context, dnsContext));
	    			} catch (ConnectException e) {
	    				Tracer.exception(e);
	    			} catch (ConnectTimeoutException e) {
	    				Tracer.exception(e);
	    			} catch (IOException e) {
	    				Tracer.exception(e);
	    				throw e;
	    			}
    	    		}
    		try {
	    		return client.execute(target, getRequestInfo(target, request), wrapHandler(responseHandler), context);
		} catch (ClientProtocolException e) {
			Tracer.exception(e);
			throw e;
		} catch (IOException e) {
			Tracer.exception(e);
			throw e;
		}
    }
    
    
    /**
     * Tracing starts only when Tracer.requestStart accepts the request's hash code; then the full
     * URI, every header and a wrapped entity are recorded. The request object itself is returned
     * either way.
     */
    private static HttpUriRequest getRequestInfo(HttpUriRequest request) {
	if( Tracer.requestStart(request.hashCode()) ) {
	    Tracer.url(request.getURI().toString());
	    for( Header header : request.getAllHeaders() ) {
		Tracer.requestHeader(header.getName(), header.getValue());
	    }
	    wrapRequestEntity(request);
	}
	return request;
    }

    /**
     * The trace is keyed by the wrapper's hash but records the original URL with the host name,
     * the wrapper's host (the resolved IP) and the HTTP DNS flag; headers read from the wrapper
     * include the Host header set to the name.
     */
    private static HttpUriRequest getRequestInfo(HttpUriRequest wrapRequest,HttpUriRequest request) {
    		if( Tracer.requestStart(wrapRequest.hashCode()) ) {
    		    Tracer.url(request.getURI().toString());
    		    Tracer.ip(wrapRequest.getURI().getHost());
			Tracer.httpDns(true);
    		    for( Header header : wrapRequest.getAllHeaders() ) {
    			Tracer.requestHeader(header.getName(), header.getValue());
    		    }
    		    wrapRequestEntity(wrapRequest);
    		}
    		return wrapRequest;
    	    }

    /**
     * Rebuilds a full URL for requests whose request line holds only a path.
     */
    private static HttpRequest getRequestInfo(HttpHost target, HttpRequest request) {
	if( Tracer.requestStart(request.hashCode()) ) {
	    String url = null;
	    RequestLine requestLine = request.getRequestLine();
	    if( requestLine != null ) {
		String u = requestLine.getUri();
		boolean uIncludesHost = (u != null && u.length() >= 10 && u.substring(0, 10).indexOf("://") >= 0);
		if( !uIncludesHost && u != null && target != null ) {
		    url = target.toURI().toString();
		    if( !url.endsWith("/") && !u.startsWith("/") ) {
			url = url + "/";
		    }
		    url = url + u;
		} else if( uIncludesHost ) {
		    url = u;
		}
	    }
	    // A relative URI with no target leaves url null and no URL is traced, but headers and the
	    // entity still are.
	    if( url != null ) {
		Tracer.url(url);
	    }
	    for( Header header : request.getAllHeaders() ) {
		Tracer.requestHeader(header.getName(), header.getValue());
	    }
	    wrapRequestEntity(request);
	}
	return request;
    }

    /**
     * Traces a rewritten HttpHost-style request with the URL and IP captured in the model, keyed
     * by the wrapper's hash.
     */
    private static HttpRequest getRequestInfo(HttpModel httpModel) {
    		HttpRequest request=httpModel.getHttpRequest();
    		if( Tracer.requestStart(request.hashCode()) ) {
    		    Tracer.url(httpModel.getUrl());
    		    Tracer.ip(httpModel.getIp());
			Tracer.httpDns(true);
    		    for( Header header : request.getAllHeaders() ) {
    			Tracer.requestHeader(header.getName(), header.getValue());
    		    }
    		    wrapRequestEntity(request);
    		}
    		return request;
    	    }
    
    /**
     * Called on every successful response path; it ends the response timing, records status and
     * headers, then accounts for the body size.
     */
    public static HttpResponse getResponseInfo(HttpResponse response) {
		Tracer.responseEnd();
		Tracer.status(response.getStatusLine().getStatusCode());
		for (Header header : response.getAllHeaders()) {
			Tracer.responseHeader(header.getName(), header.getValue());
		}
	
		// With a Content-Length the size is known up front and reading is marked finished at once;
		// e.g. "512" records 512 bytes, while an unparseable value marks the read finished with no
		// byte count.
		Header[] headers = response.getHeaders("Content-Length");
		if (headers != null && headers.length > 0) {
			try {
				Tracer.bytesReceived(Long.parseLong(headers[0].getValue()));
				Tracer.readEnd();
			} catch (NumberFormatException e) {
				Tracer.readEnd();
			}
		} else {
			if (response.getEntity() != null) {
				// Without Content-Length the entity is replaced by an HttpResponseEntityImpl built
				// with -1, leaving the body size to that wrapper; a response with no entity
				// records nothing more.
				response.setEntity(new HttpResponseEntityImpl(response.getEntity(), -1));
			}
		}
		return response;
	}

    /**
     * Only entity-enclosing requests with a non-null entity are changed; the entity is replaced in
     * place, so the client sends the wrapped one.
     */
    private static void wrapRequestEntity(HttpRequest request) {
	if( request instanceof HttpEntityEnclosingRequest ) {
	    HttpEntityEnclosingRequest entityRequest = (HttpEntityEnclosingRequest)request;
	    if( entityRequest.getEntity() != null ) {
		entityRequest.setEntity(new HttpRequestEntityImpl(entityRequest.getEntity()));
	    }
	}
    }

    private static <T> ResponseHandler<? extends T> wrapHandler(ResponseHandler<? extends T> handler) {
	return ResponseHandlerImpl.wrap(handler);
    }

    @ReplaceCallSite(
	    isStatic = true,
	    scope = "java.lang.Class"
    )
    public static Class forName(String className) throws ClassNotFoundException {
	// Names under org.apache.http are loaded with that prefix swapped for the relocated prefix in
	// the literal, e.g. org.apache.http.impl.client.DefaultHttpClient; replace swaps every
	// occurrence, and other names load unchanged.
	if (className.startsWith("org.apache.http")) {
	    return Class.forName(className.replace("org.apache.http", "com.netease.mam.org.apache.http"));
	}
	return Class.forName(className);
    }

    @ReplaceCallSite(
	    isStatic = true,
	    scope = "java.lang.Class"
    )
    public static Class forName(String className, boolean initializeBoolean, ClassLoader loader) throws ClassNotFoundException {
	// Same redirect, keeping the caller's initialise flag and class loader.
	if (className.startsWith("org.apache.http")) {
	    return Class.forName(className.replace("org.apache.http", "com.netease.mam.org.apache.http"), initializeBoolean, loader);
	}
	return Class.forName(className, initializeBoolean, loader);
    }
    
	/**
	 * Same URL reconstruction as getRequestInfo(HttpHost, HttpRequest); returns null when the
	 * request line is missing or a relative URI has no target.
	 */
	private static String getUrl(HttpHost target, HttpRequest request) {
		String url = null;
		RequestLine requestLine =request.getRequestLine();
		if (requestLine != null) {
			String u = requestLine.getUri();
			boolean uIncludesHost = (u != null && u.length() >= 10 && u.substring(0, 10).contains("://"));
			if (!uIncludesHost && u != null && target != null) {
				url = target.toURI().toString();
				if (!url.endsWith("/") && !u.startsWith("/")) {
					url = url + "/";
				}
				url = url + u;
			} else if (uIncludesHost) {
				url = u;
			}
		}
		return url;
	}
    
    private static RequestWrapper wrapRequest(HttpRequest request)
	    throws ProtocolException {
	// setURI and setHeader on the wrapper leave the original's URI and headers as they were, which
	// the fallback attempt relies on; entity-enclosing requests need EntityEnclosingRequestWrapper
	// to keep their body.
	RequestWrapper rqWrapper = null;
	if (request instanceof HttpEntityEnclosingRequest)
	    rqWrapper = new EntityEnclosingRequestWrapper(
		    (HttpEntityEnclosingRequest) request);
	else {
	    rqWrapper = new RequestWrapper(request);
	}
	return rqWrapper;
    }

    /**
     * Result of the HttpHost-style rewrite: target with the IP as host (null when no target was
     * given), the rewritten request, the original URL for tracing and the IP used.
     */
    static class HttpModel {
	private HttpHost host;
	private HttpRequest request;
	private String url, ip;

	HttpModel(HttpHost host, HttpRequest request, String url, String ip) {
	    this.host = host;
	    this.request = request;
	    this.url = url;
	    this.ip = ip;
	}

	HttpHost getHttpHost() {
	    return this.host;
	}

	HttpRequest getHttpRequest() {
	    return this.request;
	}

	String getUrl() {
	    return this.url;
	}

	String getIp() {
	    return this.ip;
	}

    }

	/**
	 * Returns a copy of the request pointed at the first resolved IP, or null when no rewrite
	 * applies or the wrapping fails. When isInThreadPool is true, the lookup is bounded by a 2
	 * second wait; otherwise it blocks the caller. For https, dnsContext, which the caller sends
	 * the copy with, gets a scheme registry whose factory checks the certificate against the
	 * original host name.
	 */
	private static RequestWrapper httpDnsAndWrapRequest(HttpClient client,
			final HttpUriRequest request, HttpContext dnsContext, boolean isInThreadPool) {
		RequestWrapper rWrapper = null;
		if (MamAgent.get() != null
				&& MamAgent.get().getConfig().getDns() != null && client != null
				&& request != null && request.getURI() != null) {
			// A host that is already an IP is not rewritten.
			final String hostname = request.getURI().getHost();
			if (hostname != null && !DnsUtils.isIp(hostname)) {
				List<String> ips = null;
				if (isInThreadPool) {
					Future<List<String>> future = Dns.threadPool
							.submit(new Callable<List<String>>() {
								@Override
								public List<String> call() throws Exception {
									return MamAgent.get().getConfig().getDns()
											.lookup(hostname);
								}
							});
					try {
						ips = future.get(2000, TimeUnit.MILLISECONDS);// 异步请求，最多等待2秒
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ips = MamAgent.get().getConfig().getDns()
							.lookup(hostname);
				}
				if (ips != null && ips.size() != 0 && ips.get(0) != null) {
					String url = request.getURI().toString();
					String newUrl = url.replaceFirst(hostname, ips.get(0));
					try {
						// Any exception caught below leaves rWrapper null, so the caller sends the
						// original request.
						RequestWrapper newWrapper = wrapRequest(request);
						newWrapper.setURI(new URI(newUrl));
						newWrapper.setHeader("Host", hostname);
						String scheme = request.getURI().getScheme();
						if (scheme != null && scheme.equals("https")) {
							SSLSocketFactory sf = new SSLSocketFactory((KeyStore) null);
							sf.setHostnameVerifier(new HttpClientHostnameVerifier(
									hostname));
							// The factory and its verifier go into a copy of the client's
							// registry that only this request's context holds, so the shared
							// factory and the client's registry keep checking other hosts by
							// their own names. Port 443 is fixed here regardless of the request's
							// port.
							dnsContext.setAttribute(ClientContext.SCHEME_REGISTRY,
									dnsRegistry(client, new Scheme(scheme, sf, 443)));
						}
						// Assigned last, so a failure in any earlier step returns null rather than
						// a half-built copy.
						rWrapper = newWrapper;
					} catch (ProtocolException e) {
						e.printStackTrace();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					} catch (GeneralSecurityException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return rWrapper;
	}
	
	private static HttpModel httpDnsAndWrapRequest(HttpClient client,
			HttpHost host, HttpRequest request, HttpContext dnsContext, boolean isInThreadPool) {
		HttpModel httpModel = null;
		if (MamAgent.get() != null
				&& MamAgent.get().getConfig().getDns() != null && client != null
				&& request != null) {
			// The URL is rebuilt from the target and the request line; if that gives nothing, no
			// rewrite is attempted.
			String url = getUrl(host, request);
			if (url == null) {
				return null;
			}
			try {
				URL u = new URL(url);
				final String hostname = u.getHost();
				if (hostname != null && !DnsUtils.isIp(hostname)) {
					List<String> ips;
					if (isInThreadPool) {
						Future<List<String>> future = Dns.threadPool
								.submit(new Callable<List<String>>() {
									@Override
									public List<String> call() throws Exception {
										return MamAgent.get().getConfig()
												.getDns().lookup(hostname);
									}
								});

						// A timeout here throws and is caught by the final clause below, leaving
						// httpModel null so the caller falls back.
						ips = future.get(2000, TimeUnit.MILLISECONDS);
					} else {
						ips = MamAgent.get().getConfig().getDns()
								.lookup(hostname);
					}
					if (ips != null && ips.size() != 0 && ips.get(0) != null) {
						HttpHost nHost = null;
						if (host != null)
							nHost = new HttpHost(ips.get(0), host.getPort(),
									host.getSchemeName());
						String newUrl = url.replaceFirst(hostname, ips.get(0));
						RequestWrapper rWrapper = wrapRequest(request);
						rWrapper.setURI(new URI(newUrl));
						rWrapper.setHeader("Host", hostname);
						String protocol = u.getProtocol();
						if (protocol != null && protocol.equals("https")) {
							SSLSocketFactory sf = new SSLSocketFactory((KeyStore) null);
							sf.setHostnameVerifier(new HttpClientHostnameVerifier(
									hostname));
							dnsContext.setAttribute(ClientContext.SCHEME_REGISTRY,
									dnsRegistry(client, new Scheme(protocol, sf, 443)));
						}
						// The model keeps url rather than newUrl, so traces show the host name.
						httpModel = new HttpModel(nHost, rWrapper, url, ips.get(0));
					}
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (ProtocolException e) {
				e.printStackTrace();
			}catch (URISyntaxException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return httpModel;
	}
	
	/**
	 * A copy of the client's scheme registry with the given scheme put in, for one request's
	 * context; the client's own registry is left as it is.
	 */
	private static SchemeRegistry dnsRegistry(HttpClient client, Scheme scheme) {
		// Every scheme of the client's registry is copied by name; registering the new scheme
		// afterwards replaces the same-named entry, e.g. the client's https entry gives way to the
		// one with the name-checking factory while http stays.
		SchemeRegistry shared = client.getConnectionManager().getSchemeRegistry();
		SchemeRegistry registry = new SchemeRegistry();
		for (String name : shared.getSchemeNames()) {
			registry.register(shared.getScheme(name));
		}
		registry.register(scheme);
		return registry;
	}

	/**
	 * The lookup runs on the calling thread with no time bound. Null is returned when no agent or
	 * Dns is configured, the host is already an IP, the lookup yields no usable first address, or
	 * the new URL is malformed.
	 */
	public static URL httpDns(URL url) {
		URL hosUrl = null;
		if (url != null) {
			if (MamAgent.get() != null
					&& MamAgent.get().getConfig().getDns() != null) {
				String host = url.getHost();
				if (host != null && !DnsUtils.isIp(host)) {
					List<String> list = MamAgent.get().getConfig().getDns()
							.lookup(host);
					if (list != null && list.size() != 0
							&& list.get(0) != null) {
						// replaceFirst swaps the first match of the host anywhere in the URL
						// string for the first IP.
						String newUrl = url.toString().replaceFirst(host,
								list.get(0));
						try {
							hosUrl = new URL(newUrl);
						} catch (MalformedURLException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		}
		return hosUrl;
	}
	
}
