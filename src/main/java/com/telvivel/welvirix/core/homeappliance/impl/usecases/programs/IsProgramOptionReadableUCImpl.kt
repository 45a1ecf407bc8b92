/*
 * Reports a program option as supported when the access of its value from OptionValueSource is
 * readable, either as a one-time check or as a stream that tracks access changes.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import programdata.OptionSupportedSource
import programdata.OptionValueSource

internal class IsProgramOptionReadableUCImpl(
    private val getProgramOptionUC: OptionValueSource
) : OptionSupportedSource {
    override fun isOptionSupported(
        haId: String,
        programKey: String,
        optionKey: String
    ): Boolean = getProgramOptionUC
        .getOptionValue(haId, programKey, optionKey)
        ?.let { it.access.isReadable() }
        ?: false

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeOptionSupported(
        haId: String,
        programKey: String,
        optionKey: String
    ): Flow<Boolean> = getProgramOptionUC.observeOptionValue(haId, programKey, optionKey)
        .transformLatest {
            // Each new option value cancels the previous access stream; every access it emits is
            // mapped through isReadable, and a null value emits a single false.
            emitAll(it?.observeAccess()?.map { a -> a.isReadable() } ?: flowOf(false))
        }
        .distinctUntilChanged()
}
