/*
 * Supplies the new-to-old feature key map for refrigeration appliances: refrigerators, freezers,
 * fridge-freezers and wine coolers.
 */
package com.telvivel.welvirix.app.ui2019.appliances.models.featurekeyhandling

import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup.FREEZER
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup.FRIDGE_FREEZER
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup.REFRIGERATOR
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup.WINE_COOLER
import appliance.keys.fridgeFreezerKeyMap

class RefrigerationFeatureKeyHandling : NewToOldFeatureKeyMapping {
    /**
     * Read from fridgeFreezerKeyMap on first access and reused on every later access.
     */
    override val newToOldFeatureKeys: Map<String, String> by lazy { fridgeFreezerKeyMap }

    /**
     * A new list is built on each call, and any group outside these four returns false.
     */
    override fun supportsApplianceGroup(type: HomeApplianceGroup) = type in listOf(REFRIGERATOR, FREEZER, FRIDGE_FREEZER, WINE_COOLER)
}
