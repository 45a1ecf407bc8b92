package app.accessibility

/**
 * Whether an accessibility service (such as a screen reader) is enabled.
 */
interface AccessibilitySource {
    fun hasEnabledAccessibilityService(): Boolean
}
