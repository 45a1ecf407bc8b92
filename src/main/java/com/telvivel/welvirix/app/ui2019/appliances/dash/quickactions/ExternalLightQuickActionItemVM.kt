/*
 * Supplies the dashboard quick action for the external light power setting on cooling appliances.
 * The on/off toggle comes from BoolSettingsQuickActionsVM, which gets the single feature key
 * "Refrigeration.Common.Setting.Light.External.Power". This class adds a visibility check by
 * appliance group and its own click action. A click records tracking data, then reads the external
 * light setting list from the appliance's homeApplianceViewModel. It splits that list into the
 * power property and the other settings, and hands both to a new
 * SortedApplianceSettingItemsViewModel and ApplianceSettingsViewModel before calling
 * accessState.defaultState().
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.content.Context
import android.view.View
import com.telvivel.welvirix.app.DependencyProvider
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.ApplianceSettingsViewModel
import com.telvivel.welvirix.app.modules.content.settings.viewmodels.appliances.SortedApplianceSettingItemsViewModel
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.toggles.FeatureToggleChecker

open class ExternalLightQuickActionItemVM(
    resourceHelperProvider: ResourceHelperProvider,
    eventBusProvider: EventBusProvider,
    homeApplianceModel: ApplianceModel,
    private val context: Context,
    private val daoProvider: DependencyProvider,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    isApplianceConnectedUC: HaBooleanSource,
    isPropertyAvailableUC: ApplianceAvailabilityReader,
    isPropertyWritableUC: ApplianceStateReader,
    getPropertyValueUC: ApplianceTypedReader,
    changePropertyValueUC: ApplianceValueWriter,
    getFeatureKeyIconUC: GetFeatureKeyIconUC,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    trackActionUC: TrackActionUC
) : BoolSettingsQuickActionsVM(
    resourceHelperProvider = resourceHelperProvider,
    eventBusProvider = eventBusProvider,
    homeApplianceModel = homeApplianceModel,
    boolFeatureKeys = listOf("Refrigeration.Common.Setting.Light.External.Power"),
    isApplianceConnectedUC = isApplianceConnectedUC,
    isPropertyAvailableUC = isPropertyAvailableUC,
    isPropertyWritableUC = isPropertyWritableUC,
    getPropertyValueUC = getPropertyValueUC,
    changePropertyValueUC = changePropertyValueUC,
    getFeatureKeyIconUC = getFeatureKeyIconUC,
    getFeatureKeyTitleUC = getFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC = getApplianceTrackingContextDataUC,
    trackActionUC = trackActionUC
) {

    /**
     * The answer depends only on the appliance group and never on connection state or setting
     * availability.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        // For example, WINE_COOLER gives true and SMART_GROW gives false, because only the four
        // groups below are listed.
        return supportedGroups.contains(homeApplianceGroup)
    }

    /**
     * Covers freezers, refrigerators, fridge-freezers and wine coolers.
     */
    private val supportedGroups = listOf(
        HomeApplianceGroup.FREEZER,
        HomeApplianceGroup.REFRIGERATOR,
        HomeApplianceGroup.FRIDGE_FREEZER,
        HomeApplianceGroup.WINE_COOLER
    )

    /**
     * Runs in a fixed order on every click: tracking first, then reading the settings list, then
     * building the view models and calling accessState.defaultState() on the new
     * ApplianceSettingsViewModel.
     */
    override val clickAction: (View) -> Unit = {
        val trackingData = getApplianceTrackingContextDataUC.getTrackingData(applianceKey)
        trackAction(trackActionUC, trackingData)
        val homeAppliance = homeApplianceModel.homeApplianceViewModel

        val externalLightingSettingsList = homeAppliance.getEntityList(
            "Refrigeration.Common.SettingList.Light.External"
        )
        val items: Collection<GenericProperty<*>>? =
            externalLightingSettingsList?.let {
                // Properties are read only when the entity list exists. Otherwise items is null,
                // and powerProperty and filteredItemsData are also null when they are passed to
                // both view models.
                homeAppliance.getProperties(
                    it
                )
            }

        val powerProperty = items?.firstOrNull {
            // The match is a substring test, so the first key that contains the power key wins.
            // The result is cast to GenericProperty<Boolean>? without any check of the value type.
            it.key.contains("Refrigeration.Common.Setting.Light.External.Power")
        } as GenericProperty<Boolean>?

        val filteredItemsData = items?.filter {
            // Removes every item whose key contains the power key, so the power property reaches
            // the view models only through its own argument and never also inside the list.
            !it.key.contains("Refrigeration.Common.Setting.Light.External.Power")
        }

        val sortedApplianceSettingItemsViewModel = SortedApplianceSettingItemsViewModel(
            resourceHelperProvider.resourceHelper,
            homeAppliance,
            eventBusProvider.getEventBus(),
            isFeatureToggleEnabledUC,
            filteredItemsData,
            powerProperty,
            daoProvider.provide()
        )
        ApplianceSettingsViewModel(
            context,
            powerProperty,
            filteredItemsData,
            resourceHelperProvider.resourceHelper,
            homeAppliance,
            eventBusProvider.getEventBus(),
            sortedApplianceSettingItemsViewModel
        ).accessState.defaultState()

    }
}
