/*
 * Supplies four fixed appliance groups as the cooling set.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.favorites

import com.telvivel.welvirix.hcpservice.HomeApplianceGroup

class CoolingGroupProvider {
    /**
     * The getter builds a fresh list on every read.
     */
    val coolingGroups: List<HomeApplianceGroup>
        get() = listOf(
            HomeApplianceGroup.FREEZER, HomeApplianceGroup.REFRIGERATOR,
            HomeApplianceGroup.FRIDGE_FREEZER, HomeApplianceGroup.WINE_COOLER
        )
}
