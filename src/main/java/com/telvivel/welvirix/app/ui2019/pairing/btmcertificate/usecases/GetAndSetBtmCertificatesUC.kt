package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases

/**
 * Passing forced = true requests a remote refresh regardless of how old the stored certificates
 * are.
 */
interface GetAndSetBtmCertificatesUC {
  /**
   * fetch (maybe) and set Certificates
   *
   * @return true if we succeeded in setting certificates
   */
  suspend fun execute(forced: Boolean = false): Boolean
}
