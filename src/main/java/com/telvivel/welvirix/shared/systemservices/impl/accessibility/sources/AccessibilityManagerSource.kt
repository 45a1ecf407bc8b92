/*
 * Declares one yes-or-no query about enabled accessibility services.
 */
package com.telvivel.welvirix.shared.systemservices.impl.accessibility.sources

interface AccessibilityManagerSource {

    fun hasEnabledAccessibilityService(): Boolean
}
