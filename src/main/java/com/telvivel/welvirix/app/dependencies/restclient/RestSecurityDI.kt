/*
 * Registers in Koin the TLS pieces used by the REST client: checks for whether hostname
 * verification or certificate pinning is turned off, pinned and chain trust manager factories, and
 * a socket factory creator. Two consumers, the SSL socket factory provider and the REST
 * configurator, combine these pieces. Every binding is a factory, so each lookup builds a new
 * instance and nothing is shared between callers.
 */
package com.telvivel.welvirix.app.dependencies.restclient

import app.tls.CertificatePinningDisabledSetting
import app.tls.ChainTrustManagerFactory
import app.tls.DebugCertificatePinningDisabledSetting
import app.tls.DefaultChainTrustManagerFactory
import app.tls.DefaultHostnameVerifierDisabledCheck
import app.tls.DefaultSocketFactoryCreator
import app.tls.HostnameVerifierDisabledCheck
import app.tls.HubRestConfigurator
import app.tls.HubSslSocketFactoryProvider
import app.tls.PinnedCertificateTrustManagerFactory
import app.tls.PinnedTrustManagerFactory
import app.tls.RestConfigApplier
import app.tls.SocketFactoryCreator
import app.tls.SslSocketFactoryProvider
import com.telvivel.welvirix.app.utils.DefaultAppFeatureFlags
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import com.telvivel.welvirix.app.utils.providers.UserSettingsProvider
import org.koin.dsl.module

/**
 * Koin module which declares the rest security trust managers and socket factories
 */
@JvmField
val restSecurityDI = module {
    factory<HostnameVerifierDisabledCheck> {
        DefaultHostnameVerifierDisabledCheck(buildConfigurationUtil = DefaultAppFeatureFlags)
    }

    // The pinning-disabled setting reads both the app feature flags and the user settings
    // provider.
    factory<CertificatePinningDisabledSetting> {
        DebugCertificatePinningDisabledSetting(
            buildConfigurationUtil = DefaultAppFeatureFlags,
            userSettingsProvider = get<UserSettingsProvider>()
        )
    }

    // A bare get() resolves by the constructor parameter's type, so changing that type changes
    // which binding Koin must supply.
    factory<ChainTrustManagerFactory> {
        DefaultChainTrustManagerFactory(
            isCertificatePinningDisabled = get()
        )
    }
    factory<PinnedTrustManagerFactory> {
        PinnedCertificateTrustManagerFactory(
            isCertificatePinningDisabled = get()
        )
    }

    factory<SocketFactoryCreator> {
        DefaultSocketFactoryCreator()
    }

    factory<SslSocketFactoryProvider> {
        HubSslSocketFactoryProvider(
            pinnedTrustManagerFactory = get<PinnedTrustManagerFactory>(),
            chainTrustManagerFactory = get<ChainTrustManagerFactory>(),
            socketFactoryCreator = get<SocketFactoryCreator>(),
            backendServiceProvider = get<BackendServiceProvider>()
        )
    }

    // This module declares no bindings for setRestConfig or setAuthenticatedRestConfig, so another
    // loaded module must provide them or resolution fails when this factory runs.
    factory<RestConfigApplier> {
        HubRestConfigurator(
            pinnedTrustManagerFactory = get(),
            chainTrustManagerFactory = get(),
            socketFactoryCreator = get(),
            hostnameVerifierDisabledCheck = get(),
            setRestConfig = get(),
            setAuthenticatedRestConfig = get()
        )
    }
}
