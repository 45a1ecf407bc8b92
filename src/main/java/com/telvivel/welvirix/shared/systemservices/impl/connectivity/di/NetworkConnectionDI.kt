package com.telvivel.welvirix.shared.systemservices.impl.connectivity.di

import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.ConnectivityManagerSourceImpl
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.ConnectivityProvider
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.NetworkConnectedSourceImpl
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.WifiConnectedProvider
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.WifiConnectedSource
import com.telvivel.welvirix.shared.systemservices.impl.connectivity.sources.WifiConnectedSourceImpl
import com.telvivel.welvirix.shared.utilities.providers.LifecycleProvider
import kotlinx.coroutines.e1_2
import app.network.NetworkRequestFactory
import nf.ConnectivityManagerSource
import nf.MobileDataSource
import nf.NetworkStatusSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import xf.ConnectivityRepository
import xf.ConnectivityRepositoryImpl
import connectivity.ConnectivityManagerProvider
import connectivity.MobileDataProvider
import connectivity.NetworkStatusProvider

object NetworkConnectionDI {
    /** Dependency injection module for network connectivity providers */
    @JvmField
    val connectivityManagerDI: Module = module {

        // Single, so every repository built below shares this one instance and its lifecycle-bound
        // state.
        single<WifiConnectedProvider> {
            NetworkConnectedSourceImpl(
                context = androidContext(),
                lifecycleProvider = get<LifecycleProvider>(),
                networkRequestFactory = get<NetworkRequestFactory>(),
                coroutineDispatchers = e1_2.c()
            )
        }

        // Also single. It takes the same arguments as the provider above but is registered under
        // its own type.
        single<WifiConnectedSource> {
            WifiConnectedSourceImpl(
                context = androidContext(),
                lifecycleProvider = get<LifecycleProvider>(),
                networkRequestFactory = get<NetworkRequestFactory>(),
                coroutineDispatchers = e1_2.c()
            )
        }

        // Factory: each resolution creates a new instance, and androidContext() throws unless Koin
        // was started with a context.
        factory<ConnectivityProvider> {
            ConnectivityManagerSourceImpl(
                context = androidContext()
            )
        }

        // Factory, so each of the three sources below gets its own repository, while the two Wi-Fi
        // dependencies stay shared singletons.
        factory<ConnectivityRepository> {
            ConnectivityRepositoryImpl(
                connectivityProvider = get<ConnectivityProvider>(),
                wifiConnectedProvider = get<WifiConnectedProvider>(),
                wifiConnectedSource = get<WifiConnectedSource>()
            )
        }

        factory<NetworkStatusSource> {
            NetworkStatusProvider(
                connectivityRepository = get<ConnectivityRepository>()
            )
        }

        factory<MobileDataSource> {
            MobileDataProvider(
                connectivityRepository = get<ConnectivityRepository>()
            )
        }

        factory<ConnectivityManagerSource> {
            ConnectivityManagerProvider(
                connectivityRepository = get<ConnectivityRepository>()
            )
        }
    }

}
