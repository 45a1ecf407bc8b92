package com.telvivel.welvirix.app.utils

import com.telvivel.welvirix.app.BuildConfig

object DefaultAppFeatureFlags : AppFeatureFlags {
    override val isDemoMode = false
    override val isProductionBuild = true
    override val isRemoteAccessEnabled = false
    override val isOfflineMode = false
    override val isBetaFeatureEnabled = false
    override val trackingId = BuildConfig.EMPTY_STRING_CONSTANT
    override val isLoggingEnabled = false
    override val isAnalyticsEnabled = false
    override val platform = "appStore"
    /**
     * Derived from isTestBuild on every read instead of stored, so both always agree; here both
     * are true.
     */
    override val isAppStoreBuild get() = isTestBuild
    override val isSimulatorMode = false
    override val isTestBuild = true

    /**
     * The store build's target and region: not an OEM build, and the REU store (not the China, RNA
     * or RUS one), so the store link is the REU one.
     */
    val isOemTarget = false
    val isChinaRegion = false
    val isRnaRegion = false
    val isRusRegion = false
}
