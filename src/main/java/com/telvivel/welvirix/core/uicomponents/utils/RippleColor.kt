package com.telvivel.welvirix.core.uicomponents.utils

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable

/**
 * The app's press ripple: the accent colour of the theme in effect, at the usual Material alphas.
 * Provided through LocalRippleConfiguration around the buttons that show it.
 */
@OptIn(ExperimentalMaterialApi::class)
object RippleColor {
    private val alpha = RippleAlpha(
        draggedAlpha = 0.16f,
        focusedAlpha = 0.24f,
        hoveredAlpha = 0.08f,
        pressedAlpha = 0.24f
    )

    val color: RippleConfiguration
        @Composable
        get() = RippleConfiguration(color = AppTheme.colors.accent, rippleAlpha = alpha)

    /** The same ripple as [color]. */
    val rippleColor: RippleConfiguration
        @Composable
        get() = color
}
