package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import kotlinx.coroutines.flow.Flow

interface ProgramHelperEnabledObserver {
    /**
     * Gets observable, that provides data about ProgramHelper status
     *
     * @param haId id of the appliance, for which we want to get information
     * about ProgramHelper's available status
     * @return Flow with Boolean values, which represent availability of ProgramHelper status
     */
    fun observeProgramHelperEnabled(haId: String): Flow<Boolean>

    /**
     * One-shot form of observeProgramHelperEnabled; null is a separate result from false, which
     * the Flow never emits.
     */
    suspend fun isProgramHelperEnabled(haId: String): Boolean?
}
