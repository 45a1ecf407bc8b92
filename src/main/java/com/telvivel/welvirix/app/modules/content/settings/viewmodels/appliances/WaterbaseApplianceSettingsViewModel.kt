/*
 * Creates setting items for an appliance with waterbase supplies. For each setting map, it first
 * asks the supplies factory for the item. It then handles one drying-time key with a horizontal
 * wheel enum item, and in all other cases falls back to the base class createItem. The appliance
 * model is looked up once at construction through the module manager. The use cases that the wheel
 * item needs are resolved from Koin with get() each time such an item is created.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingHorizontalWheelEnumPropertyItemViewModelImpl
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.waterbasestatus.WaterbaseSuppliesSettingItemViewModelFactory
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import rx.Observable
import app.toggles.FeatureToggleChecker
import app.bindings.android.ViewEnabledBinder

@StabilityInferred(parameters = 0)
class WaterbaseApplianceSettingsViewModel(
    allSettingsSectionItemViewModel: ValueItemViewModel,
    resourceHelper: ResourceHelper,
    homeApplianceViewModel: HomeApplianceViewModel,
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
    private val waterbaseSuppliesSettingItemViewModelFactory: WaterbaseSuppliesSettingItemViewModelFactory
) : ApplianceSettingsViewModel<HomeApplianceViewModel>(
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
), KoinComponent {

    /**
     * Resolved once from the appliance identifier. If no module or model is found, this stays
     * null, and createItem then returns null for every setting.
     */
    private val homeApplianceModel: ApplianceModel? =
        moduleManager.getModuleByHaId(homeApplianceViewModel.getHomeApplianceIdentifier())?.getHomeApplianceModel()

    /**
     * The supplies factory comes first, then the drying-time key, then the base class. This holds
     * only when a model exists and isItemSupported accepts the setting.
     */
    override fun createItem(
        setting: Map<String, Any?>?,
        sectionItemViewModels: List<ValueItemViewModel>?
    ): SettingItem2? {
        // Stays null when the model is missing or the setting is not supported, and the base class
        // is not asked in that case.
        var settingItemViewModel: SettingItem2? = null
        // A null setting or a missing "key" gives a null key. A non-String value fails the cast.
        val key = setting?.get("key") as String?
        if (homeApplianceModel != null && isItemSupported(setting)) {
            // For keys the factory reports as available, the factory is used, even for the
            // drying-time key.
            if (key != null && waterbaseSuppliesSettingItemViewModelFactory.isSettingAvailable(key)) {
                settingItemViewModel = waterbaseSuppliesSettingItemViewModelFactory.getSettingItemViewModel(
                    homeApplianceModel.applianceInformation.identifier, key
                )
            } else if ("Cooking.Waterbase.Setting.UtensilAreaDryingTime" == key) {
                // An item is built only when the model has a String property under this key;
                // otherwise control falls through to the base class below.
                homeApplianceModel.applianceModel.getProperty<String>(key)?.let {
                    // The wheel item is bound to the model's drying-time property and to the
                    // appliance view model. Its three feature-key use cases come from Koin.
                    settingItemViewModel =
                        SettingHorizontalWheelEnumPropertyItemViewModelImpl(
                            null,
                            homeApplianceViewModel = appliance,
                            resourceHelper = resourceHelper,
                            genericProperty = it,
                            eventBus = eventBus,
                            getFeatureKeyDescriptionUC = get(),
                            getFeatureKeyTitleUC = get(),
                            getFeatureKeyIconUC = get(),
                            isFeatureToggleEnabledUC = binder
                        )
                }
            }
            // Covers every setting that neither special branch turned into an item, including the
            // drying-time key when its property is absent.
            if (settingItemViewModel == null) {
                settingItemViewModel = super.createItem(setting, sectionItemViewModels)
            }
        }
        // Null means this setting produces no item.
        return settingItemViewModel
    }

}
