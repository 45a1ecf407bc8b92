/*
 * Declares how NavDirections are built for an appliance control destination from a title, the
 * appliance's haId, its features, a change-value mode and the control to show, leaving the choice
 * of destination to implementations.
 */
package app.navigation

import androidx.navigation.NavDirections
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceControl
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeatures
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ChangeValueMode

interface ApplianceControlNavigation {
    fun toApplianceControl(
        title: String,
        haId: String,
        applianceFeatures: ApplianceFeatures,
        changeValueMode: ChangeValueMode,
        applianceControl: ApplianceControl
    ): NavDirections
}
