/*
 * Koin module that registers factory bindings for utility, resource, time, file and permission
 * helpers. Every binding is a factory, so each injection builds a new instance and no state is
 * shared between consumers. Constructor arguments come from get(), so those types must be bound in
 * another module loaded alongside this one. The module is exposed both as a top-level value and
 * through the UtilsDI object.
 */
package com.telvivel.welvirix.app.utils.di

import activity.ActivityAction
import activity.DefaultActivityAction
import com.telvivel.welvirix.app.utils.ColorConverterImpl
import com.telvivel.welvirix.app.utils.HexColorParser
import com.telvivel.welvirix.app.utils.factories.ErrorFactory
import com.telvivel.welvirix.app.utils.factories.ErrorFactoryImpl
import com.telvivel.welvirix.app.utils.factories.PermissionLifecycleObserverFactory
import com.telvivel.welvirix.app.utils.factories.PermissionLifecycleObserverFactoryImpl
import com.telvivel.welvirix.app.utils.providers.DrawableHelper
import com.telvivel.welvirix.app.utils.providers.FileCertificateGateway
import com.telvivel.welvirix.app.utils.providers.FileCertificateGatewayImpl
import com.telvivel.welvirix.app.utils.providers.FileUtils
import com.telvivel.welvirix.app.utils.providers.OtherAssetRepository
import com.telvivel.welvirix.app.utils.providers.OtherAssetRepositoryImpl
import com.telvivel.welvirix.app.utils.usecase.backendservice.GetShoppingListLinkUCImpl
import com.telvivel.welvirix.app.utils.usecase.backendservice.ShoppingListLinkUseCase
import com.telvivel.welvirix.app.utils.usecase.json.OnboardingApplianceFilter
import com.telvivel.welvirix.app.utils.usecase.json.OnboardingApplianceFilterImpl
import com.telvivel.welvirix.app.utils.usecase.json.ReadOnboardingSettingsJsonUC
import com.telvivel.welvirix.app.utils.usecase.json.ReadOnboardingSettingsJsonUCImpl
import files.FileContentProvider
import files.FileContentProviderImpl
import org.koin.dsl.module
import app.resources.ApplianceTypeMapper
import app.resources.AssetLoader
import app.resources.BrandResolver
import app.resources.ColorResolver
import app.resources.DateFormatter
import app.resources.DateTimeFormatter
import app.resources.ResourceApplianceTypeMapper
import app.resources.ResourceAssetLoader
import app.resources.ResourceBrandResolver
import app.resources.ResourceColorResolver
import app.settings2.AppSettingsLauncher
import app.settings2.DefaultAppSettingsLauncher
import app.time.ApplianceSettingsProvider
import app.time.SystemTimeProvider
import app.time.TimeProvider

/**
 * JvmField makes this a plain static field for Java callers, with no generated getter.
 */
@JvmField
val utilsDI =
    module {
        factory<AppSettingsLauncher> { DefaultAppSettingsLauncher() }
        factory<ActivityAction> { DefaultActivityAction() }
        // The resourceHelperProvider dependency is resolved from another module; if no binding
        // exists, Koin throws when this type is first requested.
        factory<ApplianceTypeMapper> { ResourceApplianceTypeMapper(resourceHelperProvider = get()) }
        factory<BrandResolver> { ResourceBrandResolver(resourceHelperProvider = get()) }
        factory<DateFormatter> { DateTimeFormatter(dateTimeFormatProvider = get()) }
        // DrawableHelper is bound under its concrete type only, so it must be requested by that
        // class.
        factory { DrawableHelper() }
        factory<ShoppingListLinkUseCase> { GetShoppingListLinkUCImpl() }
        factory<ColorResolver> { ResourceColorResolver(resourceHelperProvider = get()) }
        factory<AssetLoader> { ResourceAssetLoader(resourceHelperProvider = get()) }
        // SystemTimeProvider serves both ApplianceSettingsProvider and TimeProvider, and because
        // these are factories, each lookup gets its own instance.
        factory<ApplianceSettingsProvider> { SystemTimeProvider() }
        factory<TimeProvider> { SystemTimeProvider() }
        factory { FileUtils() }
        factory<FileCertificateGateway> { FileCertificateGatewayImpl() }
        factory<ReadOnboardingSettingsJsonUC> { ReadOnboardingSettingsJsonUCImpl(getAssetsFromResourceHelperUC = get()) }
        factory<OnboardingApplianceFilter> { OnboardingApplianceFilterImpl(readOnboardingSettingsJsonUC = get()) }
        factory<HexColorParser> { ColorConverterImpl() }
        // Both arguments come from other modules and are resolved each time the factory runs.
        factory<PermissionLifecycleObserverFactory> {
            PermissionLifecycleObserverFactoryImpl(
                isPermissionGrantedUC = get(),
                keyValueStore = get(),
            )
        }
        factory<OtherAssetRepository> { OtherAssetRepositoryImpl(resourceHelperProvider = get()) }
        factory<ErrorFactory> { ErrorFactoryImpl(resourceHelperProvider = get()) }
        factory<FileContentProvider> { FileContentProviderImpl() }
    }

/**
 * The module under the name InitializeKoin loads it by.
 */
object UtilsDI {
    /**
     * The initializer refers to the top-level utilsDI, so both names point to the same Module
     * object.
     */
    @JvmField
    val utilsModule: org.koin.core.module.Module = com.telvivel.welvirix.app.utils.di.utilsDI
}
