/*
 * Answers the accessibility query by asking Android's AccessibilityManager, which it fetches on
 * first use and then keeps for this instance.
 */
package com.telvivel.welvirix.shared.systemservices.impl.accessibility.sources

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager

class AccessibilityManagerSourceImpl(
    private val context: Context
) : AccessibilityManagerSource {

    /**
     * A missing service throws at the first query, not at construction, and the lazy retries on
     * the next access.
     */
    private val accessibilityManagerLazy = lazy {
        context.getSystemService(AccessibilityManager::class.java)?.let {
            it
        } ?: run {
            throw RuntimeException("Cannot access AccessibilityManager system service")
        }
    }
    private val accessibilityManager by accessibilityManagerLazy

    override fun hasEnabledAccessibilityService(): Boolean {
        // True only when accessibility is on and at least one enabled service gives spoken
        // feedback; a null list counts as false.
        return accessibilityManager.isEnabled &&
                accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)?.isNotEmpty() == true
    }
}
