/*
 * Registers a Koin module that builds the smart hygiene system modal view model when one is
 * requested.
 */
package com.telvivel.welvirix.app.modal_views.settings.di

import com.telvivel.welvirix.app.modal_views.settings.viewmodels.SettingsSmartHygieneSystemModalViewModel
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.SettingsSmartHygieneSystemModalViewModelImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object SettingsDI {
    @JvmField
    val settingsModule = module {

        // A factory makes a new instance on every resolution. The caller must pass haId as the
        // first injection parameter. Every other constructor argument comes from the Koin graph,
        // and androidContext() works only if Koin was started with an Android context.
        factory<SettingsSmartHygieneSystemModalViewModel> { (haId: String) ->
            SettingsSmartHygieneSystemModalViewModelImpl(
                haId = haId, context = androidContext(),
                resourceHelperProvider = get(), clearTrackingPageNameUC = get(), trackAnalyticsActionUC = get(), trackAnalyticsStateUC = get(), getApplianceTrackingContextDataUC = get(),
                changePropertyValueUC = get(), getFeatureKeyTitleUC = get(), getFeatureKeyDescriptionUC = get(), getPropertyValueUC = get(),
                isCommandExecutableUC = get(), executeCommandUC = get(), isPropertyWritableUC = get(), isPropertyAvailableUC = get()
            )
        }
    }
}
