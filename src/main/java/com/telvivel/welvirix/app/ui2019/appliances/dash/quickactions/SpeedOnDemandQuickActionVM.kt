/*
 * Supplies the dishwasher's quick action for the speed-on-demand boolean setting by reusing the
 * generic boolean-setting quick action. All constructor arguments pass straight to
 * BoolSettingsQuickActionsVM, with a one-element key list naming the speed-on-demand setting. The
 * subclass adds only the dishwasher-only visibility and a title looked up for that key.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import app.appvalues.asAppValue
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import rx.Observable

/**
 * The parameters are not stored here; the base class owns the readers, writers and tracking use
 * cases, so the subclass reaches them only through members the base exposes.
 */
open class SpeedOnDemandQuickActionVM(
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
    trackActionUC: TrackActionUC
) : BoolSettingsQuickActionsVM(
    resourceHelperProvider,
    eventBusProvider,
    homeApplianceModel,
    listOf(SPEED_ON_DEMAND_KEY),
    isApplianceConnectedUC,
    isPropertyAvailableUC,
    isPropertyWritableUC,
    getPropertyValueUC,
    changePropertyValueUC,
    getFeatureKeyIconUC,
    getFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC,
    trackActionUC
) {

    /**
     * The title is looked up with applianceKey and the speed-on-demand key through the base
     * class's getFeatureKeyTitleUC, and each result is mapped to a string app value.
     */
    override val title: Observable<StringAppValue>
        get() = getFeatureKeyTitleUC
            .executeRx(applianceKey, SPEED_ON_DEMAND_KEY)
            .map { it.asAppValue() }

    /**
     * Every appliance group other than DISHWASHER hides this item, whatever the base class would
     * decide.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return homeApplianceGroup == HomeApplianceGroup.DISHWASHER
    }

    companion object {
        /**
         * The same key goes into the base class's key list and into the title lookup, so changing
         * it here updates both.
         */
        private const val SPEED_ON_DEMAND_KEY = "Dishcare.Dishwasher.Setting.SpeedOnDemand"
    }
}
