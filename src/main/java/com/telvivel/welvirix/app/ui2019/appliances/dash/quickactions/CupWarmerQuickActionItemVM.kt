/*
 * Exposes the coffee maker cup warmer setting as a boolean dash quick action by configuring
 * BoolSettingsQuickActionsVM with the single key "ConsumerProducts.CoffeeMaker.Setting.CupWarmer".
 * The constructor takes the same dependencies as the other boolean setting actions and passes all
 * of them to the base class, which handles reading, writing, enablement and tracking. Only the
 * appliance group filter is defined here.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader

open class CupWarmerQuickActionItemVM(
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
                listOf("ConsumerProducts.CoffeeMaker.Setting.CupWarmer"),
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
     * Only COFFEE_MAKER returns true, which is the exact group that ChildLockQuickActionItemVM
     * excludes among others. An appliance of any other group gets false here, whatever settings it
     * has.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) = homeApplianceGroup == HomeApplianceGroup.COFFEE_MAKER
}
