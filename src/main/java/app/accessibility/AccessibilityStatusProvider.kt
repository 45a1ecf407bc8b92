/*
 * Implements AccessibilitySource by passing the enabled-service check straight to the injected
 * AccessibilityManagerSource, with no logic of its own.
 */
package app.accessibility

import com.telvivel.welvirix.shared.systemservices.impl.accessibility.sources.AccessibilityManagerSource

class AccessibilityStatusProvider(
        private val accessibilityManagerSource: AccessibilityManagerSource
) : AccessibilitySource {
    override fun hasEnabledAccessibilityService(): Boolean = accessibilityManagerSource.hasEnabledAccessibilityService()
}
