/*
 * A dashboard quick action that switches a cooling appliance's dispenser on or off, using the
 * boolean-settings base class with one fixed setting key. It is shown only for four cooling
 * appliance groups. Each click first runs the base class's toggle handling and can then post an
 * app-rating event on the event bus, gated by a feature toggle and an analytics flag.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.app.app_review.HappyMomentType
import com.telvivel.welvirix.app.event_bus.PublishHappyMomentEvent
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.AppFeatureFlags
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC

/**
 * Most constructor arguments are passed unchanged to the base class. Only the toggle checker and
 * the feature flags are kept here, because only the click handler uses them.
 */
open class IceDispenserQuickActionVM(
    resourceHelperProvider: ResourceHelperProvider,
    eventBusProvider: EventBusProvider,
    homeApplianceModel: ApplianceModel,
    isApplianceConnectedUC: HaBooleanSource,
    isPropertyAvailableUC: ApplianceAvailabilityReader,
    isPropertyWritableUC: ApplianceStateReader,
    getPropertyValueUC: ApplianceTypedReader,
    changePropertyValueUC: ApplianceValueWriter,
    getFeatureKeyIconUC: GetFeatureKeyIconUC,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    trackActionUC: TrackActionUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val buildConfigurationUtil: AppFeatureFlags
) : BoolSettingsQuickActionsVM(
    resourceHelperProvider,
    eventBusProvider,
    homeApplianceModel,
    listOf("Refrigeration.Common.Setting.Dispenser.Enabled"),
    isApplianceConnectedUC,
    isPropertyAvailableUC,
    isPropertyWritableUC,
    getPropertyValueUC,
    changePropertyValueUC,
    getFeatureKeyIconUC, getFeatureKeyTitleUC, getApplianceTrackingContextDataUC, trackActionUC
) {
    /**
     * These are the groups that isVisibleFor accepts. Adding a group here is enough to show the
     * action for it.
     */
    private val supportedGroups = listOf(
        HomeApplianceGroup.FREEZER,
        HomeApplianceGroup.REFRIGERATOR,
        HomeApplianceGroup.FRIDGE_FREEZER,
        HomeApplianceGroup.WINE_COOLER
    )

    // Runs the default toggle action, then reports an app-rating happy moment when enabled.
    override val clickAction: (View) -> Unit = {
        super.clickAction.invoke(it)
        if (isFeatureToggleEnabledUC.isEnabled(FeatureToggle.PRF_ICE_DISPENSER_APP_RATING) && buildConfigurationUtil.isAnalyticsEnabled) {
            // The event is posted only after super.clickAction returns, and only when both
            // conditions hold. If either the toggle or analytics is off, the click still toggles
            // the setting but posts nothing.
            eventBusProvider.getEventBus().post(PublishHappyMomentEvent(HappyMomentType.FRIDGE_ICE_DISPENSER_USED))
        }
    }

    /**
     * A plain membership test, so WINE_COOLER gives true and any group not in supportedGroups
     * gives false.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) = supportedGroups
        .contains(homeApplianceGroup)
}
