/*
 * Exposes the execution part of a program setting, looked up by appliance id and program key, both
 * once and as a stream.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import com.telvivel.welvirix.core.homeappliance.api.data.ProgramExecution
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import programdata.ProgramExecutionSource
import programdata.ProgramSettingSource

class GetProgramExecutionUCImpl(
    private val getProgramUC: ProgramSettingSource,
) : ProgramExecutionSource {

    override fun getProgramExecution(haId: String, programKey: String): ProgramExecution? {
        // Null when no program setting exists for that appliance and key.
        return getProgramUC.getProgramSetting(haId, programKey)?.programExecution
    }

    override fun observeProgramExecution(
        haId: String,
        programKey: String
    ): Flow<ProgramExecution?> {
        // transformLatest cancels the previous execution stream whenever a new program setting
        // arrives, and a null setting emits a single null. distinctUntilChanged drops consecutive
        // equal executions, for example across setting updates that leave the execution unchanged.
        return getProgramUC.observeProgramSetting(haId, programKey)
            .transformLatest { program ->
                emitAll(
                    program?.observeExecution()
                        ?: flowOf(null)
                )
            }
            .distinctUntilChanged()
    }
}
