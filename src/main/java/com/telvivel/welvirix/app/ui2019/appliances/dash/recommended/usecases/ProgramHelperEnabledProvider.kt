/*
 * Exposes the program helper flag for one haId, streamed as a Flow or fetched once, nullable.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import kotlinx.coroutines.flow.Flow

interface ProgramHelperEnabledProvider {
    fun observeProgramHelperEnabledFlag(haId: String): Flow<Boolean>

    suspend fun isProgramHelperEnabledFlag(haId: String): Boolean?
}
