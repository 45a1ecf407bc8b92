/*
 * Reads one option of a program setting, by appliance, program and option key, as a single value
 * or as a stream.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import homeappliance.model.Option
import programdata.OptionValueSource
import programdata.ProgramSettingSource

class GetProgramOptionUCImpl(
    private val getProgramUC: ProgramSettingSource,
) : OptionValueSource {

    override fun getOptionValue(haId: String, programKey: String, optionKey: String): Option<*>? {
        return getProgramUC.getProgramSetting(haId, programKey)?.options?.get(optionKey)
    }

    override fun observeOptionValue(
        haId: String,
        programKey: String,
        optionKey: String
    ): Flow<Option<*>?> {
        // A missing setting, missing options or an absent key all give null. distinctUntilChanged
        // suppresses emissions when the setting changes but this option stays equal.
        return getProgramUC.observeProgramSetting(haId, programKey).map { program ->
            program?.options?.get(optionKey)
        }.distinctUntilChanged()
    }
}
