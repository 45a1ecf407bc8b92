/*
 * Registers the Koin bindings that build the connectivity stack from Android system services. The
 * two Wi-Fi sources are singletons, so every repository shares the same instances. The
 * connectivity provider, the repository and the three status facades are factories and are rebuilt
 * on each lookup. Resolving them needs androidContext set and LifecycleProvider and
 * NetworkRequestFactory bound in another loaded module.
 */
package com.telvivel.welvirix.shared.systemservices.impl.connectivity.di

import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.ConnectivityManagerSourceImpl
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.ConnectivityProvider
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.NetworkConnectedSourceImpl
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.WifiConnectedProvider
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.WifiConnectedSource
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.WifiConnectedSourceImpl
import com.telvivel.welvirix.shared.utilities.providers.LifecycleProvider
import kotlinx.coroutines.Dispatchers
import app.network.NetworkRequestFactory
import connectivity.source.ConnectivityManagerSource
import connectivity.source.MobileDataSource
import connectivity.source.NetworkStatusSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import connectivity.repository.ConnectivityRepository
import connectivity.repository.ConnectivityRepositoryImpl
import connectivity.ConnectivityManagerProvider
import connectivity.MobileDataProvider
import connectivity.NetworkStatusProvider

object NetworkConnectionDI {
    /** Dependency injection module for network connectivity providers */
    @JvmField
    val connectivityManagerDI: Module = module {

        // Created once, on first resolution, and shared by every ConnectivityRepository built
        // below.
        single<WifiConnectedProvider> {
            NetworkConnectedSourceImpl(
                context = androidContext(),
                getProcessLifecycle = get<LifecycleProvider>(),
                networkRequestFactory = get<NetworkRequestFactory>(),
                defaultDispatcher = Dispatchers.Default
            )
        }

        // Takes the same arguments as the provider above but is a separate singleton bound to its
        // own type.
        single<WifiConnectedSource> {
            WifiConnectedSourceImpl(
                context = androidContext(),
                getProcessLifecycle = get<LifecycleProvider>(),
                networkRequestFactory = get<NetworkRequestFactory>(),
                defaultDispatcher = Dispatchers.Default
            )
        }

        // Each resolution creates a new instance over the application context.
        factory<ConnectivityProvider> {
            ConnectivityManagerSourceImpl(
                context = androidContext()
            )
        }

        // Each lookup gets a new repository, but its two Wi-Fi dependencies are the shared
        // singletons above.
        factory<ConnectivityRepository> {
            ConnectivityRepositoryImpl(
                connectivityProvider = get<ConnectivityProvider>(),
                wifiConnectedProvider = get<WifiConnectedProvider>(),
                wifiConnectedSource = get<WifiConnectedSource>()
            )
        }

        // Each of these three facades receives its own new repository rather than a shared one.
        factory<NetworkStatusSource> {
            NetworkStatusProvider(
                get<ConnectivityRepository>()
            )
        }

        factory<MobileDataSource> {
            MobileDataProvider(
                get<ConnectivityRepository>()
            )
        }

        factory<ConnectivityManagerSource> {
            ConnectivityManagerProvider(
                get<ConnectivityRepository>()
            )
        }
    }

}
