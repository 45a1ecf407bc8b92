/*
 * Finds the key of the first program that carries at least one of the given option keys. The
 * program list comes from the repository for an appliance and an optional group key. The one-shot
 * path and the stream share the same option test.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import com.telvivel.welvirix.core.homeappliance.impl.repositories.ProgramRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import homeappliance.model.Program
import programdata.OptionStringSource

internal class GetProgramWithAnyOptionUCImpl(
    private val programsRepo: ProgramRepo,
) : OptionStringSource {
    private fun hasAnyOption(
        program: Program?,
        optionKeys: List<String>,
    ): Boolean {
        // A null program, a program with no options, or an empty key list never match, so an empty
        // optionKeys always gives null.
        if (program == null || program.options.isEmpty() || optionKeys.isEmpty()) return false
        return optionKeys.any(program.options::containsKey)
    }

    override fun getOptionString(
        haId: String,
        programGroupKey: String?,
        optionKeys: List<String>,
    ): String? {
        return programsRepo.getPrograms(haId, programGroupKey).firstOrNull { program ->
            hasAnyOption(program, optionKeys)
        }?.key
    }

    override fun observeOptionString(
        haId: String,
        programGroupKey: String?,
        optionKeys: List<String>,
    ): Flow<String?> {
        return programsRepo.observePrograms(haId, programGroupKey).map { programs ->
            programs.firstOrNull { program ->
                hasAnyOption(program, optionKeys)
            }?.key
        }
    }
}
