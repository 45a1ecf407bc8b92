package com.telvivel.welvirix.shared.navigation

import androidx.annotation.IdRes
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import app.logging2.loggerOf

/**
 * Both pop helpers share this key, so a later result overwrites an earlier one on the same entry.
 */
const val NAVIGATE_RESULT_KEY = "navigate_to_direction_event_result_key"

/**
 * Navigate to the given directions destination with optional navigation options, handling exceptions
 */
@JvmOverloads
fun NavController.navigateWithOptions(directions: NavDirections, navOptions: NavOptions? = null) {
    // Directions that are invalid from the current destination are logged and ignored. Other
    // exceptions still propagate.
    try {
        if (navOptions != null) {
            navigate(directions, navOptions)
        } else {
            navigate(directions)
        }
    } catch (e: IllegalArgumentException) {
        // If the directions are not valid for the current destination
        loggerOf(this).debug("Tried to navigate to unsupported destination for the current destination. Cause: {}", e.message)
    }
}

/**
 * extension to set a result when popping the back stack entry off the stack
 *
 * The [result] will be set on the [NavBackStackEntry.savedStateHandle] of the entry returned to
 * with key [NAVIGATE_RESULT_KEY].
 *
 * @param result any kind of value that should be available to the Fragment below
 *               in the stack after this [popBackStack]
 * @return the result of [popBackStack].
 */
fun NavController.popToDestinationWithResult(@IdRes destinationId: Int, inclusive: Boolean, result: Any?): Boolean {
    // Stored on the entry that is current after the pop. If nothing was popped, nothing is stored.
    val popped = popBackStack(destinationId, inclusive)
    if (popped) {
        currentBackStackEntry?.savedStateHandle?.set(NAVIGATE_RESULT_KEY, result)
    }
    return popped
}

/**
 * Sets [result] like [popToDestinationWithResult] and pops the back stack once.
 */
fun NavController.popWithResult(result: Any?): Boolean {
    // Must run before popBackStack, while previousBackStackEntry is still the entry being returned
    // to.
    previousBackStackEntry?.savedStateHandle?.set(NAVIGATE_RESULT_KEY, result)
    return popBackStack()
}
