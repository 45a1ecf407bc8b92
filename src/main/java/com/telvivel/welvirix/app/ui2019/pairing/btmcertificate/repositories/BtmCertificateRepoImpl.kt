/*
 * Serves certificate bytes from either a local file cache or a remote download, and each one acts
 * as the fallback for the other depending on forceRemoteUpdate. When a remote fetch returns bytes,
 * they are written to the local source and the fetch time is stored in the key-value store, so
 * later non-forced calls can read the cached copy.
 */
package com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.repositories

import com.telvivel.welvirix.app.services.datastore.KeyValueStore
import com.telvivel.welvirix.app.services.datastore.StoreKey
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.sources.LocalBtmCertificateSource
import com.telvivel.welvirix.app.ui2019.pairing.btmcertificate.sources.RemoteBtmCertificateSource
import app.logging2.loggerOf
import app.time.TimeProvider
import java.io.File

class BtmCertificateRepoImpl(
    private val localBtmCertificateSource: LocalBtmCertificateSource,
    private val remoteBtmCertificateSource: RemoteBtmCertificateSource,
    private val keyValueStore: KeyValueStore,
    private val getCurrentTimeMillisUC: TimeProvider,
) : BtmCertificateRepo {
    override suspend fun get(getDevCerts: Boolean, forceRemoteUpdate: Boolean): ByteArray? {
        return if (!forceRemoteUpdate) {
            loggerOf(this).debug("get Btm Certs from Local Source")
            // The local read comes first, and a null result counts as a cache miss that triggers a
            // remote fetch, which also refreshes the cache.
            localBtmCertificateSource.getData(getDevCerts) ?: remoteGetCert(getDevCerts)
        } else {
            loggerOf(this).verbose("get Btm Certs from Remote Source")
            // A forced refresh still returns the cached copy when the remote fetch yields null, so
            // the caller gets null only when both sources produce nothing.
            remoteGetCert(getDevCerts) ?: localBtmCertificateSource.getData(getDevCerts)
        }
    }

    override suspend fun getCertFile(getDevCerts: Boolean): File {
        return localBtmCertificateSource.getCertFile(getDevCerts)
    }

    private suspend fun remoteGetCert(getDevCerts: Boolean): ByteArray? {
        return remoteBtmCertificateSource.fetch(getDevCerts)?.also {
            loggerOf(this).debug("Btm Certs fetched from remote")
            localBtmCertificateSource.storeData(getDevCerts, it).also {
                loggerOf(this).info("store lastUpdate Btm Certs fetch time")
                // This runs only after a non-null fetch, once storeData returns, with the time
                // taken from the injected TimeProvider.
                keyValueStore.putLong(StoreKey.BTM_CERTIFICATE_LAST_UPDATE.getStoredKey(), getCurrentTimeMillisUC.getCurrentTimeMillis())
            }
        }
    }
}
