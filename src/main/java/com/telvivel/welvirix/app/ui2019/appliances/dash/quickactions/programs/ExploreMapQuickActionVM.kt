/*
 * Quick action for the Explore program on a cleaning robot that checks, at click time, how many
 * maps the robot already stores. The click first tracks the action, then either publishes an alert
 * dialog that offers navigation to the appliance settings or starts the program with options from
 * the two-argument createOptionsProvider. The appliance id comes from the model's
 * applianceInformation identifier and is reused for tracking, navigation and program start.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions.programs

import android.view.View
import androidx.navigation.findNavController
import app.homeappliance.HaBooleanSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.modules.homeappliance.cleaning_robot.viewmodels.CleaningRobotViewModel
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.ApplianceDashDirections
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import app.eventbus2.EventPublisher
import programdata.BooleanProgramSource
import programdata.ExecuteWithTimeoutSource
import programdata.ProgramExecutionSource
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader

/**
 * homeApplianceModel is kept as a property because the click handler reads its view model when
 * clicked, and postEventUC carries the full-slots dialog.
 */
open class ExploreMapQuickActionVM(
    private val homeApplianceModel: ApplianceModel,
    private val postEventUC: EventPublisher,
    isApplianceConnectedUC: HaBooleanSource,
    isProgramAvailableUC: BooleanProgramSource,
    isPropertyWritableUC: ApplianceStateReader,
    getPropertyValueUC: ApplianceTypedReader,
    getProgramExecutionUC: ProgramExecutionSource,
    startProgramUC: ExecuteWithTimeoutSource,
    getFeatureKeyIconUC: GetFeatureKeyIconUC,
    getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    trackActionUC: TrackActionUC
) : ProgramQuickActionVM(
    homeApplianceModel.applianceInformation.identifier,
    "ConsumerProducts.CleaningRobot.Program.Basic.Explore",
    createOptionsProvider(homeApplianceModel.applianceInformation.identifier, getPropertyValueUC),
    HomeApplianceGroup.CLEANING_ROBOT,
    isApplianceConnectedUC,
    isProgramAvailableUC,
    isPropertyWritableUC,
    getPropertyValueUC,
    getProgramExecutionUC,
    startProgramUC,
    getFeatureKeyIconUC,
    getFeatureKeyTitleUC,
    getApplianceTrackingContextDataUC,
    trackActionUC
) {
    /**
     * Returns true only for CLEANING_ROBOT, hiding the action for other groups.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup) = homeApplianceGroup == HomeApplianceGroup.CLEANING_ROBOT

    /**
     * The getter builds a new lambda on each access, and tracking runs before the branch so both
     * the dialog path and the start path are tracked. The map count falls back to 0 when the view
     * model is not a CleaningRobotViewModel or its maps value is null, which always leads to
     * starting the program. For example, if MAP_AVAILABLE_MAPS held three entries, two stored maps
     * would give 2 >= 3 false and start exploring, while three would show the dialog.
     */
    override val clickAction: (view: View) -> Unit
        get() = { view ->
            val trackingData = getApplianceTrackingContextDataUC.getTrackingData(haId)
            trackAction(trackActionUC, trackingData)
            val availableMapsCount =
                (homeApplianceModel.homeApplianceViewModel as? CleaningRobotViewModel)?.availableMaps()?.get()?.size ?: 0
            if (availableMapsCount >= CleaningRobotViewModel.MAP_AVAILABLE_MAPS.size) {
                // All map slots are occupied: offer to go to the appliance settings instead of exploring
                postEventUC.publish(
                    ShowAlertDialogEvent(
                        CustomAlertDialogData(
                            title = StringAppValueRes(R.string.appliance_cleaningrobot_map_section_all_slots_occupied_title),
                            description = StringAppValueRes(R.string.appliance_cleaningrobot_map_section_all_slots_occupied_description),
                            primaryButtonName = StringAppValueRes(R.string.appliance_cleaningrobot_map_section_to_settings_title),
                            primaryButtonAction = {
                                view.findNavController().navigateWithOptions(ApplianceDashDirections.toApplianceSettings(haId, true))
                            },
                            secondaryButtonName = StringAppValueRes(R.string.appliance_cleaningrobot_map_section_cancel_title),
                            secondaryButtonAction = {}
                        )
                    )
                )
            } else {
                // programOptionsProvider is invoked here, so the current map id is read at the
                // moment of the click rather than when the view model was built.
                startProgramUC.execute(haId, programFeatureKey, programOptionsProvider())
            }
        }
}
