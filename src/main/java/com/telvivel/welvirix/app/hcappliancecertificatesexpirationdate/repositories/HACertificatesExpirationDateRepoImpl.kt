/*
 * Returns the certificates expiration date for a haId, checking DateStore first and going to the
 * remote source only when the store has nothing. A date from the remote source is written back to
 * the store, so later calls for the same haId are served locally. Remote failures are logged and
 * produce null.
 */
package com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.repositories

import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.sources.remote.HACertificatesExpirationDateRemoteSource
import app.dates.DateStore
import app.logging2.loggerOf

class HACertificatesExpirationDateRepoImpl(
    private val hACertificatesExpirationDateRestSource: HACertificatesExpirationDateRemoteSource,
    private val hACertificatesExpirationDateCacheSource: DateStore,
) : HACertificatesExpirationDateRepository {

    override suspend fun getHACertificatesExpirationDate(haId: String): String? {
        var date = hACertificatesExpirationDateCacheSource.getDate(haId)
        if (date != null) {
            loggerOf(this).info("Got Cached Certificates Expiration Date for haId:$haId -> $date")
        } else {
            val res = hACertificatesExpirationDateRestSource.getHACertificatesExpirationDate(haId)
            if (res is Either.Right) {
                loggerOf(this).info("Got REST Certificates Expiration Date for haId:$haId -> ${res.value}")
                // A Right holding null is returned as null and nothing is stored, so the next call
                // for this haId goes to the remote source again.
                if (res.value != null) {
                    date = res.value
                    hACertificatesExpirationDateCacheSource.setDate(haId, date!!)
                }
            }
            if (res is Either.Left) {
                loggerOf(this).warn("Error getting Certificates Expiration Date for haId:$haId -> ${res.value}")
            }
        }
        // The result is null when a remote error (Left) occurs or when no date exists in either
        // source.
        return date
    }
}
