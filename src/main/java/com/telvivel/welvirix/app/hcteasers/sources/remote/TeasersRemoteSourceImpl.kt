/*
 * Turns REST API teaser results into domain teasers. Each call forwards to the API, returns a Left
 * failure unchanged and maps only a Right payload, so no failure is created or swallowed here, and
 * no state is kept between calls.
 */
package com.telvivel.welvirix.app.hcteasers.sources.remote

import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import errors.RestError as Failure
import app.teaser.mapping.toTeasers
import app.teaser.mapping.toTeasersByKey

class TeasersRemoteSourceImpl(
    private val teasersRestApi: TeasersRestApi
) : TeasersSource {

    /**
     * A flat list of teasers, converted with toTeasers.
     */
    override suspend fun getTeasers(): Either<Failure, List<DTeaser>> =
        when (val result = teasersRestApi.getTeasers()) {
            is Either.Left -> result
            is Either.Right -> Either.Right(result.value.toTeasers())
        }

    /**
     * Placements go to the API untouched, and the reply is grouped by key with toTeasersByKey.
     */
    override suspend fun getOrderedTeasers(placements: List<String>): Either<Failure, Map<String, List<DTeaser>>> {
        return when (val result = teasersRestApi.getOrderedTeasers(placements)) {
            is Either.Left -> result
            is Either.Right -> Either.Right(result.value.toTeasersByKey())
        }
    }
}
