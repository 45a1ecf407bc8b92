/*
 * Declares checks that decide, per appliance id, whether an appliance group passes the exclusion
 * rules, for two group types.
 */
package com.telvivel.welvirix.app.homeappliance.usecases

import com.telvivel.welvirix.hcpservice.HomeApplianceGroup

interface ExcludedGroupCheck {
    fun isExcludedGroup(haId: String, homeApplianceGroup: HomeApplianceGroup): Boolean
    fun isExcludedDomainGroup(haId: String, dHomeApplianceGroup: com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup): Boolean

}
