package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases

import java.io.File

/**
 * Provides the BTM certificate file for the dev or prod environment.
 */
interface BtmCertificateFileSource {
  /**
   * getDevCerts = true selects the dev file; false selects prod.
   */
  suspend fun getCertificateFile(getDevCerts: Boolean): File
}
