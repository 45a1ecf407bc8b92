package com.telvivel.welvirix.app.event_bus

import androidx.navigation.NavOptions
import androidx.navigation.NavDirections

/**
 * Provides an event which initiates navigation to another screen.
 *
 * @param destination Specifies where the app will navigate to.
 * @param resultCallback Optional Callback function when returning from the destination.
 * @param navOptions Optional [NavOptions] for navigation.
 */
data class NavigateToDirectionEvent @JvmOverloads constructor(
        val destination: NavDirections,
        val resultCallback: ((Any) -> Unit)? = null,
        val navOptions: NavOptions? = null
) : Event2
