/*
 * Provides appliance settings from a list of setting maps handed in by the caller instead of from
 * a JSON string. The base ApplianceSettingsViewModel gets null for its settings JSON, and
 * loadSettingsJson is overridden to return the supplied list, so the base class builds its items
 * from that list. The class is open, so subclasses can still change how items are built.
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

/**
 * Settings viewmodel that receives setting items from outside
 */
@RuntimeAnnotation
open class SettingsListViewModelProvider constructor(allSettingsSectionItemViewModel: ValueItemViewModel?,
                                                     resourceHelper: ResourceHelper,
                                                     homeApplianceViewModel: HomeApplianceViewModel,
                                                     binder: ViewEnabledBinder,
                                                     context: Context,
                                                     eventBus: EventBus,
                                                     isFeatureToggleEnabledUC: FeatureToggleChecker,
                                                     hcaAvailable: Observable<Boolean>,
                                                     areSettingsWithServerInteractionEnabled: Observable<Boolean>,
                                                     restClient: RestClient,
                                                     val settingsList: List<Map<String, Any>>?,
                                                     dao: DaoManager,
                                                     moduleManager: HomeApplianceModuleManager) : ApplianceSettingsViewModel<HomeApplianceViewModel>(allSettingsSectionItemViewModel, resourceHelper, homeApplianceViewModel, binder, context, eventBus, isFeatureToggleEnabledUC, hcaAvailable, areSettingsWithServerInteractionEnabled, restClient, null, dao, moduleManager) {

    /**
     * Returns the constructor's list reference as-is, without parsing or copying; when the
     * provider was built with null, null is returned and the base class gets no setting
     * definitions from here.
     */
    override fun loadSettingsJson(): List<Map<String, Any>>? {
        return settingsList
    }
}
