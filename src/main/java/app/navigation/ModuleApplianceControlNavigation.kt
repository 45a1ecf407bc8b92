/*
 * Declares a single conversion that turns a ModuleApplianceControlNavTarget into NavDirections for
 * the module appliance control destination.
 */
package app.navigation

import androidx.navigation.NavDirections
import com.telvivel.welvirix.shared.navigation.navigationdirections.ModuleApplianceControlNavTarget

interface ModuleApplianceControlNavigation {
    fun toModuleApplianceControl(target: ModuleApplianceControlNavTarget): NavDirections
}
