package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.repositories

import java.io.File

/**
 * Dev and prod certificates are kept apart, and every call picks one set by getDevCerts.
 */
interface BtmCertificateRepo {
    /**
     * Fetch BTM certificate PEM.
     *
     * This either loads the certificate from a device-locally cached file
     * or performs a REST call to fetch the certificate file.
     */
    suspend fun get(getDevCerts: Boolean, forceRemoteUpdate: Boolean): ByteArray?

    /**
     * Get the local BTM certificate file.
     */
    suspend fun getCertFile(getDevCerts: Boolean): File
}
