/*
 * Treats a program option as active when its value from OptionValueSource has a default, both for
 * a one-time check and for a stream.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import programdata.OptionActiveSource
import programdata.OptionValueSource

internal class IsProgramOptionLifeUpdateUCImpl(
    private val getProgramOptionUC: OptionValueSource
) : OptionActiveSource {
    override fun isOptionActive(
        haId: String,
        programKey: String,
        optionKey: String
    ): Boolean = getProgramOptionUC.getOptionValue(haId, programKey, optionKey)?.hasDefault() ?: false

    override fun observeOptionActive(
        haId: String,
        programKey: String,
        optionKey: String
    ): Flow<Boolean> =
        getProgramOptionUC.observeOptionValue(haId, programKey, optionKey).map {
            // A null value maps to false, and nothing removes duplicates here, so equal results
            // can be emitted in a row.
            it?.hasDefault() ?: false
        }
}
