package accessibilityimpl

import app.accessibility.AccessibilitySource
import app.ui.elevation.AccessibilityStatusChecker

/**
 * A screen reader counts as enabled whenever an accessibility service with spoken feedback is on,
 * as the system reports it through the source.
 */
class AccessibilityStatusCheckerImpl(private val source: AccessibilitySource) : AccessibilityStatusChecker {
    override fun isScreenReaderEnabled(): Boolean = source.hasEnabledAccessibilityService()
}
