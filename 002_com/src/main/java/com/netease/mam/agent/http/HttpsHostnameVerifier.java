package com.netease.mam.agent.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * For a request sent to the host's IP: checks the certificate against the host's name.
 */
public class HttpsHostnameVerifier implements HostnameVerifier {
    private final String host;

    public HttpsHostnameVerifier(String host) {
        this.host = host;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }
}
