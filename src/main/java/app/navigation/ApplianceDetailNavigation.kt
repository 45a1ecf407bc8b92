package app.navigation

import androidx.navigation.c0_2

/**
 * The appliance is picked only by haId.
 */
interface ApplianceDetailNavigation {
    fun toApplianceDetail(haId: String): c0_2
}
