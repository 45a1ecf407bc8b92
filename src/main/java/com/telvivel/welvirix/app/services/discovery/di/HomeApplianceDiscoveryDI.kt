/*
 * Registers appliance discovery in Koin: one shared HomeApplianceDiscovery, plus a DiscoverySource
 * adapter, a results use case, a filtering results provider and a refresher that are rebuilt on
 * every lookup. The singleton is built from the Android context and types resolved from the
 * container, and takes multicast lock and unlock as small provider lambdas. The adapter wraps that
 * singleton, and the later factories take their arguments by type inference, so each needs a
 * matching binding in some loaded module.
 */
package com.telvivel.welvirix.app.services.discovery.di

import com.telvivel.welvirix.app.DependencyProvider
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryRefresher
import com.telvivel.welvirix.app.services.discovery.usecases.DiscoveryResultsProvider
import com.telvivel.welvirix.app.services.discovery.usecases.FilteringDiscoveryResultsProvider
import com.telvivel.welvirix.app.services.discovery.usecases.GetHomeApplianceDiscoveryResultsUC
import com.telvivel.welvirix.app.services.discovery.usecases.GetHomeApplianceDiscoveryResultsUCImpl
import com.telvivel.welvirix.app.services.discovery.usecases.RepositoryDiscoveryRefresher
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider
import com.telvivel.welvirix.shared.systemservices.impl.wifi.sources.MulticastLockSource
import network.MulticastLockProvider
import network.MulticastUnlockProvider
import app.common.OptionalIntSource
import connectivity.source.ConnectivityManagerSource
import app.discovery.DiscoverySource
import app.discovery.DiscoverySourceAdapter
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object HomeApplianceDiscoveryDI {
    /**
     * The module under the name InitializeKoin loads it by.
     */
    val homeApplianceDiscoveryModule: org.koin.core.module.Module get() = homeApplianceDiscoveryDI

    @JvmField
    val homeApplianceDiscoveryDI = module {
        // single builds this once, on first request, and every DiscoverySourceAdapter made below
        // wraps that same instance.
        single {
            // The lock and unlock lambdas call get only when they are invoked, so
            // MulticastLockSource is resolved at each lock or unlock, not when this object is
            // built.
            HomeApplianceDiscovery(
                androidContext(),
                get<OptionalIntSource>(),
                MulticastLockProvider { get<MulticastLockSource>().acquireMulticastLock() },
                MulticastUnlockProvider { get<MulticastLockSource>().releaseMulticastLock() },
                get<ConnectivityManagerSource>(),
                get<DependencyProvider>(),
                get<ModuleManagerProvider>()
            )
        }
        factory<DiscoverySource> {
            DiscoverySourceAdapter(
                get<HomeApplianceDiscovery>()
            )
        }
        factory<GetHomeApplianceDiscoveryResultsUC> {
            GetHomeApplianceDiscoveryResultsUCImpl(
                get()
            )
        }
        factory<DiscoveryResultsProvider> {
            FilteringDiscoveryResultsProvider(
                get(),
                get(),
                get(),
                get()
            )
        }
        factory<DiscoveryRefresher> {
            RepositoryDiscoveryRefresher(
                get()
            )
        }
    }
}
