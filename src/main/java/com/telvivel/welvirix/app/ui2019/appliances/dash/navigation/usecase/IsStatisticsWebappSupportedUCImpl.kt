/*
 * Decides whether an appliance offers the statistics webapp. That requires three things: the
 * statistics feature toggle is on, the appliance group is dishwasher, and the
 * program-started-count boolean property is true. isSupported reads all three once.
 * observeSupported combines their streams with andAll, so its result changes whenever any input
 * changes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.navigation.usecase

import app.homeappliance.HomeApplianceGroupSource
import app.homeappliance.data.BooleanValueReader
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsStatisticsWebappSupportedUCImpl(
        private val isFeatureToggleEnabledUC: FeatureToggleChecker,
        private val getApplianceGroupUC: HomeApplianceGroupSource,
        private val hasPropertyUC: BooleanValueReader
) : StatisticsWebappSupportedUC {
    /**
     * Boolean.and is not short-circuiting, so the group and property checks run even when the
     * toggle is off. Inside it, && reads the property only for dishwashers.
     */
    override fun isSupported(haId: String): Boolean =
            isFeatureToggleEnabledUC.isEnabled(FeatureToggle.STATISTICS_WEB_APP)
                    .and(getApplianceGroupUC.getHomeApplianceGroup(haId) == HomeApplianceGroup.DISHWASHER
                            && hasPropertyUC.getBoolean(haId, "BSH.Common.Status.Program.All.Count.Started"))
    /**
     * The toggle stream drops repeated equal values before it is converted to a Flow. The group
     * Flow is reduced to a dishwasher-or-not boolean.
     */
    override fun observeSupported(haId: String): Flow<Boolean> =
            andAll(
                    isFeatureToggleEnabledUC.observeToggle(FeatureToggle.STATISTICS_WEB_APP)
                            .distinctUntilChanged()
                            .asFlow(),
                    andAll(
                            getApplianceGroupUC.observeHomeApplianceGroup(haId).map { it == HomeApplianceGroup.DISHWASHER },
                            hasPropertyUC.observeBoolean(haId, "BSH.Common.Status.Program.All.Count.Started").asFlow()
                    )
            )
}
