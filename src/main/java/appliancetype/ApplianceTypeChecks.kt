package appliancetype

import com.telvivel.welvirix.hcpservice.HomeApplianceGroup

/**
 * Checks on an appliance's type group.
 */
object ApplianceTypeChecks {

    /**
     * The groups whose appliances connect through the Bluetooth gateway (BTM): the ones whose
     * notification sources show the gateway's Bluetooth hints (blender and handstick vacuum).
     */
    private val BTM_GROUPS = setOf(
        HomeApplianceGroup.BLENDER,
        HomeApplianceGroup.VACUUM_CLEANER_HANDSTICK
    )

    @JvmStatic
    fun isBtmGroup(group: HomeApplianceGroup?): Boolean = group in BTM_GROUPS
}
