/*
 * Reports whether a program is available on an appliance, built on the single-program lookup:
 * one-shot reads the program's available field, the stream follows its availability flow.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import programdata.BooleanProgramSource
import programdata.ProgramSettingSource

internal class IsProgramAvailableUCImpl(
    private val getProgramUC: ProgramSettingSource,
) : BooleanProgramSource {
    override fun observeProgramFlag(
        haId: String,
        programKey: String,
    ): Flow<Boolean> =
        getProgramUC.observeProgramSetting(haId, programKey)
            .flatMapLatest { program ->
                program?.observeAvailable() ?: flowOf(false)
            }
            .distinctUntilChanged()

    override fun getProgramFlag(
        haId: String,
        programKey: String,
    ): Boolean = getProgramUC.getProgramSetting(haId, programKey)?.available ?: false
}
