/*
 * Declares bulk setting of feature toggles and per-key reads and updates.
 */
package com.telvivel.welvirix.hcpservice

interface FeatureToggleHandler {
    fun setEnabledFeatureToggles(toggles: Array<String>)

    fun getFeatureToggleState(key: String): Boolean

    fun updateFeatureToggleState(key: String, enabled: Boolean)
}
