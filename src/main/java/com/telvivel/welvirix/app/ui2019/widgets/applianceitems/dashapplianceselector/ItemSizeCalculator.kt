/*
 * Computes the pixel width and height of an appliance tile from the screen width, with a separate
 * rule for wide screens. An accessibility scale from the injected provider applies only when its
 * feature toggle is enabled.
 */
package com.telvivel.welvirix.app.ui2019.widgets.applianceitems.dashapplianceselector

import android.content.Context
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import app.ui.elevation.ElevationProvider
import org.koin.java.KoinJavaComponent
import app.toggles.FeatureToggleChecker

private const val WIDE_RATIO = 0.8
private const val NARROW_RATIO = 0.6
private const val BREAKPOINT_DP = 720
private const val MAX_WIDTH_RATIO = 0.75

fun calculateItemSize(context: Context): Pair<Int, Int> {
    val featureToggles: FeatureToggleChecker by KoinJavaComponent.inject(FeatureToggleChecker::class.java)
    val accessibilitySettings: ElevationProvider by KoinJavaComponent.inject(
        ElevationProvider::class.java
    )

    // When the toggle is off, the scale is 1, which leaves sizes unchanged.
    val scaleFactor = if (featureToggles.isEnabled(FeatureToggle.ACCESSIBILITY_RESIZE_REFLOW)) {
        accessibilitySettings.getElevation()
    } else {
        1f
    }
    val resources = context.resources
    val metrics = resources.displayMetrics
    val maxWidth = MAX_WIDTH_RATIO * metrics.widthPixels
    val width: Double
    val height: Double
    // For example, 1080 px at density 3 is 360 dp, which is the narrow case: height 648 and width
    // 518 at scale 1. At 2560 px and density 2, which is 1280 dp, width is 853 and height 682.
    // Height includes the scale only in the wide case.
    if (metrics.widthPixels / metrics.density > BREAKPOINT_DP) {
        width = metrics.widthPixels.toDouble() / 3 * scaleFactor
        height = width * WIDE_RATIO
    } else {
        height = metrics.widthPixels * NARROW_RATIO
        width = height * WIDE_RATIO * scaleFactor
    }

    // The width is capped at three quarters of the screen width, but the height is never capped.
    val finalWith = if (width > maxWidth) {
        maxWidth
    } else {
        width
    }

    return finalWith.toInt() to height.toInt()
}
