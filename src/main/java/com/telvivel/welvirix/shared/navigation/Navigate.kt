package com.telvivel.welvirix.shared.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Goes to directions from the controller's current destination. Directions that the current
 * destination does not offer are logged and dropped (see navigateWithOptions); a null controller
 * does nothing.
 */
fun navigate(navController: NavController?, directions: NavDirections) {
    navController?.navigateWithOptions(directions)
}
