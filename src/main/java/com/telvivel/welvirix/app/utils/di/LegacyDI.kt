/*
 * Declares a Koin module that binds app-wide provider interfaces to their concrete
 * implementations, so other code asks Koin for an interface type and receives the implementation
 * registered here. Most bindings are singletons, created lazily on first request and then shared
 * for the life of the Koin container. A few are factories that build a fresh object on every
 * lookup. The hub manager is the only binding here whose construction pulls other dependencies
 * from the container.
 */
package com.telvivel.welvirix.app.utils.di

import com.telvivel.welvirix.app.notifications.NotificationActionUris
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.DependencyProvider
import com.telvivel.welvirix.app.services.localization.multihub.DefaultHubManager
import com.telvivel.welvirix.app.services.localization.multihub.HubManager
import com.telvivel.welvirix.app.utils.CommunicationProxy2
import com.telvivel.welvirix.app.utils.CommunicationProxyWrapperImpl
import com.telvivel.welvirix.app.utils.providers.ActionManagerProvider
import com.telvivel.welvirix.app.utils.providers.ActionManagerProviderImpl
import com.telvivel.welvirix.app.utils.providers.ApplianceModelRepositoryProvider
import com.telvivel.welvirix.app.utils.providers.AndroidDateFormatProvider
import com.telvivel.welvirix.app.utils.providers.BackendServiceProvider
import com.telvivel.welvirix.app.utils.providers.BackendServiceProviderImpl
import com.telvivel.welvirix.app.utils.providers.CacheProvider
import com.telvivel.welvirix.app.utils.providers.DaoProviderImpl
import com.telvivel.welvirix.app.utils.providers.DrawableHelper
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.EventBusProviderImpl
import com.telvivel.welvirix.app.utils.providers.FileManagerProvider
import com.telvivel.welvirix.app.utils.providers.FileManagerProviderImpl
import com.telvivel.welvirix.app.utils.providers.HomeApplianceManagerProvider
import com.telvivel.welvirix.app.utils.providers.HomeApplianceManagerProviderImpl
import com.telvivel.welvirix.app.utils.providers.LocalizationProvider
import com.telvivel.welvirix.app.utils.providers.LocalizationProviderImpl
import com.telvivel.welvirix.app.utils.providers.ModelRepoProvider
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProvider
import com.telvivel.welvirix.app.utils.providers.ModuleManagerProviderImpl
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProviderImpl
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.app.utils.providers.RestClientProviderImpl
import com.telvivel.welvirix.app.utils.providers.UriHelper
import com.telvivel.welvirix.app.utils.providers.UserSettingsProvider
import com.telvivel.welvirix.app.utils.providers.UserSettingsProviderImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object LegacyDI {
    @JvmField
    val legacyDI = module {
        // The type argument, not the implementation class, is the lookup key, so a request for
        // ActionManagerProviderImpl itself would not match this binding.
        single<ActionManagerProvider> { ActionManagerProviderImpl() }
        single<BackendServiceProvider> { BackendServiceProviderImpl() }
        // CommunicationProxyWrapperImpl is referenced without a constructor call, so this binding
        // hands out that existing instance rather than building one.
        single<CommunicationProxy2> { CommunicationProxyWrapperImpl }
        single<DependencyProvider> { DaoProviderImpl() }
        single<EventBusProvider> { EventBusProviderImpl() }
        single<FileManagerProvider> { FileManagerProviderImpl() }
        single<HomeApplianceManagerProvider> { HomeApplianceManagerProviderImpl() }
        single<ApplianceModelRepositoryProvider> { ModelRepoProvider() }
        single<LocalizationProvider> { LocalizationProviderImpl() }
        single<ModuleManagerProvider> { ModuleManagerProviderImpl() }
        single<ResourceHelperProvider> { ResourceHelperProviderImpl() }
        single<RestClientProvider> { RestClientProviderImpl() }
        single<UriHelper> { UriHelper() }
        single<UserSettingsProvider> { UserSettingsProviderImpl() }

        // Each get() is resolved from this container by the type of the constructor parameter it
        // fills, so both types must be registered, or resolution throws when HubManager is first
        // requested.
        single<HubManager> { DefaultHubManager(get(), get()) }

        // androidContext() only works if Koin was started with an Android context. Being a
        // factory, a new instance is built on every injection.
        factory<CacheProvider> { AndroidDateFormatProvider(androidContext()) }
        factory<DrawableHelper> { DrawableHelper() }
        factory<NotificationUriBuilder> { NotificationActionUris() }
    }
}
