/*
 * Implements the use case by wrapping a single repository lookup in a cold flow whose work runs on
 * the injected dispatcher.
 */
package com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.usecases

import com.telvivel.welvirix.app.hcappliancecertificatesexpirationdate.repositories.HACertificatesExpirationDateRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GetHACertificatesExpirationDateUCImpl(
    private val repo: HACertificatesExpirationDateRepository,
    private val ioDispatcher: CoroutineDispatcher
) : GetHACertificatesExpirationDateUC {

    override fun execute(haId: String): Flow<String?> =
        flow {
            // Each collector triggers one fresh repository call, which flowOn moves onto
            // ioDispatcher while the values are still received in the collector's context.
            emit(repo.getHACertificatesExpirationDate(haId))
        }.flowOn(ioDispatcher)
}
