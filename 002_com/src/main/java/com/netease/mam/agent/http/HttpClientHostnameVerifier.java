/*
 * Hostname verifier that ignores the hostname it is handed. Each of the four verify overloads
 * checks the certificate against the host given at construction, delegating to Apache's strict
 * verifier.
 */
package com.netease.mam.agent.http;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * For an Apache HttpClient request sent to the host's IP: checks the certificate against the
 * host's name.
 */
public class HttpClientHostnameVerifier implements X509HostnameVerifier {
    private final String host;
    /**
     * The strict verifier lets a wildcard match only one label, so *.a.b matches x.a.b but not
     * y.x.a.b.
     */
    private final X509HostnameVerifier impl = SSLSocketFactory.STRICT_HOSTNAME_VERIFIER;

    public HttpClientHostnameVerifier(String host) {
        this.host = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // The hostname argument, which is the IP when a request goes to an IP, is replaced by
        // host.
        return impl.verify(host, session);
    }

    @Override
    public void verify(String hostname, SSLSocket socket) throws IOException {
        impl.verify(host, socket);
    }

    @Override
    public void verify(String hostname, X509Certificate cert) throws SSLException {
        impl.verify(host, cert);
    }

    @Override
    public void verify(String hostname, String[] cns, String[] subjectAlts) throws SSLException {
        impl.verify(host, cns, subjectAlts);
    }
}
