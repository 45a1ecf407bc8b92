/*
 * Contract for downloading certificate bytes, where null means nothing usable came back.
 */
package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.sources

interface RemoteBtmCertificateSource {
    suspend fun fetch(getDevCerts: Boolean): ByteArray?
}
