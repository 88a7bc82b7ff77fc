/*
 * Wraps the platform's default X.509 trust manager and passes server certificate chain checks to
 * it. The constructor takes the first X509TrustManager from a TrustManagerFactory set up with the
 * default algorithm and keystore. If that setup throws, the delegate stays null and every server
 * check fails with a CertificateException.
 */
package com.jalvirex.mobile.account.tools;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class EasyX509TrustManager implements X509TrustManager {

    /**
     * Delegate chosen at construction; it stays null when the factory threw or offered no
     * X509TrustManager.
     */
    private X509TrustManager standardTrustManager;

    EasyX509TrustManager() {
        // Server certificates are checked by the system's default trust manager
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default set of trusted
            // certificates.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    standardTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
        } catch (GeneralSecurityException e) {
            standardTrustManager = null;
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Failing here means a broken setup rejects every server rather than accepting it.
        if (standardTrustManager == null) {
            throw new CertificateException("No default trust manager available");
        }
        standardTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
