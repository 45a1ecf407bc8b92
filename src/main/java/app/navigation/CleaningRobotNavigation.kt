/*
 * Declares a single conversion that turns a CleaningRobotNavTarget into NavDirections for its
 * destination.
 */
package app.navigation

import androidx.navigation.NavDirections
import com.telvivel.welvirix.shared.navigation.navigationdirections.CleaningRobotNavTarget

interface CleaningRobotNavigation {
    fun toCleaningRobot(target: CleaningRobotNavTarget): NavDirections
}
