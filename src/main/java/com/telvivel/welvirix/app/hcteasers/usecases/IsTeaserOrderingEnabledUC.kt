/*
 * Contract for a stream telling whether teaser ordering is currently switched on.
 */
package com.telvivel.welvirix.app.hcteasers.usecases

import kotlinx.coroutines.flow.Flow

interface IsTeaserOrderingEnabledUC {
    fun observeEnabled(): Flow<Boolean>
}
