/*
 * Reports whether any program of an appliance lists the given option key, either as a flow
 * re-evaluated on each emitted program list or as a one-off check.
 */
package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import com.telvivel.welvirix.core.homeappliance.impl.repositories.ProgramRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import programdata.OptionFlagSource

internal class SupportsReferencingOptionLocallyUCImpl(
  private val homeApplianceProgramRepo: ProgramRepo,
) : OptionFlagSource {
  override fun observeOptionFlag(haId: String, optionKey: String): Flow<Boolean> {
    return homeApplianceProgramRepo.observePrograms(haId, null).map { programs ->
      programs.any { it.options.containsKey(optionKey) }
    }
  }

  override fun isOptionFlag(haId: String, optionKey: String): Boolean {
    // An empty program list yields false, since any finds no match.
    return homeApplianceProgramRepo.getPrograms(haId, null).any { it.options.containsKey(optionKey) }
  }
}
