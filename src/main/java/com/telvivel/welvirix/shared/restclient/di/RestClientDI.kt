/*
 * Builds a Koin module that wires the rest-client library together. The token use cases come from
 * definitions the caller supplies. The settings and the rest-client provider are singletons shared
 * by every consumer. Connections and the app-level configurers are factories, so each injection
 * creates a new instance whose dependencies are resolved by type.
 */
@file:JvmName("RestClientDI")

package com.telvivel.welvirix.shared.restclient.di

import config.CacheConfig
import config.LogConfig
import connection.RestConnection
import connection.RestConnectionManager
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import restclient.RestClientProvider
import restclient.RestClientProviderImpl
import restclient.RestClientSettings
import restclient.RestClientSettingsImpl
import app.restclient.LanguageConfigurer
import app.restclient.LanguageConfigurerImpl
import app.restclient.RestClientConfigurer
import app.restclient.RestClientConfigurerImpl
import app.restclient.RestClientProvider as RestClientRepository
import app.restclient.RestClientProviderImpl as RestClientRepositoryImpl
import app.restclient.RestClientResetter
import app.restclient.RestClientResetterImpl
import app.restclient.SecondaryRestClientProvider
import app.restclient.SecondaryRestClientProviderImpl
import app.restclient.SecurityConfigurer
import app.restclient.SecurityConfigurerImpl
import auth.GetBearerTokensUseCase
import auth.RefreshBearerTokensUseCase

/**
 * Creates the koin DI module that gives access to the rest-client library services.
 * @param cacheConfig Function that returns the internal rest-client cache settings.
 * @param logConfig Log config for rest-client
 * @param getBearerTokensUC Definition that creates the GetBearerTokensUseCase
 * @param refreshBearerTokensUC Definition that creates the RefreshBearerTokensUseCase
 */
public fun restClientDIModule(
    cacheConfig: Scope.() -> CacheConfig,
    logConfig: LogConfig,
    getBearerTokensUC: Scope.(ParametersHolder) -> GetBearerTokensUseCase,
    refreshBearerTokensUC: Scope.(ParametersHolder) -> RefreshBearerTokensUseCase
): Module = module {

    // The caller's lambdas serve as the definitions themselves, so they run again on each
    // resolution and receive that request's parameters.
    factory<GetBearerTokensUseCase>(definition = getBearerTokensUC)
    factory<RefreshBearerTokensUseCase>(definition = refreshBearerTokensUC)

    single<RestClientSettings> { RestClientSettingsImpl() }
    // Because this is a single, cacheConfig is evaluated only once, against the resolving scope,
    // when the provider is first requested.
    single<RestClientProvider> {
        RestClientProviderImpl(
            cacheConfig(this),
            logConfig,
            get(),
            get()
        )
    }

    // Every injection of RestConnection gets a fresh manager.
    factory<RestConnection> {
        RestConnectionManager(
            get(),
            get(),
        )
    }

    factory<LanguageConfigurer> { LanguageConfigurerImpl(get()) }
    factory<SecurityConfigurer> { SecurityConfigurerImpl(get()) }
    factory<RestClientConfigurer> { RestClientConfigurerImpl(get()) }
    factory<RestClientResetter> { RestClientResetterImpl(get()) }
    factory<SecondaryRestClientProvider> { SecondaryRestClientProviderImpl(get()) }
    // The app-level provider is registered through its RestClientRepository alias, which keeps it
    // apart from the restclient.RestClientProvider singleton above.
    factory<RestClientRepository> { RestClientRepositoryImpl(get()) }
}
