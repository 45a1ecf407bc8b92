/*
 * Exposes the hood's left and right heat lamp settings as one boolean dash quick action by
 * configuring BoolSettingsQuickActionsVM with both keys. Unlike the child lock and cup warmer
 * actions, it also passes a dialog title and a dialog message as string resources, as two extra
 * base constructor arguments. All other dependencies go through unchanged, and the only rule added
 * here restricts the action to hoods.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.homeappliance.HaBooleanSource
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceAvailabilityReader
import app.homeappliance.data.ApplianceStateReader

/**
 * Both lamp keys go to the base class in one list, left then right, so a single item covers the
 * pair. The two StringAppValueRes values after trackActionUC are the only arguments that differ in
 * kind from the single-key actions.
 */
open class HoodHeatLampQuickActionItemVM(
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
                listOf("Cooking.Common.Setting.Hood.HeatLampLeft", "Cooking.Common.Setting.Hood.HeatLampRight"),
                isApplianceConnectedUC,
                isPropertyAvailableUC,
                isPropertyWritableUC,
                getPropertyValueUC,
                changePropertyValueUC,
                getFeatureKeyIconUC,
                getFeatureKeyTitleUC,
                getApplianceTrackingContextDataUC,
                trackActionUC,
                StringAppValueRes(R.string.hood_heating_lamp_control_dialog_title),
                StringAppValueRes(R.string.hood_heating_lamp_control_dialog_message)
)
{
    // Only HOOD returns true, so for hobs, ovens and every other group this item is not visible.
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) = homeApplianceGroup == HomeApplianceGroup.HOOD
}
