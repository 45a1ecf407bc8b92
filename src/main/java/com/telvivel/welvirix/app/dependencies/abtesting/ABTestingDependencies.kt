/*
 * Builds the A/B testing Koin module once. It hands the module an SDK key and a check that tells
 * the A/B testing code whether analytics is enabled.
 */
package com.telvivel.welvirix.app.dependencies.abtesting

import abtesting.AbTestingAnalyticsEnabledUseCase
import com.telvivel.welvirix.shared.abtesting.di.abTestingDIModule
import com.telvivel.welvirix.shared.analytics.usecase.AnalyticsPermissionStatusUC
import org.koin.java.KoinJavaComponent
import org.koin.core.module.Module

object ABTestingDependencies {

    /**
     * The analytics permission use case is looked up from global Koin on each call, so Koin must
     * be started before the first query, and the current permission status is read every time.
     */
    private object AnalyticsEnabledProvider : AbTestingAnalyticsEnabledUseCase {
        override fun isEnabled(): Boolean =
            KoinJavaComponent.get<AnalyticsPermissionStatusUC>(AnalyticsPermissionStatusUC::class.java).isEnabled()
    }

    @JvmField
    val abTesting: Module = abTestingDIModule(
        "YOUR_AB_TESTING_SDK_KEY",
        AnalyticsEnabledProvider
    )
}
