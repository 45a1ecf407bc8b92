/*
 * Offers two shared X509TrustManager constants and a lazily filled per-Type cache of managers
 * built by HeimdallTrustManagers. defaultTrustManager checks server chains against the platform's
 * default trust store, and trustAllManager forwards its server checks to it. getTrustManager
 * builds a manager the first time a type is requested, from one or two bundled certificate paths,
 * and returns the cached instance on later calls.
 */
package com.telvivel.welvirix.app.services.security;

import android.annotation.SuppressLint;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.EnumMap;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

@SuppressLint("CustomX509TrustManager")
public class TrustManagers {

    /**
     * Selects the certificate set: AWS_AND_LETS_ENCRYPT adds a second certificate path to the one
     * AWS uses.
     */
    public enum Type {
        AWS,
        AWS_AND_LETS_ENCRYPT,
    }

    /**
     * Stays null until the first getTrustManager call creates it.
     */
    private static Map<Type, X509TrustManager> trustManagerCache;

    public static final X509TrustManager trustAllManager = new X509TrustManager() {
        @SuppressLint("TrustAllX509TrustManager")
        public void checkClientTrusted(X509Certificate[] cert, String authType) {
        }

        // Server checks are delegated to defaultTrustManager; client chains are accepted without a
        // check.
        public void checkServerTrusted(X509Certificate[] cert, String authType) throws CertificateException {
            defaultTrustManager.checkServerTrusted(cert, authType);
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    /**
     * Declared after trustAllManager, but trustAllManager reads it only when a check runs, after
     * class initialisation has set it.
     */
    public static final X509TrustManager defaultTrustManager = new X509TrustManager() {

        @SuppressLint("TrustAllX509TrustManager")
        public void checkClientTrusted(X509Certificate[] cert, String authType) {
        }

        public void checkServerTrusted(X509Certificate[] x509CertificateArray, String s) throws CertificateException {
            // Null and empty chains raise IllegalArgumentException outside the try, so they are
            // not wrapped.
            if(null == x509CertificateArray){
                throw new IllegalArgumentException("Rest-Certificate X509Certificate array is null.");
            }
            if(0 == x509CertificateArray.length){
                throw new IllegalArgumentException("Rest-Certificate: X509Certificate is empty.");
            }
            try {
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                // A null leaf certificate is rejected; being inside the try, this ends up wrapped
                // in a second CertificateException.
                if(null == x509CertificateArray[0]){
                    throw new CertificateException("Certificate could not be read!");
                }
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                // A null key store makes the factory use the platform's default trust anchors.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                if (trustManagers.length == 0) {
                    throw new CertificateException("TrustManagers are empty!");
                }
                int length = trustManagers.length;
                // Every platform manager must accept the chain; the first rejection ends the
                // check.
                for (int i = 0; i < length; i++) {
                    ((X509TrustManager) trustManagers[i]).checkServerTrusted(x509CertificateArray, s);
                }
            } catch (Exception exception) {
                throw new CertificateException(exception);
            }
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };

    private TrustManagers() {
        // Throwing here keeps even reflective calls from creating an instance.
        throw new AssertionError("Suppress default constructor");
    }

    public static X509TrustManager getTrustManager(Type type) {
        if (trustManagerCache == null) {
            trustManagerCache = new EnumMap<>(TrustManagers.Type.class);
        }
        // Built once per type: asking for AWS and then AWS_AND_LETS_ENCRYPT creates two separate
        // managers, and later calls return those same objects.
        if (trustManagerCache.get(type) == null) {
            // Any type other than AWS_AND_LETS_ENCRYPT gets the single path; a null type reaches
            // EnumMap.put and throws NullPointerException.
            String[] certificateLocations = type == Type.AWS_AND_LETS_ENCRYPT
                    ? new String[]{"certificates/heimdall_rest_aws_ca1.pem", "certificates/isrgrootx1.pem"}
                    : new String[]{"certificates/heimdall_rest_aws_ca1.pem"};
            trustManagerCache.put(type, HeimdallTrustManagers.createTrustManager(certificateLocations));
        }
        return trustManagerCache.get(type);
    }
}
