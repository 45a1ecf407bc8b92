/*
 * Declares how NavDirections are built for an appliance detail destination, using only the haId.
 */
package app.navigation

import androidx.navigation.NavDirections

interface ApplianceDetailNavigation {
    fun toApplianceDetail(haId: String): NavDirections
}
