package accessibilityimpl

import android.content.Context
import android.view.accessibility.AccessibilityManager
import app.ui.elevation.ElevationProvider

/**
 * The elevation for raised tiles: none while touch exploration (a screen reader) is on, so the
 * reader's focus frame is not drawn under a shadow; the usual raise otherwise.
 */
class AccessibilityServiceCheckerImpl(private val context: Context) : ElevationProvider {
    override fun getElevation(): Float {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return if (manager?.isTouchExplorationEnabled == true) NO_ELEVATION else DEFAULT_ELEVATION
    }

    companion object {
        const val NO_ELEVATION = 0f
        const val DEFAULT_ELEVATION = 4f
    }
}
