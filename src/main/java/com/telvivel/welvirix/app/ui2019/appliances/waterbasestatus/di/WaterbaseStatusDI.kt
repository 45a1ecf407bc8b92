/*
 * Declares the Koin module that builds the waterbase status screen's view model and its helpers.
 * The view model is resolved with the fragment arguments and an account property. The appliance id
 * from those arguments is used to create the local notifications view model and to resolve both
 * the image provider and the supplies setting items provider. That provider in turn receives the
 * setting item view model factory bound below.
 */
@file:JvmName("WaterbaseStatusDI")

package com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus.di

import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus.WaterbaseStatusFragmentArgs
import com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus.WaterbaseStatusLocalNotificationsVMFactoryImpl
import com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus.WaterbaseStatusVMImpl
import com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus.WaterbaseStatusViewModelFactory
import com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus.WaterbaseSuppliesSettingItemViewModelFactory
import com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus.WaterbaseSuppliesSettingItemViewModelFactoryImpl
import com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus.WaterbaseSuppliesSettingItemViewModelsProvider
import app.properties.ReadableProperty
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module

/**
 * Exposes the module to Java callers as a static field on WaterbaseStatusDI instead of through a
 * getter.
 */
@JvmField
val waterbaseStatusDI = module {
    // Parameters are destructured by position, so callers must pass the fragment arguments first
    // and the account second.
    viewModel { (args: WaterbaseStatusFragmentArgs, account: ReadableProperty<Account>) ->
        WaterbaseStatusVMImpl(
                application = androidApplication(),
                arguments = args,
                localNotificationsVM = get<WaterbaseStatusViewModelFactory>().createViewModel(args.haId),
                imageProvider = get { parametersOf(args.haId, account) },
                isDemoApplianceUC = get(),
                getApplianceAliasUC = get(),
                getApplianceTypeUC = get(),
                getApplianceTrackingContextDataUC = get(),
                waterbaseSuppliesSettingItemViewModelsProvider = get { parametersOf(args.haId) }
        )
    }

    // A factory definition, so each resolution creates a new instance.
    factory<WaterbaseStatusViewModelFactory> { WaterbaseStatusLocalNotificationsVMFactoryImpl() }

    factory<WaterbaseSuppliesSettingItemViewModelFactory> {
        WaterbaseSuppliesSettingItemViewModelFactoryImpl(
                moduleManagerProvider = get(),
                resourceHelperProvider = get(),
                eventBusProvider = get(),
                getOtherAssetsUC = get(),
                getPropertyValueUC = get(),
                getFeatureKeyTitleUC = get()
        )
    }

    // This definition can only be resolved when the appliance id is passed as a parameter, as the
    // view model definition above does.
    factory { (haId: String) ->
        WaterbaseSuppliesSettingItemViewModelsProvider(
                haId = haId,
                settingItemsViewModelFactory = get(),
                isApplianceInitializedUC = get()
        )
    }
}
