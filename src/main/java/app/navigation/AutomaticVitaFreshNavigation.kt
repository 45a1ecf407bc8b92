/*
 * Declares a single conversion that turns an AutomaticVitaFreshNavTarget into NavDirections for
 * the matching destination.
 */
package app.navigation

import androidx.navigation.NavDirections
import com.telvivel.welvirix.shared.navigation.navigationdirections.AutomaticVitaFreshNavTarget

interface AutomaticVitaFreshNavigation {
    fun toAutomaticVitaFresh(target: AutomaticVitaFreshNavTarget): NavDirections
}
