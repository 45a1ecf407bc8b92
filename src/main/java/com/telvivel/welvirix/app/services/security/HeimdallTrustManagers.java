/*
 * Builds an X509TrustManager that validates server chains only against certificates loaded from
 * given paths. createTrustManager loads each path through FileUtils.loadCertificate, logging and
 * skipping any that fail, and the returned manager captures the resulting list. On each server
 * check the manager puts those certificates into a fresh in-memory key store. It then delegates to
 * the platform X509 trust managers initialised from that store, and rethrows any failure inside
 * that step as CertificateException. Client checks accept everything, and no accepted issuers are
 * reported.
 */
package com.telvivel.welvirix.app.services.security;

import android.annotation.SuppressLint;

import app.logging2.LoggerKt2;
import app.logging2.TaggedLogger;

import com.telvivel.welvirix.app.utils.FileUtils;

import java.security.KeyStore;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class HeimdallTrustManagers {

    private static final TaggedLogger LOG = LoggerKt2.loggerForClass(HeimdallTrustManagers.class);

    /**
     * Not instantiable; the class offers only the static factory.
     */
    private HeimdallTrustManagers() {
    }

    /**
     * Creates the X509TrustManager.
     *
     * @param certificateLocations Array of paths to the possible certificate files
     * @return a trustManager
     */
    @SuppressLint("CustomX509TrustManager")
    public static X509TrustManager createTrustManager(String[] certificateLocations) {
        // Filled once here and captured by the returned manager, so the certificates are never
        // reloaded after creation.
        final List<X509Certificate> loadedCertificates = new ArrayList<>();
        for (String ksLocation : certificateLocations) {
            try {
                X509Certificate certificate = FileUtils.loadCertificate(ksLocation);
                loadedCertificates.add(certificate);
            } catch (Exception ex) {
                // A path that fails to load is only logged; if every path fails, the list stays
                // empty and every later server check throws.
                LOG.info("Could not create Heimdall-Rest-Certificate from '%s' for validation: %s", ksLocation, ex.getMessage());
            }
        }

        return new X509TrustManager() {

            // Client chains pass without any check.
            @SuppressLint("TrustAllX509TrustManager")
            public void checkClientTrusted(X509Certificate[] cert, String authType) {
            }

            // Null and empty chains raise IllegalArgumentException before the try block, so they
            // escape as is rather than as CertificateException.
            public void checkServerTrusted(X509Certificate[] x509CertificateArray, String s) throws CertificateException {

                    if(null == x509CertificateArray){
                        throw new IllegalArgumentException("Rest-Certificate X509Certificate array is null.");
                    }
                    if(0 == x509CertificateArray.length){
                        throw new IllegalArgumentException("Rest-Certificate: X509Certificate is empty.");
                    }
                    if (loadedCertificates.isEmpty()) {
                        throw new CertificateException("Loaded certificates are empty!");
                    }
                    try {
                        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                        // Loading with a null stream creates an empty store that holds only the
                        // certificates added below.
                        keyStore.load(null, null);
                        for (X509Certificate cert : loadedCertificates) {
                            if( null != cert) {
                                // Aliases are issuer names, so two loaded certificates from the
                                // same issuer share an alias and the later one replaces the
                                // earlier.
                                keyStore.setCertificateEntry(cert.getIssuerDN().getName(), cert);
                            }
                        }
                        PKIXParameters pkixParameters = new PKIXParameters(keyStore);
                        pkixParameters.setRevocationEnabled(true);
                        // This sets a process-wide security property on every check, not one
                        // scoped to this manager.
                        Security.setProperty("ocsp.enable", "true");
                        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
                        // Initialised with the custom store, the factory's managers treat only the
                        // loaded certificates as trust anchors.
                        trustManagerFactory.init(keyStore);
                        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                        if (trustManagers.length == 0) {
                            throw new CertificateException("TrustManagers are empty!");
                        }
                        // Each returned manager must accept the chain; the first rejection ends
                        // the check.
                        for (TrustManager trustManager : trustManagers) {
                            ((X509TrustManager) trustManager).checkServerTrusted(x509CertificateArray, s);
                        }
                    } catch (Exception exception) {
                        // Every failure inside the try, including the CertificateException thrown
                        // for an empty manager array, comes out wrapped in a new
                        // CertificateException.
                        throw new CertificateException(exception);
                    }

            }

            // Reports no accepted issuers even though the loaded certificates serve as anchors.
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
    }


}
