/*
 * Contract for the on-device certificate cache, which keeps separate dev and prod files chosen by
 * a flag.
 */
package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.sources

import java.io.File

interface LocalBtmCertificateSource {
    suspend fun storeData(isDevCert: Boolean, data: ByteArray)
    suspend fun getData(getDevCerts: Boolean): ByteArray?
    suspend fun getCertFile(getDevCerts: Boolean): File
}
