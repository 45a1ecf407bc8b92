/*
 * Builds the laundry settings items. Every accepted setting is delegated to
 * ApplianceSettingsViewModel, and the rest are filtered out with a null result. A setting is
 * dropped when the appliance model cannot be resolved, when isItemSupported rejects it, or when
 * its key starts with the IDos prefix and the IDos use case reports availability for the
 * appliance's identifier.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances

import android.content.Context
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.homeappliance.usecases.IsIDosAvailableForApplianceUC
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.homeappliance.laundrycare.viewmodels.BaseLaundryCareProgramsViewModel
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import rx.Observable
import app.toggles.FeatureToggleChecker
import app.bindings.android.ViewEnabledBinder

class LaundryCareSettingsViewModel(
    allSettingsSectionItemViewModel: ValueItemViewModel,
    resourceHelper: ResourceHelper,
    homeApplianceViewModel: BaseLaundryCareProgramsViewModel,
    binder: ViewEnabledBinder,
    context: Context,
    eventBus: EventBus,
    isFeatureToggleEnabledUC: FeatureToggleChecker,
    hcaAvailable: Observable<Boolean>,
    areSettingsWithServerInteractionEnabled: Observable<Boolean>,
    restClient: RestClient,
    moduleManager: HomeApplianceModuleManager,
    settingsJson: String,
    dao: DaoManager,
    private val isIDosAvailableForApplianceUC: IsIDosAvailableForApplianceUC
) : ApplianceSettingsViewModel<BaseLaundryCareProgramsViewModel>(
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
) {
    /**
     * Resolved once at construction. A null result makes createItem return null for every setting.
     */
    private val applianceModel = moduleManager.getModuleByHaId(homeApplianceViewModel.homeApplianceIdentifier)?.homeApplianceModel

    private fun noOp() {}

    override fun createItem(
        setting: Map<String, Any>?,
        sectionItemViewModels: List<ValueItemViewModel>?
    ): SettingItem2? {
        // A null key makes the startsWith check null, and the == true comparison turns that into
        // false, so a keyless setting is never dropped by the IDos rule.
        val settingKey = setting?.get("key") as String?
        // IDos settings get no item when isIDosAvailable reports true for the appliance
        return if (applianceModel != null && isItemSupported(setting) && !(settingKey?.startsWith("LaundryCare.Washer.Setting.IDos") == true &&
            isIDosAvailableForApplianceUC.isIDosAvailable(applianceModel.applianceInformation.identifier))) {
            // Example: a key beginning "LaundryCare.Washer.Setting.IDos" reaches this line only
            // when isIDosAvailable returns false. A key without that prefix reaches it whenever
            // the model exists and the setting is supported.
            super.createItem(setting, sectionItemViewModels)
        } else {
            // Null means the setting gets no item, whichever of the three conditions caused the
            // rejection.
            null
        }
    }
}
