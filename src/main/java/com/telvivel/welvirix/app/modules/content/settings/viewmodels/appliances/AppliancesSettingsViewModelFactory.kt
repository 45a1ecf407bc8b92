/*
 * Builds a SettingsListViewModelProvider by passing every argument of create straight to its
 * constructor, in the same order. The factory holds no state and adds no logic, and each call
 * returns a new provider. The two nullable arguments, allSettingsSectionItemViewModel and
 * settingsList, are forwarded exactly as given, with no checks or defaults.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances

import android.content.Context
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import rx.Observable
import app.toggles.FeatureToggleChecker
import app.bindings.android.ViewEnabledBinder

@RuntimeAnnotation
class AppliancesSettingsViewModelFactory {
    /**
     * Arguments are passed by position, so their order must match the provider's constructor.
     * Swapping hcaAvailable and areSettingsWithServerInteractionEnabled would still compile,
     * because both are Observable<Boolean>, but the two streams would silently trade meanings.
     */
    fun create(
        allSettingsSectionItemViewModel: ValueItemViewModel?,
        resourceHelper: ResourceHelper,
        homeApplianceViewModel: HomeApplianceViewModel,
        binder: ViewEnabledBinder,
        context: Context,
        eventBus: EventBus,
        isFeatureToggleEnabledUC: FeatureToggleChecker,
        hcaAvailable: Observable<Boolean>,
        areSettingsWithServerInteractionEnabled: Observable<Boolean>,
        restClient: RestClient,
        settingsList: List<Map<String, Any>>?,
        dao: DaoManager,
        moduleManager: HomeApplianceModuleManager
    ): SettingsListViewModelProvider = SettingsListViewModelProvider(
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
        settingsList,
        dao,
        moduleManager
    )
}
