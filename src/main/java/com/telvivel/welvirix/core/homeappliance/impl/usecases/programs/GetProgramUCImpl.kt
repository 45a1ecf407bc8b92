/*
 * Looks up one program by key for an appliance, either once or as a stream, by asking the program
 * repository and taking the first entry whose key matches. The stream drops consecutive equal
 * results, so collectors see only changes.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import com.telvivel.welvirix.core.homeappliance.impl.repositories.ProgramRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import homeappliance.model.Program
import programdata.ProgramSettingSource

internal class GetProgramUCImpl(
    private val homeApplianceProgramRepo: ProgramRepo,
) : ProgramSettingSource {
    override fun observeProgramSetting(
        haId: String,
        programKey: String,
    ): Flow<Program?> {
        // The repository list may hold other keys, so the key is matched again here; no match
        // gives null.
        return homeApplianceProgramRepo.observePrograms(haId, programKey).map { programs ->
            programs.firstOrNull { it.key == programKey }
        }.distinctUntilChanged()
    }

    override fun getProgramSetting(
        haId: String,
        programKey: String,
    ): Program? {
        return homeApplianceProgramRepo.getPrograms(haId, programKey).firstOrNull { it.key == programKey }
    }
}
