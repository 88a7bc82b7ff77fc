/*
 * Base class for HTTP requests: subclasses supply the method and optionally an entity.
 * getHttpConnection turns the stored URL, headers and HttpConfig into an HttpURLConnection opened
 * through HttpInstrumentation. It applies the redirect, timeout, caching, trust manager and
 * keep-alive settings, then copies the message headers. The connection is kept in a field so
 * printHeaders can list its request properties. A nested SSLSocketFactory wraps a TLS context and
 * restricts each SSL socket it creates to TLSv1.1 and TLSv1.2.
 */
package com.netease.urs.android.http;

import com.netease.mam.agent.android.instrumentation.HttpInstrumentation;
import com.netease.urs.android.http.message.AbstractHttpMessage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * Http请求
 * 
 */
public abstract class HttpRequest extends AbstractHttpMessage implements
		HttpTransport {

	/**
	 * Target address; getHttpConnection throws HttpRequestException while it is null.
	 */
	private URL url;

	/**
	 * The last connection built by getHttpConnection, replaced on each call.
	 */
	private HttpURLConnection conn;
	
	private boolean printHeaders=true;

	public HttpRequest() {
	}

	public HttpRequest(String url) throws MalformedURLException {
		this.url = new URL(url);
	}

	public HttpRequest(URL url) {
		this.url = url;
	}

	/**
	 * 返回正在使用的Http方法，由子类来重写
	 */
	@Override
	public abstract HttpMethod getMethod();

	@Override
	public void abort() throws UnsupportedOperationException {

	}

	/**
	 * 添加headers
	 * 
	 * @param headers
	 */
	public void addHeaders(List<Header> headers) {
		// A null list is ignored.
		if (headers != null)
			for (Header h : headers) {
				this.addHeader(h);
			}
	}

	/**
	 * 应用HTTP config到链接上
	 * 
	 * @param conn
	 * @param config
	 */
	protected void applyHttpConfig(HttpURLConnection conn, HttpConfig config) {
		// A null config leaves the connection's defaults. getHttpConnection never passes null,
		// because it substitutes a default HttpConfig.
		if (config != null) {
			// Redirect handling applies to this connection only.
			conn.setInstanceFollowRedirects(config.isFollowRedirects());
			conn.setConnectTimeout(config.getConnectTimeout());
			conn.setReadTimeout(config.getReadTimeout());
			conn.setUseCaches(config.isUseCaches());
			// The custom trust manager applies only to HTTPS. Each connection gets a fresh TLS
			// context with no key managers and the default random source.
			if (conn instanceof HttpsURLConnection
					&& config.getTrustManager() != null) {
				HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
				try {
					SSLContext sslContext = SSLContext.getInstance("TLS");
					sslContext.init(null,
							new TrustManager[] { config.getTrustManager() }, null);
					httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());
				} catch (NoSuchAlgorithmException e) {
					// Both setup errors are rethrown as HttpSslException, which must be unchecked
					// since this method declares no exceptions.
					throw new HttpSslException(e);
				} catch (KeyManagementException e) {
					throw new HttpSslException(e);
				}
			}

			if (config.isKeepAlive()) {
				conn.addRequestProperty("Connection", "keep-alive");
			}
		}
	}
	
	/**
	 * 启用输出head打印
	 */
	public HttpRequest enableHeaderPrint(){
		printHeaders = true;
		return this;
	}

	public void flush(OutputStream output) throws IOException {
		// Writes the entity body only when a subclass supplies one.
		if (this.getEntity() != null)
			this.getEntity().writeTo(output);
	}

	/**
	 * 返回 HTTPEntity
	 */
	public HttpEntity getEntity() {
		// Subclasses that send a body override this.
		return null;
	}

	/**
	 * 填充HTTP链接
	 * 
	 * @param config
	 * @throws IOException
	 */
	@Override
	public HttpURLConnection getHttpConnection(HttpConfig config)
			throws IOException {
		if (this.url == null)
			throw new HttpRequestException("url is empty");
		if (config == null) {
			config = new HttpConfig();
		}
		String scheme = null;

		try {
			// The scheme is read through URI and compared case-insensitively. Any scheme other
			// than http or https throws UnsupportedOperationException before a connection is
			// opened.
			scheme = this.url.toURI().getScheme();
		} catch (URISyntaxException e) {
			throw new HttpRequestException("url is invalid:" + this.url, e);
		}
		if ("https".equalsIgnoreCase(scheme)) {
			conn = (HttpsURLConnection)(!(url instanceof URL) ? url.openConnection() : HttpInstrumentation.openConnection(url));
		} else if ("http".equalsIgnoreCase(scheme)) {
			conn = (HttpURLConnection)(!(url instanceof URL) ? url.openConnection() : HttpInstrumentation.openConnection(url));
		} else {
			throw new UnsupportedOperationException("Unsupported http scheme:"
					+ this.url);
		}
		// setRequestMethod throws ProtocolException, an IOException, for method names the
		// connection rejects.
		conn.setRequestMethod(this.getMethod().name);
		this.applyHttpConfig(conn, config);
		// setRequestProperty replaces earlier values, so when a header name repeats, only its last
		// value reaches the connection.
		List<Header> headers = this.getAllHeaders();
		if (headers != null) {
			for (Header header : headers) {
				conn.setRequestProperty(header.getName(), header.getValue());
			}
		}
		// Printing also needs the printHeaders field, which starts as true.
		if (config.isPrintHeaders())
			this.printHeaders();
		return conn;
	}

	@Override
	public URL getURL() {
		return url;
	}

	/**
	 * 是否已停止
	 */
	@Override
	public boolean isAborted() {
		return false;
	}

	/**
	 * 打印Headers，调试用
	 */
	void printHeaders() {
		if (printHeaders) {
			Map<String, List<String>> map = conn.getRequestProperties();
			if (map == null) {
				System.out.println("No Request Headers");
			} else {
				Set<Map.Entry<String, List<String>>> items = map.entrySet();
				StringBuilder builder = new StringBuilder();
				for (Map.Entry<String, List<String>> entry : items) {
					builder.append(entry.getKey()).append("=")
							.append(entry.getValue() == null ? "" : entry.getValue()).append("\n");
				}
				System.out.println(builder.toString());
			}
		}
	}

	public void setURL(URL url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Gives the method in brackets followed by the URL.
		return "[" + this.getMethod() + "]" + this.url;
	}

	class TlsSocketFactory extends SSLSocketFactory {
		private SSLSocketFactory delegate;

		public TlsSocketFactory(KeyManager[] keyManager,
				TrustManager[] trustManager, SecureRandom secureRandom)
				throws KeyManagementException, NoSuchAlgorithmException {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			sslContext.init(keyManager, trustManager, secureRandom);
			delegate = sslContext.getSocketFactory();
		}

		/**
		 * Only SSLSockets are restricted, and null or other sockets pass through unchanged.
		 * setEnabledProtocols throws IllegalArgumentException if the platform lacks either
		 * protocol.
		 */
		private Socket enableTlsProtocols(Socket socket) {
			if (socket != null && (socket instanceof SSLSocket)) {
				((SSLSocket) socket).setEnabledProtocols(new String[] {
						"TLSv1.1", "TLSv1.2" });
			}
			return socket;
		}

		@Override
		public Socket createSocket(String host, int port) throws IOException,
				UnknownHostException {
			// Each createSocket overload delegates to the TLS factory and then applies the
			// protocol limit to the result.
			return enableTlsProtocols(delegate.createSocket(host, port));
		}

		@Override
		public Socket createSocket(String host, int port,
				InetAddress localHost, int localPort) throws IOException,
				UnknownHostException {
			return enableTlsProtocols(delegate.createSocket(host, port,
					localHost, localPort));
		}

		@Override
		public Socket createSocket(InetAddress host, int port)
				throws IOException {
			return enableTlsProtocols(delegate.createSocket(host, port));
		}

		@Override
		public Socket createSocket(InetAddress address, int port,
				InetAddress localAddress, int localPort) throws IOException {
			return enableTlsProtocols(delegate.createSocket(address, port,
					localAddress, localPort));
		}

		@Override
		public Socket createSocket(Socket s, String host, int port,
				boolean autoClose) throws IOException {
			return enableTlsProtocols(delegate.createSocket(s, host, port,
					autoClose));
		}

		@Override
		public String[] getDefaultCipherSuites() {
			// Cipher suite lists come unchanged from the delegate.
			return delegate.getDefaultCipherSuites();
		}

		@Override
		public String[] getSupportedCipherSuites() {
			return delegate.getSupportedCipherSuites();
		}
	}
}
