package com.telvivel.welvirix.shared.navigation

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavController

/**
 * Provides a [NavController] from the [ComposeFragment].
 */
@Suppress("VariableNaming")
val LocalNavController: ProvidableCompositionLocal<NavController?> =
    staticCompositionLocalOf { null }
