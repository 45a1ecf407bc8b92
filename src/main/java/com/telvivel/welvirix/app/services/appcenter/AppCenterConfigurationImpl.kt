/*
 * Derives both dependent settings from isAppStore once at construction: an app store build starts
 * only Crashes, and any other build starts Crashes and Distribute.
 */
package com.telvivel.welvirix.app.services.appcenter

import com.microsoft.appcenter.crashes.Crashes
import com.microsoft.appcenter.distribute.Distribute

public data class AppCenterConfigurationImpl(
    override val appSecret: String,
    override val isAppStore: Boolean,
) : AppCenterConfiguration {
    /**
     * Always the inverse of isAppStore, so it is true exactly when Distribute is in
     * serviceClasses.
     */
    private val _isDistributeDisabled = !this.isAppStore
    override val isDistributeDisabled: Boolean by this::_isDistributeDisabled

    override val serviceClasses: Array<Class<out com.microsoft.appcenter.AppCenterService>> =
        if (this.isAppStore) {
            arrayOf(Crashes::class.java)
        } else {
            arrayOf(Crashes::class.java, Distribute::class.java)
        }
}
