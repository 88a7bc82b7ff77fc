package com.netease.mam.agent.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.Permission;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps an HttpsURLConnection so request and response details reach Tracer, with an optional
 * second connection (ipImpl) tried first: the tracing and the switch to ipImpl are those of
 * HttpURLConnectionExtension, to which every call that is not HTTPS-only goes; the HTTPS-only calls
 * go to the connection in use.
 */
public class HttpsURLConnectionExtension extends HttpsURLConnection {
    private final HttpURLConnectionExtension delegate;
    private HttpsURLConnection ipImpl;

    /**
     * ipImpl may be null, and then every call goes straight to impl. impl must not be null because
     * its URL is read at once.
     */
    public HttpsURLConnectionExtension(HttpsURLConnection impl,HttpsURLConnection ipImpl) {
        super(impl.getURL());
        this.delegate = new HttpURLConnectionExtension(impl, ipImpl);
        this.ipImpl = ipImpl;
    }

    /** The connection in use: impl, or ipImpl once it has answered. */
    private HttpsURLConnection impl() {
        return (HttpsURLConnection) delegate.impl;
    }
    @Override
    public String getCipherSuite() {
        return impl().getCipherSuite();
    }
    @Override
    public Certificate[] getLocalCertificates() {
        return impl().getLocalCertificates();
    }
    @Override
    public Certificate[] getServerCertificates()
            throws SSLPeerUnverifiedException {
        try {
            return impl().getServerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            delegate.error(e);
            throw e;
        }
    }
    @Override
    public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
        return impl().getPeerPrincipal();
    }
    @Override
    public Principal getLocalPrincipal() {
        return impl().getLocalPrincipal();
    }
    @Override
    public void setHostnameVerifier(HostnameVerifier v) {
        // Settings are copied to both connections so whichever one ends up in use behaves the
        // same.
        impl().setHostnameVerifier(v);
        if (ipImpl != null) {
            ipImpl.setHostnameVerifier(v);
        }
    }
    @Override
    public HostnameVerifier getHostnameVerifier() {
        return impl().getHostnameVerifier();
    }
    @Override
    public void setSSLSocketFactory(SSLSocketFactory sf) {
        impl().setSSLSocketFactory(sf);
        if (ipImpl != null) {
            ipImpl.setSSLSocketFactory(sf);
        }
    }
    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return impl().getSSLSocketFactory();
    }
    @Override
    public void addRequestProperty(String field, String newValue) {
        delegate.addRequestProperty(field, newValue);
    }
    @Override
    public void disconnect() {
        delegate.disconnect();
    }
    @Override
    public boolean usingProxy() {
        return delegate.usingProxy();
    }
    @Override
    public void connect() throws IOException {
        delegate.connect();
    }
    @Override
    public boolean getAllowUserInteraction() {
        return delegate.getAllowUserInteraction();
    }
    @Override
    public int getConnectTimeout() {
        return delegate.getConnectTimeout();
    }
    @Override
    public Object getContent() throws IOException {
        return delegate.getContent();
    }
    @Override
    public Object getContent(Class[] types) throws IOException {
        return delegate.getContent(types);
    }
    @Override
    public String getContentEncoding() {
        return delegate.getContentEncoding();
    }
    @Override
    public int getContentLength() {
        return delegate.getContentLength();
    }
    @Override
    public String getContentType() {
        return delegate.getContentType();
    }
    @Override
    public long getDate() {
        return delegate.getDate();
    }
    @Override
    public InputStream getErrorStream() {
        return delegate.getErrorStream();
    }
    @Override
    public long getHeaderFieldDate(String field, long defaultValue) {
        return delegate.getHeaderFieldDate(field, defaultValue);
    }
    @Override
    public boolean getInstanceFollowRedirects() {
        return delegate.getInstanceFollowRedirects();
    }
    @Override
    public Permission getPermission() throws IOException {
        return delegate.getPermission();
    }
    @Override
    public String getRequestMethod() {
        return delegate.getRequestMethod();
    }
    @Override
    public int getResponseCode() throws IOException {
        return delegate.getResponseCode();
    }
    @Override
    public String getResponseMessage() throws IOException {
        return delegate.getResponseMessage();
    }
    @Override
    public void setChunkedStreamingMode(int chunkLen) {
        delegate.setChunkedStreamingMode(chunkLen);
    }
    @Override
    public void setFixedLengthStreamingMode(int contentLen) {
        delegate.setFixedLengthStreamingMode(contentLen);
    }
    @Override
    public void setInstanceFollowRedirects(boolean followRedirects) {
        delegate.setInstanceFollowRedirects(followRedirects);
    }
    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        delegate.setRequestMethod(method);
    }
    @Override
    public boolean getDefaultUseCaches() {
        return delegate.getDefaultUseCaches();
    }
    @Override
    public boolean getDoInput() {
        return delegate.getDoInput();
    }
    @Override
    public boolean getDoOutput() {
        return delegate.getDoOutput();
    }
    @Override
    public long getExpiration() {
        return delegate.getExpiration();
    }
    @Override
    public String getHeaderField(int pos) {
        return delegate.getHeaderField(pos);
    }
    @Override
    public String getHeaderField(String key) {
        return delegate.getHeaderField(key);
    }
    @Override
    public int getHeaderFieldInt(String field, int defaultValue) {
        return delegate.getHeaderFieldInt(field, defaultValue);
    }
    @Override
    public String getHeaderFieldKey(int posn) {
        return delegate.getHeaderFieldKey(posn);
    }
    @Override
    public Map<String, List<String>> getHeaderFields() {
        return delegate.getHeaderFields();
    }
    @Override
    public long getIfModifiedSince() {
        return delegate.getIfModifiedSince();
    }
    @Override
    public InputStream getInputStream() throws IOException {
        return delegate.getInputStream();
    }
    @Override
    public long getLastModified() {
        return delegate.getLastModified();
    }
    @Override
    public OutputStream getOutputStream() throws IOException {
        return delegate.getOutputStream();
    }
    @Override
    public int getReadTimeout() {
        return delegate.getReadTimeout();
    }
    @Override
    public Map<String, List<String>> getRequestProperties() {
        return delegate.getRequestProperties();
    }
    @Override
    public String getRequestProperty(String field) {
        return delegate.getRequestProperty(field);
    }
    @Override
    public URL getURL() {
        return delegate.getURL();
    }
    @Override
    public boolean getUseCaches() {
        return delegate.getUseCaches();
    }
    @Override
    public void setAllowUserInteraction(boolean newValue) {
        delegate.setAllowUserInteraction(newValue);
    }
    @Override
    public void setConnectTimeout(int timeoutMillis) {
        delegate.setConnectTimeout(timeoutMillis);
    }
    @Override
    public void setDefaultUseCaches(boolean newValue) {
        delegate.setDefaultUseCaches(newValue);
    }
    @Override
    public void setDoInput(boolean newValue) {
        delegate.setDoInput(newValue);
    }
    @Override
    public void setDoOutput(boolean newValue) {
        delegate.setDoOutput(newValue);
    }
    @Override
    public void setIfModifiedSince(long newValue) {
        delegate.setIfModifiedSince(newValue);
    }
    @Override
    public void setReadTimeout(int timeoutMillis) {
        delegate.setReadTimeout(timeoutMillis);
    }
    @Override
    public void setRequestProperty(String field, String newValue) {
        delegate.setRequestProperty(field, newValue);
    }
    @Override
    public void setUseCaches(boolean newValue) {
        delegate.setUseCaches(newValue);
    }
    @Override
    public String toString() {
        return delegate.toString();
    }
}
