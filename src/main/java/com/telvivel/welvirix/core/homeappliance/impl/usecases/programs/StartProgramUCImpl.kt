package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import kotlin.time.Duration
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import programdata.ExecuteWithTimeoutSource

/**
 * Starts a program with the given options on the home appliance; returns `false` if the appliance
 * is unknown.
 */
internal class StartProgramUCImpl(private val homeApplianceRepo: HomeApplianceRegistry) :
  ExecuteWithTimeoutSource {

  override fun execute(
    haId: String,
    programKey: String,
    options: Map<String, Any?>,
    timeout: Duration,
  ): Boolean {
    // An unknown appliance id returns false without calling any appliance.
    val homeAppliance = homeApplianceRepo[haId] ?: return false

    // The result of selectProgram, given the options and timeout, is returned unchanged.
    return homeAppliance.selectProgram(programKey, HashMap<String?, Any?>(options), timeout)
  }
}
