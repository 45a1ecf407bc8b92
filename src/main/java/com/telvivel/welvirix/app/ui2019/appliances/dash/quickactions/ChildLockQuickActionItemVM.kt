/*
 * Exposes the child lock setting as a boolean dash quick action by configuring
 * BoolSettingsQuickActionsVM with the single key "BSH.Common.Setting.ChildLock". Every constructor
 * dependency is handed unchanged to the base class, which does the property reading, writing and
 * tracking. This class adds only the rule for which appliance groups may show the action.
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

open class ChildLockQuickActionItemVM(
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
                listOf("BSH.Common.Setting.ChildLock"),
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
     * These are the groups for which the action is hidden. Every other group shows it, and that
     * includes any group later added to HomeApplianceGroup unless it is listed here.
     */
    private val excludedGroups = listOf(
        HomeApplianceGroup.BLENDER,
        HomeApplianceGroup.COFFEE_MAKER,
        HomeApplianceGroup.SMART_GROW
    )

    /**
     * Inverse membership test: COFFEE_MAKER gives false and OVEN gives true. Because this is a
     * list, each call scans all three entries.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) =
        !excludedGroups.contains(homeApplianceGroup)
}
