/*
 * Holds one shared timeout constant of 10,000 milliseconds (ten seconds).
 */
package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.sources

internal object BtmCertificateSourceTimeouts {
  const val TIMEOUT_MILLIS = 10_000L
}
