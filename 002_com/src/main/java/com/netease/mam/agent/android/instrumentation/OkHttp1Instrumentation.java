/*
 * Replaces call sites of OkHttpClient.open(URL) with the same HTTP DNS scheme used for
 * HttpURLConnection. The original connection is opened through the client, and when
 * HttpInstrumentation.httpDns yields an IP URL, a second connection to it is opened through the
 * same client with the original host in its Host header. Both go into the matching extension
 * wrapper.
 */
package com.netease.mam.agent.android.instrumentation;

import com.netease.mam.agent.http.HttpURLConnectionExtension;
import com.netease.mam.agent.http.HttpsHostnameVerifier;
import com.netease.mam.agent.http.HttpsURLConnectionExtension;
import com.squareup.okhttp.OkHttpClient;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class OkHttp1Instrumentation {

    @ReplaceCallSite
    public static HttpURLConnection open(OkHttpClient okhc,URL url) {
    	HttpURLConnection oConn = okhc.open(url);

    	HttpURLConnection nConn = null;
        URL hosUrl=HttpInstrumentation.httpDns(url);
    	if (oConn instanceof HttpsURLConnection) {
    		HttpsURLConnection oHttpsConn = (HttpsURLConnection) oConn;
    		HttpsURLConnection nHttpsConn = null;
    		if (hosUrl != null) {
    			String host = url.getHost();
    			nHttpsConn = (HttpsURLConnection) okhc.open(hosUrl);
    			nHttpsConn.setRequestProperty("Host", host);
    			// For https the verifier checks the certificate against the original name instead
    			// of the IP.
    			nHttpsConn.setHostnameVerifier(new HttpsHostnameVerifier(host));
    		}
    		nConn = new HttpsURLConnectionExtension(oHttpsConn, nHttpsConn);
    	} else if (oConn != null) {
    		if (hosUrl != null) {
    			nConn = okhc.open(hosUrl);
    			nConn.setRequestProperty("Host", url.getHost());
    		}
    		nConn = new HttpURLConnectionExtension(oConn, nConn);
    	}
    	return nConn;
    }
}
