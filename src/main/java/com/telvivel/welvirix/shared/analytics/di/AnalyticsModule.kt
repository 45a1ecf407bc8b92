/*
 * Builds the Koin module that wires analytics. A chain of singletons comes first: the cache, the
 * settings built on it, the TrackingManager that holds the Adobe wrapper, and the composite
 * AnalyticsTracker made from that wrapper and the settings. On top of them sit factories for the
 * use cases, each handed that same tracker. The provider lambdas run with the Koin Scope as
 * receiver whenever the definition that calls them is resolved. Singletons are created on first
 * request and then shared; factories build a new use case object on every get.
 */
package com.telvivel.welvirix.shared.analytics.di

import app.account.AccountInfoProvider
import app.account.AppInfoProvider
import app.account.DeviceIdProvider
import app.account.Hasher
import app.analytics.AnalyticsCache
import app.analytics.AnalyticsSettings
import app.analytics.AnalyticsSettingsImpl
import app.analytics3.AnalyticsTracker
import app.analytics3.CompositeAnalyticsTracker
import com.telvivel.welvirix.shared.analytics.datasource.remote.adobe.AdobeLoggingLevel
import com.telvivel.welvirix.shared.analytics.usecase.AnalyticsPermissionStatusUC
import com.telvivel.welvirix.shared.analytics.usecase.AnalyticsPermissionStatusUCImpl
import com.telvivel.welvirix.shared.analytics.usecase.ClearAnalyticsDataUC
import com.telvivel.welvirix.shared.analytics.usecase.ClearAnalyticsDataUCImpl
import com.telvivel.welvirix.shared.analytics.usecase.IsAnalyticsAllowedUC
import com.telvivel.welvirix.shared.analytics.usecase.IsAnalyticsAllowedUCImpl
import com.telvivel.welvirix.shared.analytics.usecase.ResetSessionUC
import com.telvivel.welvirix.shared.analytics.usecase.ResetSessionUCImpl
import com.telvivel.welvirix.shared.analytics.usecase.SetCampaignIdUC
import com.telvivel.welvirix.shared.analytics.usecase.SetCampaignIdUCImpl
import com.telvivel.welvirix.shared.analytics.usecase.SyncPermissionLevelUC
import com.telvivel.welvirix.shared.analytics.usecase.SyncPermissionLevelUCImpl
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUCImpl
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUCImpl
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUCImpl
import com.telvivel.welvirix.shared.analytics.usecase.UpdateAnalyticsPermissionUC
import com.telvivel.welvirix.shared.analytics.usecase.UpdateAnalyticsPermissionUCImpl
import com.telvivel.welvirix.shared.analytics.usecase.UrlDownloadUC
import com.telvivel.welvirix.shared.analytics.usecase.UrlDownloadUCImpl
import com.telvivel.welvirix.shared.analytics.usecase.utils.CreateFullContextDataUC
import com.telvivel.welvirix.shared.analytics.usecase.utils.SetAnalyticsPermissionUC
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import tracking.AdobeAnalyticsTracker
import tracking.AdobeSdkWrapper
import tracking.TrackingManager

/**
 * The analytics layer: one tracker (the Adobe SDK behind the locally stored analytics settings)
 * and the use cases on it. The app supplies what only it knows: hashing, account, build and device
 * information, the Adobe key (null switches the SDK off) and its log level, and the scope that
 * tracking calls run in.
 */
fun analyticsModule(
    provideSha256Hasher: Scope.() -> Hasher,
    provideGetAccountInfoUC: Scope.() -> AccountInfoProvider,
    provideGetBuildInfoUC: Scope.() -> AppInfoProvider,
    provideSdidHashProvider: Scope.() -> DeviceIdProvider,
    provideAnalyticsAdobeApiKey: String?,
    provideAnalyticsLoggingLevel: Scope.() -> AdobeLoggingLevel,
    appContextProvider: Scope.() -> CoroutineScope
): Module = module {
    // One cache for the whole container; AnalyticsSettingsImpl below is built on it.
    single { AnalyticsCache() }
    single<AnalyticsSettings> { AnalyticsSettingsImpl(get(), get<AnalyticsCache>()) }
    // The one TrackingManager of the app: the screen trackers take it from Koin too.
    single { TrackingManager(provideAnalyticsAdobeApiKey, provideAnalyticsLoggingLevel(), androidContext()) { AdobeSdkWrapper() } }
    // Bound as the AnalyticsTracker interface, so get<AnalyticsTracker>() in every use case below
    // resolves to this one composite. It reaches the Adobe SDK only through the adobeWrapper of
    // the TrackingManager singleton.
    single<AnalyticsTracker> {
        CompositeAnalyticsTracker(AdobeAnalyticsTracker(get<TrackingManager>().adobeWrapper), get<AnalyticsSettings>())
    }
    // appContextProvider is called once, on the first request. The resulting CoroutineScope is
    // bound by type, so every TrackActionUC and TrackStateUC, and any other get<CoroutineScope>()
    // in the container, receives this same scope.
    single { appContextProvider() }
    // This is a factory, so the four provider lambdas run again for each CreateFullContextDataUC
    // created, which happens once for every TrackActionUC or TrackStateUC built.
    factory {
        CreateFullContextDataUC(
            get<AnalyticsTracker>(),
            provideGetAccountInfoUC(),
            provideSha256Hasher(),
            provideGetBuildInfoUC(),
            provideSdidHashProvider()
        )
    }
    // Also a factory, so SyncPermissionLevelUC and UpdateAnalyticsPermissionUC each get their own
    // instance, though both wrap the one shared tracker.
    factory { SetAnalyticsPermissionUC(get<AnalyticsTracker>()) }
    // Action and state tracking receive the shared scope as well as the tracker and the context
    // data. The other use cases take the tracker alone, except the two permission ones further
    // down.
    factory<TrackActionUC> { TrackActionUCImpl(get<AnalyticsTracker>(), get<CreateFullContextDataUC>(), get<CoroutineScope>()) }
    factory<TrackStateUC> { TrackStateUCImpl(get<AnalyticsTracker>(), get<CreateFullContextDataUC>(), get<CoroutineScope>()) }
    factory<TrackPageUC> { TrackPageUCImpl(get<AnalyticsTracker>()) }
    factory<AnalyticsPermissionStatusUC> { AnalyticsPermissionStatusUCImpl(get<AnalyticsTracker>()) }
    factory<ClearAnalyticsDataUC> { ClearAnalyticsDataUCImpl(get<AnalyticsTracker>()) }
    factory<IsAnalyticsAllowedUC> { IsAnalyticsAllowedUCImpl(get<AnalyticsTracker>()) }
    factory<ResetSessionUC> { ResetSessionUCImpl(get<AnalyticsTracker>()) }
    factory<SetCampaignIdUC> { SetCampaignIdUCImpl(get<AnalyticsTracker>()) }
    factory<SyncPermissionLevelUC> { SyncPermissionLevelUCImpl(get<AnalyticsTracker>(), get<SetAnalyticsPermissionUC>()) }
    factory<UpdateAnalyticsPermissionUC> { UpdateAnalyticsPermissionUCImpl(get<AnalyticsTracker>(), get<SetAnalyticsPermissionUC>()) }
    // Each get returns a new UrlDownloadUCImpl, but every one of them wraps the same tracker
    // singleton.
    factory<UrlDownloadUC> { UrlDownloadUCImpl(get<AnalyticsTracker>()) }
}
