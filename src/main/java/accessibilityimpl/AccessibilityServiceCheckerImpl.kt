package accessibilityimpl

import android.content.Context
import app.ui.elevation.ElevationProvider

/**
 * The font scale of the user's accessibility settings (1.0 by default), by which the quick
 * actions, appliance tiles, recommendations and button bars grow their cells when the resize-reflow
 * toggle is on.
 */
class AccessibilityServiceCheckerImpl(private val context: Context) : ElevationProvider {
    override fun getElevation(): Float = context.resources.configuration.fontScale
}
