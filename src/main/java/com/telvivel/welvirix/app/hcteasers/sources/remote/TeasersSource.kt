/*
 * Declares suspend calls for fetching teasers, flat or grouped by placement, each returning a
 * RestError or the data.
 */
package com.telvivel.welvirix.app.hcteasers.sources.remote

import com.telvivel.welvirix.app.base.Either
import com.telvivel.welvirix.app.hcteasers.data.DTeaser
import errors.RestError as Result

interface TeasersSource {

    suspend fun getTeasers(): Either<Result, List<DTeaser>>

    suspend fun getOrderedTeasers(placements: List<String>): Either<Result, Map<String, List<DTeaser>>>
}
