/*
 * Registers tracking with Koin: one shared AdjustTrackingManager, plus use cases created fresh on
 * each injection that take their dependencies from the container.
 */
package com.telvivel.welvirix.app.tracking.di

import com.adjust.sdk.AdjustConfig
import com.telvivel.welvirix.app.tracking.usecases.AttributionTracker
import com.telvivel.welvirix.app.tracking.usecases.AttributionTrackerImpl
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUCImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import app.tracking5.AdjustTrackingManager
import app.tracking5.AdjustWrapper

val trackingDI =
    module {
        single<AdjustTrackingManager> {
            // The config takes the Android context, the app token string and the production
            // environment; the two get() calls resolve the remaining constructor arguments by
            // type.
            AdjustTrackingManager(
                AdjustConfig(androidContext(), "YOUR_ADJUST_APP_TOKEN", "production"),
                AdjustWrapper(),
                get(),
                get(),
            )
        }
        factory<GetApplianceTrackingContextDataUC> { GetApplianceTrackingContextDataUCImpl(get(), get()) }
        // Each tracker receives the same singleton manager, so events from every caller pass
        // through one instance.
        factory<AttributionTracker> { AttributionTrackerImpl(get()) }
    }

/**
 * The module under the name InitializeKoin loads it by.
 */
object TrackingDI {
    @JvmField
    val trackingModule: org.koin.core.module.Module = com.telvivel.welvirix.app.tracking.di.trackingDI
}
