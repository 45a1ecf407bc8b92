package app.ui.elevation

/**
 * Whether a screen reader is running, for views that change how they present themselves then.
 */
interface AccessibilityStatusChecker {
    fun isScreenReaderEnabled(): Boolean
}
