/*
 * Builds a Koin module that wires the A/B testing stack. Repositories, feature checks and event
 * tracking are built fresh on each lookup, with their dependencies resolved by type, while the
 * remote and local data sources are shared single instances. The nullable SDK key decides whether
 * the remote data source uses Optimizely or does nothing, and the caller's analytics use case is
 * handed out unchanged.
 */
package com.telvivel.welvirix.shared.abtesting.di

import com.telvivel.welvirix.shared.abtesting.datasource.ABTestingDataSource
import com.telvivel.welvirix.shared.abtesting.datasource.ABTestingLocalDataSource
import com.telvivel.welvirix.shared.abtesting.datasource.ABTestingLocalDataSourceImpl
import com.telvivel.welvirix.shared.abtesting.datasource.NoOpABTestingDataSource
import com.telvivel.welvirix.shared.abtesting.datasource.OptimizelyABTestingDataSource
import com.optimizely.ab.android.sdk.OptimizelyManager
import abtesting.AbTestingAnalyticsEnabledUseCase
import abtesting2.ABTestingRepository
import abtesting2.DefaultABTestingRepository
import app.abtesting.AbTestingEventSender
import app.abtesting.AbTestingEventTracker
import app.abtesting.AbTestingFeatureCheck
import app.abtesting.AbTestingFeatureGate
import app.abtesting.AbTestingRepository
import app.abtesting.FeatureToggleInitializer
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

fun abTestingDIModule(
    sdkKey: String?,
    isABTestingAnalyticsEnabledUC: AbTestingAnalyticsEnabledUseCase,
) = module {
        // Although this is declared as a factory, the lambda returns the captured argument, so
        // every lookup yields that same instance.
        factory<AbTestingAnalyticsEnabledUseCase> { _: ParametersHolder -> isABTestingAnalyticsEnabledUC }
        factory<AbTestingRepository> { FeatureToggleInitializer(get(), get()) }
        factory<AbTestingFeatureCheck> { AbTestingFeatureGate(get(), get()) }
        factory<AbTestingEventTracker> { AbTestingEventSender(get(), get()) }
        factory<ABTestingRepository> { DefaultABTestingRepository(get(), get()) }
        // Being a single, the key check runs once on first resolution, and the chosen source is
        // then reused for the container's lifetime.
        single<ABTestingDataSource> {
            // Without an SDK key A/B testing falls back to a data source that does nothing
            if (sdkKey != null) {
                OptimizelyABTestingDataSource(get(), androidContext())
            } else {
                NoOpABTestingDataSource()
            }
        }
        single<ABTestingLocalDataSource> { ABTestingLocalDataSourceImpl(get()) }
        // A new manager is built on every lookup, with its periodic datafile download set to every
        // 24 hours.
        factory<OptimizelyManager> {
            OptimizelyManager.builder().withSDKKey(sdkKey).withDatafileDownloadInterval(24, TimeUnit.HOURS).build(
                androidContext(),
            )
        }
    }
