/*
 * Builds a Koin module that wires the feature-toggle stack, where system and user cache sources
 * plus a remote source feed a repository that the checker, setter, resetter and configurator each
 * receive. Sources are singletons, so every repository instance shares one set of caches and one
 * remote source. The repository and the toggle services are factories, built fresh on each
 * injection.
 */
@file:JvmName("FeatureToggleDI")

package com.telvivel.welvirix.app.hcfeaturetoggles.di

import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepo
import com.telvivel.welvirix.app.hcfeaturetoggles.repositories.FeatureToggleRepoImpl
import com.telvivel.welvirix.app.hcfeaturetoggles.sources.DataStoreUserCacheSource
import com.telvivel.welvirix.app.hcfeaturetoggles.sources.NoOpRemoteDataSource
import com.telvivel.welvirix.app.hcfeaturetoggles.sources.OptimizelyRemoteDataSource
import com.telvivel.welvirix.app.hcfeaturetoggles.sources.RemoteDataSource
import com.telvivel.welvirix.app.hcfeaturetoggles.sources.SystemCacheSource
import com.telvivel.welvirix.app.hcfeaturetoggles.sources.SystemCacheSourceImpl
import com.telvivel.welvirix.app.hcfeaturetoggles.sources.UserCacheSource
import com.optimizely.ab.android.sdk.OptimizelyManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import app.toggles.FeatureToggleChecker
import app.toggles.FeatureToggleCheckerImpl
import app.toggles.ToggleConfigurator
import app.toggles.ToggleConfiguratorImpl
import app.toggles.ToggleDescriber
import app.toggles.ToggleResetter
import app.toggles.ToggleResetterImpl
import app.toggles.ToggleSetter
import app.toggles.ToggleSetterImpl
import app.toggles.ToggleStateDescriber
import app.toggles.ToggleStateProvider
import app.toggles.ToggleStateProviderImpl
import java.util.concurrent.TimeUnit

/**
 * sdkKey picks the remote source implementation, and versionName reaches only the Optimizely
 * source; the key-value store and androidContext must be resolvable in the same Koin graph.
 */
fun featureToggleDI(sdkKey: String?, versionName: String): Module {
    return module {
        single<SystemCacheSource> { SystemCacheSourceImpl() }
        single<UserCacheSource> { DataStoreUserCacheSource(keyValueStore = get()) }
        // Without an SDK key no remote toggles are fetched
        single<RemoteDataSource> {
            // The key is checked when the singleton is first resolved, so the choice holds for the
            // life of the container.
            if (sdkKey != null) {
                OptimizelyRemoteDataSource(
                    optimizelyManager = get(),
                    context = androidContext(),
                    keyValueStore = get(),
                    versionName = versionName,
                )
            } else {
                NoOpRemoteDataSource()
            }
        }
        // A new repository on every injection is cheap because its three sources are the shared
        // singletons above.
        factory<FeatureToggleRepo> {
            FeatureToggleRepoImpl(
                systemCacheSource = get(),
                userCacheSource = get(),
                remoteDataSource = get(),
            )
        }
        factory<ToggleStateProvider> { ToggleStateProviderImpl(isFeatureToggleEnabledUC = get()) }
        factory<FeatureToggleChecker> { FeatureToggleCheckerImpl(featureToggleRepo = get()) }
        factory<ToggleResetter> { ToggleResetterImpl(featureToggleRepo = get()) }
        factory<ToggleSetter> { ToggleSetterImpl(featureToggleRepo = get()) }
        factory<ToggleConfigurator> {
            // The configurator receives both the repository and a reset use case, both resolved by
            // type from the Koin graph.
            ToggleConfiguratorImpl(featureToggleRepo = get(), resetFeatureTogglesUC = get())
        }
        factory<ToggleDescriber> { ToggleStateDescriber(getAllFeatureTogglesWithStateUC = get()) }
        // In this module, only the Optimizely remote source requests this manager, so it is built
        // once per remote-source singleton and refreshes its datafile every 24 hours.
        factory {
            OptimizelyManager
                .builder()
                .withSDKKey(sdkKey)
                .withDatafileDownloadInterval(24L, TimeUnit.HOURS)
                .build(androidContext())
        }
    }
}
