/*
 * Declares read-only build and run-mode flags, such as demo, offline, logging and analytics, plus
 * an optional tracking id and a platform name.
 */
package com.telvivel.welvirix.app.utils

interface AppFeatureFlags {

    val isDemoMode: Boolean

    val isProductionBuild: Boolean

    val isRemoteAccessEnabled: Boolean

    val isOfflineMode: Boolean

    val isBetaFeatureEnabled: Boolean

    val trackingId: String?

    val isLoggingEnabled: Boolean

    val isAnalyticsEnabled: Boolean

    val platform: String

    val isAppStoreBuild: Boolean

    val isSimulatorMode: Boolean

    val isTestBuild: Boolean

}
