/*
 * Passes the lookup straight to HACertificatesExpirationDateRestApi and returns its Either
 * unchanged, so all failure mapping and exception handling happen in that class.
 */
package com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.sources.remote

import com.telvivel.welvirix.app.base.Either
import app.result.Result2

class HACertificatesExpirationDateRemoteSourceImpl(private val hACertificatesExpirationDateRestApi: HACertificatesExpirationDateRestApi) :
    HACertificatesExpirationDateRemoteSource {
    override suspend fun getHACertificatesExpirationDate(haId: String): Either<Result2, String?> {
        return hACertificatesExpirationDateRestApi.getHACertificateExpirationDate(haId)
    }
}
