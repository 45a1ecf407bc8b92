/*
 * Reports whether a program helper is available for an appliance: the feature toggle must be on,
 * the appliance must be in the oven group, and at least one dalleBexTemperatureOptions property
 * must read true. A reactive flow and a one-shot suspend check apply the same three rules in that
 * order.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases

import app.homeappliance.HomeApplianceGroupSource
import app.toggles.FeatureToggleChecker
import app.homeappliance.data.BooleanValueReader
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

internal class IsDalleBexAssistantAvailableUCImpl(
  private val hasPropertyUC: BooleanValueReader,
  private val getApplianceGroupUC: HomeApplianceGroupSource,
  private val isFeatureToggleEnabledUC: FeatureToggleChecker
) : ProgramHelperEnabledObserver {

  private fun isDalleBexFeatureEnabled(): Boolean =
    isFeatureToggleEnabledUC.isEnabled(FeatureToggle.OVEN_MEAT_PROBE_ASSISTANT)

  @ExperimentalCoroutinesApi
  override fun observeProgramHelperEnabled(haId: String): Flow<Boolean> {
    // The toggle is read once per call, so the returned flow ignores later toggle changes;
    // flatMapLatest drops the property flows of the previous group whenever the group changes.
    return if (!isDalleBexFeatureEnabled()) flowOf(false)
    else getApplianceGroupUC.observeHomeApplianceGroup(haId)
      .flatMapLatest { homeApplianceGroup ->
        if (HomeApplianceGroup.OVEN == homeApplianceGroup)
          // Available as soon as any of the meat probe properties is present
          combine(
            dalleBexTemperatureOptions
              .map { hasPropertyUC.observeBoolean(haId, it).asFlow() }
          ) { it.any { it } }
        else flowOf(false)
      }
      .distinctUntilChanged()
  }

  override suspend fun isProgramHelperEnabled(haId: String) =
    if (!isDalleBexFeatureEnabled()) {
      false
    } else {
      val homeApplianceGroup = getApplianceGroupUC.getHomeApplianceGroup(haId)
      // Any stops at the first true property, so the remaining properties are not read.
      if (HomeApplianceGroup.OVEN != homeApplianceGroup) false
      else dalleBexTemperatureOptions
        .any { hasPropertyUC.getBoolean(haId, it) }
    }
}
