/*
 * Implements the certificate file lookup by passing the dev/prod flag straight to the repository
 * and returning its file unchanged.
 */
package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases

import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.repositories.BtmCertificateRepo
import java.io.File

class BtmCertificateFileSourceImpl(private val btmCertificateRepo: BtmCertificateRepo) : BtmCertificateFileSource {
  override suspend fun getCertificateFile(getDevCerts: Boolean): File {
    return btmCertificateRepo.getCertFile(getDevCerts)
  }
}
