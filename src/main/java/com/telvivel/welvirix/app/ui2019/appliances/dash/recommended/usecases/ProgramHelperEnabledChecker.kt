/*
 * Reads a per-appliance program helper flag, either as a Flow or once, possibly null.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import kotlinx.coroutines.flow.Flow

interface ProgramHelperEnabledChecker {
    fun observeProgramHelperEnabledState(haId: String): Flow<Boolean>

    suspend fun isProgramHelperEnabledState(haId: String): Boolean?
}
