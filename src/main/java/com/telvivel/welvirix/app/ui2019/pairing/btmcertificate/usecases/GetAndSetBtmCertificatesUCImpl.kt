/*
 * Decides whether the certificates need a remote refresh, fetches the dev and prod certificates
 * from the repository, and installs the dev one as the server certificate and the prod one as the
 * client certificate on the communication proxy. The refresh check reads the last-update time and
 * an optional refresh rate in seconds from the key-value store on the injected dispatcher. execute
 * combines that check with the forced flag and passes the result to both repository calls.
 */
package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.usecases

import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.repositories.BtmCertificateRepo
import com.telvivel.welvirix.app.utils.CommunicationProxy2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging2.loggerOf
import app.time.TimeProvider

class GetAndSetBtmCertificatesUCImpl(
  private val btmCertificateRepo: BtmCertificateRepo,
  private val keyValueStore: KeyValueStore,
  private val getCurrentTimeMillisUC: TimeProvider,
  private val communicationProxyWrapper: CommunicationProxy2,
  private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : GetAndSetBtmCertificatesUC {

  /**
   * Whether the last stored update is older than the custom refresh rate, or the default interval if none is set.
   */
  private suspend fun shouldRemoteUpdateBtmCertificates(): Boolean {
    val (lastUpdate, customRefreshRate) =
      withContext(dispatcher) {
        // A missing or non-numeric rate string becomes 0, which selects the default interval
        // below.
        keyValueStore.readLong(StoreKey.BTM_CERTIFICATE_LAST_UPDATE.getStoredKey()) to
          (keyValueStore.getString(StoreKey.BTM_CERTIFICATE_CUSTOM_REFRESH_RATE_IN_SECONDS.getStoredKey(), null)?.toLongOrNull() ?: 0L)
      }

    val defaultRefreshInterval = BtmCertificateRefreshConstants.DEFAULT_REFRESH_INTERVAL_MILLIS

    val refreshIntervalMillis =
      if (customRefreshRate > 0) {
        // Converts seconds to milliseconds: a stored "3600" gives 3,600,000 ms.
        customRefreshRate * 1000
      } else {
        defaultRefreshInterval
      }
    // The comparison is strict, so an elapsed time exactly equal to the interval does not trigger
    // a refresh.
    return getCurrentTimeMillisUC.getCurrentTimeMillis() - lastUpdate > refreshIntervalMillis
  }

  override suspend fun execute(forced: Boolean): Boolean {
    val forceRemoteUpdate = forced || shouldRemoteUpdateBtmCertificates()
    val devCert = btmCertificateRepo.get(true, forceRemoteUpdate)

    val getBtmCertificateByteArrayProd = btmCertificateRepo.get(false, forceRemoteUpdate)
    if (devCert != null) {
      loggerOf(this).info("getBtmCertificates for DEV environment pem length:${String(devCert).length}")
      communicationProxyWrapper.setServerCertificate(devCert)
    }
    if (getBtmCertificateByteArrayProd != null) {
      loggerOf(this).info("getBtmCertificates for Prod environment pem length:${String(getBtmCertificateByteArrayProd).length}")
      communicationProxyWrapper.setClientCertificate(getBtmCertificateByteArrayProd)
    }
    // Returns false if either certificate is null or empty, even when the other one was set.
    return devCert?.isNotEmpty() == true && getBtmCertificateByteArrayProd?.isNotEmpty() == true
  }
}
