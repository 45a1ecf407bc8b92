/*
 * Builds the settings view model for a home appliance and returns it as the base
 * ContentSettingsViewModel type, so callers depend only on that base type. The factory holds no
 * state, and each call passes every argument straight through to a new ApplianceSettingsViewModel.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.content.Context
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.ContentSettingsViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances.ApplianceSettingsViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.Injectable
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import rx.Observable
import app.toggles.FeatureToggleChecker
import app.bindings.android.ViewEnabledBinder

@Injectable
class SettingsViewModelFactory {

    /**
     * Nullable parameters are passed on unchanged, so any null handling is left to
     * ApplianceSettingsViewModel; no argument is checked or altered here.
     */
    fun createSettingsViewModel(
        allSettingsSectionItemViewModel: ValueItemViewModel?,
        resourceHelper: ResourceHelper,
        homeApplianceViewModel: HomeApplianceViewModel?,
        binder: ViewEnabledBinder,
        context: Context,
        eventBus: EventBus?,
        isFeatureToggleEnabledUC: FeatureToggleChecker,
        hcaAvailable: Observable<Boolean>,
        areSettingsWithServerInteractionEnabled: Observable<Boolean>,
        restClient: RestClient,
        settingsJson: String,
        dao: DaoManager,
        moduleManager: HomeApplianceModuleManager
    ) : ContentSettingsViewModel {
        // A new instance is created on every call, so callers that need one shared view model must
        // keep the result themselves.
        return ApplianceSettingsViewModel(
            allSettingsSectionItemViewModel,
            resourceHelper,
            homeApplianceViewModel,
            binder,
            context,
            eventBus,
            isFeatureToggleEnabledUC,
            hcaAvailable,
            areSettingsWithServerInteractionEnabled,
            restClient,
            settingsJson,
            dao,
            moduleManager
        )
    }

}
