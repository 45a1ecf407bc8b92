/*
 * Turns a program setting into the list of its option keys, as a one-shot read or an observed
 * flow; a missing program or missing options yields null, and null keys are dropped.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import programdata.ProgramOptionListSource
import programdata.ProgramSettingSource

class GetProgramOptionsKeysUCImpl(
    private val getProgramUC: ProgramSettingSource,
) : ProgramOptionListSource {
    /**
     * List equality lets distinctUntilChanged skip updates whose keys are unchanged, so [a, b]
     * followed by [a, b] emits once.
     */
    override fun observeOptionList(haId: String, programKey: String): Flow<List<String>?> =
        getProgramUC.observeProgramSetting(haId, programKey).map { program -> program?.options?.keys?.filterNotNull() }.distinctUntilChanged()

    override fun getOptionList(haId: String, programKey: String): List<String>? = getProgramUC.getProgramSetting(haId, programKey)?.options?.keys?.filterNotNull()
}
