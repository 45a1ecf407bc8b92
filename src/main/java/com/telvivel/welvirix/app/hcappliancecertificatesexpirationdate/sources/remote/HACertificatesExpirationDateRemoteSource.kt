/*
 * Contract for the remote lookup. Right holds the date or null, and Left holds a Result2 failure.
 */
package com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.sources.remote

import com.telvivel.welvirix.app.base.Either
import app.result.Result2

interface HACertificatesExpirationDateRemoteSource {
    /**
     * Gets HA Certificate Expiration Date
     */
    suspend fun getHACertificatesExpirationDate(haId: String): Either<Result2, String?>
}
