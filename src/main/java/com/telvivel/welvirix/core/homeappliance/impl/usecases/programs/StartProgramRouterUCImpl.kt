package com.telvivel.welvirix.core.homeappliance.impl.usecases.programs

import kotlin.time.Duration
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.core.homeappliance.impl.repositories.HomeApplianceRegistry
import programdata.ExecuteWithOptionsSource
import programdata.ExecuteWithTimeoutSource

/**
 * Router for starting a program with options. Based on the appliance type, it either starts the
 * program directly on the home appliance or delegates to [StartProgramUC] (hoods and blenders).
 */
internal class StartProgramRouterUCImpl(
  private val homeApplianceRepo: HomeApplianceRegistry,
  private val startProgramUC: ExecuteWithTimeoutSource,
) : ExecuteWithOptionsSource {
  override fun execute(
    haId: String,
    programKey: String,
    options: Map<String, Any?>,
    timeout: Duration,
  ): Boolean {
    // An unknown appliance id returns false without starting anything.
    val homeAppliance = homeApplianceRepo[haId] ?: return false

    // Hoods and blenders go through StartProgramUC with the same arguments and timeout; every
    // other appliance type starts the program directly on the appliance.
    return when (homeAppliance.type) {
      HomeApplianceGroup.HOOD ->
        startProgramUC.execute(haId, programKey, options, timeout)
      HomeApplianceGroup.BLENDER -> {
        startProgramUC.execute(haId, programKey, options, timeout)
      }
      else -> {
        homeAppliance.startProgram(programKey, HashMap<String?, Any?>(options), timeout)
      }
    }
  }
}
