/*
 * Decides per appliance whether its group passes a fixed exclusion list and a count-based rule for
 * cleaning robots. The domain group type is mapped onto the service type so both entry points
 * share one check.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.app.hcpersist.appliances.usecases.ApplianceCountUC
import com.telvivel.welvirix.core.homeappliance.maptodomain.toHcpHomeApplianceGroup
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup

class ExcludedGroupCheckImpl(private val getApplianceDDFVersionUC: ApplianceCountUC) : ExcludedGroupCheck {

    private val excludedGroups = arrayOf(
            HomeApplianceGroup.COOK_PROCESSOR,
            HomeApplianceGroup.SMART_GROW,
            HomeApplianceGroup.WATER_BASE)

    /**
     * Returns true only when the group is outside excludedGroups and is not a cleaning robot whose
     * count for haId is 10 or more. A null count is taken as 0, so a robot with a count of 9 or no
     * count returns true, and one with 10 returns false.
     */
    override fun isExcludedGroup(haId: String, homeApplianceGroup: HomeApplianceGroup): Boolean {
        var excluded = false
        if (homeApplianceGroup == HomeApplianceGroup.CLEANING_ROBOT) {
            excluded = (getApplianceDDFVersionUC.getCount(haId) ?: 0) >= 10
        }
        return homeApplianceGroup !in excludedGroups && !excluded
    }

    override fun isExcludedDomainGroup(haId: String, dHomeApplianceGroup: com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup): Boolean {
        return isExcludedGroup(haId, dHomeApplianceGroup.toHcpHomeApplianceGroup())
    }
}
