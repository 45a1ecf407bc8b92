/*
 * Reports whether a program option is enabled, using the availability of the option value that the
 * injected OptionValueSource holds, either as a one-time check or as a stream.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import programdata.OptionEnabledSource
import programdata.OptionValueSource

internal class IsProgramOptionAvailableUCImpl(
    private val getProgramOptionUC: OptionValueSource
) : OptionEnabledSource {
    override fun isOptionEnabled(
        haId: String,
        programKey: String,
        optionKey: String
    ): Boolean = getProgramOptionUC.getOptionValue(haId, programKey, optionKey)?.available ?: false

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeOptionEnabled(
        haId: String,
        programKey: String,
        optionKey: String
    ): Flow<Boolean> =
        getProgramOptionUC.observeOptionValue(haId, programKey, optionKey).transformLatest {
            // Each new option value cancels the previous availability stream and follows the new
            // one, and a null value emits a single false; distinctUntilChanged then drops repeated
            // results across these switches.
            emitAll(it?.observeAvailable() ?: flowOf(false))
        }.distinctUntilChanged()
}
