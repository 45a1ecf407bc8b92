/*
 * Registers Koin bindings from utility interfaces to their implementations, so callers can request
 * each one by its interface. Most entries are factories that build a new instance on every
 * request. The phone and OS version providers are singles, shared for the life of the Koin
 * container. Several implementations take the Android context, so this module must be loaded into
 * a Koin application started with an Android context.
 */
package com.telvivel.welvirix.shared.utilities.di

import com.telvivel.welvirix.shared.utilities.providers.AppVersionProvider
import com.telvivel.welvirix.shared.utilities.providers.AppVersionProviderImpl
import com.telvivel.welvirix.shared.utilities.providers.LifecycleProvider
import com.telvivel.welvirix.shared.utilities.providers.LifecycleProviderImpl
import com.telvivel.welvirix.shared.utilities.providers.OSVersionProvider
import com.telvivel.welvirix.shared.utilities.providers.OSVersionProviderImpl
import com.telvivel.welvirix.shared.utilities.providers.PhoneVersionProvider
import com.telvivel.welvirix.shared.utilities.providers.PhoneVersionProviderImpl
import com.telvivel.welvirix.shared.utilities.providers.SecureIntProvider
import com.telvivel.welvirix.shared.utilities.providers.SecureIntProviderImpl
import com.telvivel.welvirix.shared.utilities.providers.SecureStringProvider
import com.telvivel.welvirix.shared.utilities.providers.SecureStringProviderImpl
import localization.LocaleProvider
import localization.LocaleProviderImpl
import localtime.LocalizedTimeFormatter
import localtime.TimeFormatter
import app.network.NetworkRequestBuilder
import app.network.NetworkRequestFactory
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import sdk.check.Api26Check
import sdk.check.Api26CheckImpl
import sdk.check.Api28Check
import sdk.check.Api28CheckImpl
import sdk.check.Api31Check
import sdk.check.Api31CheckImpl
import sdk.check.Api33Check
import sdk.check.Api33CheckImpl
import timesource.LocalizedTimeSource
import timesource.LocalizedTimeSourceImpl

object UtilsDI {
    @JvmField
    val sharedUtilitiesModule = module {
        factory<NetworkRequestFactory> { NetworkRequestBuilder() }
        factory<Api26Check> { Api26CheckImpl() }
        factory<Api28Check> { Api28CheckImpl() }
        factory<Api31Check> { Api31CheckImpl() }
        factory<Api33Check> { Api33CheckImpl() }
        factory<SecureIntProvider> { SecureIntProviderImpl(androidContext()) }
        factory<SecureStringProvider> { SecureStringProviderImpl(androidContext()) }
        factory<LifecycleProvider> { LifecycleProviderImpl() }
        factory<AppVersionProvider> {
            // Each AppVersionProvider gets its own Api33Check, because that binding is a factory.
            AppVersionProviderImpl(androidContext(), get<Api33Check>())
        }
        // With single, the first request creates the instance and later requests reuse it.
        single<PhoneVersionProvider> { PhoneVersionProviderImpl() }
        single<OSVersionProvider> { OSVersionProviderImpl() }
        // Resolving a TimeFormatter builds a chain of new instances: LocaleProvider, then
        // LocalizedTimeSource, then the Android context. Declaring those bindings below their
        // users works because Koin resolves get() when an instance is requested, not when the
        // module is built.
        factory<TimeFormatter> { LocalizedTimeFormatter(get<LocaleProvider>()) }
        factory<LocaleProvider> { LocaleProviderImpl(get<LocalizedTimeSource>()) }
        factory<LocalizedTimeSource> { LocalizedTimeSourceImpl(androidContext()) }
    }
}
