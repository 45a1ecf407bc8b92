/*
 * Builds the dishwasher settings items. The FlexSpray custom list setting becomes a button that
 * opens a separate FlexSpray configuration screen, and every other supported setting is left to
 * ApplianceSettingsViewModel. The appliance model is looked up once, at construction, from the
 * module manager by the appliance identifier. createItem then uses it for feature names, texts and
 * the enabled and available streams. Pressing the button posts a navigation event on the event bus
 * and emits nothing back to the item.
 */
package com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances

import android.content.Context
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DaoManager
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingButtonItemViewModel
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SettingItem2
import com.telvivel.welvirix.app.modules.content.settings.settings_items.viewmodels.SimpleButtonItemViewModel
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels.DishwasherViewModel
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.settings.ApplianceSettingsNavigation
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.widgets.viewmodels.ValueItemViewModel
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import app.presence.ObservableStateSource
import rx.Observable
import app.toggles.FeatureToggleChecker
import app.bindings.android.ViewEnabledBinder

/**
 * Constructor arguments go to the base unchanged, but the base takes settingsJson and dao before
 * moduleManager, while this constructor lists moduleManager first, so keep the positional call in
 * step with the base signature.
 */
class DishwasherSettingsViewModel(
    allSettingsSectionItemViewModel: ValueItemViewModel,
    resourceHelper: ResourceHelper,
    homeApplianceViewModel: DishwasherViewModel,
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
) : ApplianceSettingsViewModel<DishwasherViewModel>(allSettingsSectionItemViewModel, resourceHelper, homeApplianceViewModel, binder, context, eventBus, isFeatureToggleEnabledUC, hcaAvailable, areSettingsWithServerInteractionEnabled, restClient, settingsJson, dao, moduleManager) {

    /**
     * Null when the module manager has no module for this identifier. In that case createItem
     * returns null for every setting, including the ones the base would otherwise have built.
     */
    private val applianceModel = moduleManager.getModuleByHaId(homeApplianceViewModel.homeApplianceIdentifier)?.homeApplianceModel

    /**
     * Ignores its input, posts navigation to the FlexSpray settings for this appliance, and
     * returns an empty Observable, so the button's state source receives no value.
     */
    private fun navigateToFlexSprayCustomization(input: Any?) = let {
        eventBus.post(NavigateToDirectionEvent(ApplianceSettingsNavigation.toFlexSpraySettings(appliance.homeApplianceIdentifier)))
        Observable.empty<Boolean>()
    }

    override fun createItem(setting: Map<String, Any>?, sectionItemViewModels: List<ValueItemViewModel>?): SettingItem2? {
        // The cast is nullable: a missing key gives null, while a non-String value under "key"
        // throws ClassCastException.
        val settingKey = setting?.get("key") as String?
        return if (applianceModel != null && isItemSupported(setting)) {
            // Created for every supported setting, although only the FlexSpray branch uses it. The
            // callback ignores its argument.
            val toFlexSprayCustomization = ObservableStateSource({ k -> navigateToFlexSprayCustomization(k) }, Observable.just(true))
            // Example: the key "Dishcare.Dishwasher.SettingList.FlexSpray.Custom" gives the button
            // item, while any other key, or a null key, falls through to super.createItem with the
            // same arguments.
            when (settingKey) {
                "Dishcare.Dishwasher.SettingList.FlexSpray.Custom" -> {
                    // FlexSpray.Custom is a list setting, so its value and editability come from
                    // the list accessors. Unlike the favorites button, editability is not combined
                    // with the remote-control check. The base item takes enabled before visible.
                    SimpleButtonItemViewModel(
                        null,
                        Observable.just(applianceModel.applianceInformation.getFeatureName("Dishcare.Dishwasher.SettingList.FlexSpray.Custom")),
                        Observable.just(null),
                        Observable.just(applianceModel.applianceInformation.getFeatureText("Dishcare.Dishwasher.SettingList.FlexSpray.Custom")),
                        applianceModel.applianceModel.observeEnabled("Dishcare.Dishwasher.SettingList.FlexSpray.Custom"),
                        applianceModel.applianceModel.observeAvailable("Dishcare.Dishwasher.SettingList.FlexSpray.Custom"),
                        Observable.just(resourceHelper.getString(R.string.settings_dishwasher_flex_spray_configure_button)),
                        toFlexSprayCustomization,
                        SettingButtonItemViewModel.ButtonType.ENUM,
                        R.id.setting_flex_spray_custom,
                        null
                    )
                }
                else -> super.createItem(setting, sectionItemViewModels)
            }
        } else {
            // Reached when the model lookup failed or isItemSupported rejects the setting, so that
            // setting gets no item at all.
            null
        }
    }
}
