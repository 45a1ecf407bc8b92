package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import programdata.StartProgramUC

/**
 * Starts a program with the given options on the home appliance; returns `false` if the appliance
 * is unknown.
 */
internal class StartProgramUCImpl(private val homeApplianceRepo: HomeApplianceRegistry) :
  StartProgramUC {

  override fun executeWithTimeout(
    haId: String,
    programKey: String,
    options: Map<String, Any>,
    timeout: Long,
  ): Boolean {
    // An unknown appliance id returns false without calling any appliance.
    val homeAppliance = homeApplianceRepo[haId] ?: return false

    // The result of selectProgram, given the options and timeout, is returned unchanged.
    return homeAppliance.selectProgram(programKey, options, timeout)
  }
}
