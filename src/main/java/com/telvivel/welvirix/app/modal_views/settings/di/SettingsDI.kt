package com.telvivel.welvirix.app.modal_views.settings.di

import com.telvivel.welvirix.app.modal_views.settings.viewmodels.SettingsSmartHygieneSystemModalViewModel
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.SettingsSmartHygieneSystemModalViewModelImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object SettingsDI {
    @JvmField
    val settingsModule = module {

        // Factory, so each lookup builds a new view model; callers must pass the appliance haId as
        // the parameter.
        factory<SettingsSmartHygieneSystemModalViewModel> { (haId: String) ->
            SettingsSmartHygieneSystemModalViewModelImpl(
                haId = haId, androidContext = androidContext(),
                resourceHelperProvider = get(), tracker = get(), trackerAction = get(), trackerState = get(), getApplianceContextDataUC = get(),
                settingsWriteUC = get(), getFeatureKeyTitleUC = get(), featureKeyTitleProvider = get(), applianceStateReader = get(),
                stateObserver = get(), settingsWriter = get(), getStateKeyHuesUC = get(), getApplianceStatesUC = get()
            )
        }
    }
}
