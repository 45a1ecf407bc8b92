/*
 * Backs a dashboard quick action that shows and toggles an appliance's power, using the PowerState
 * setting and the MainsPowerOff command of the appliance identified by haId. The observable
 * members build title, icon, visibility, enabled state, state text and colour from the injected
 * use cases. A click reads the current power value at that moment and turns the appliance on, cuts
 * mains power, or switches it off. Switching off first checks the operation states of all zones
 * and the appliance group. Risky cases post an alert dialog event whose confirm button carries the
 * write. The powered-on observable is kept in an ObservableCache and shared by the bottom
 * indicator and the content colour.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import androidx.annotation.StringRes
import app.homeappliance.HaBooleanSource
import app.homeappliance.HomeApplianceGroupSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.powerstate.AppliancePowerState
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneHandling
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.zones.ZoneProperty
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.orAll
import app.appliance.control.FlagSource
import app.appliance.control.SettingWriter
import app.appliance.control.StateSource
import drawables.DrawableConverter
import app.eventbus2.EventPublisher
import app.homeappliance.data.ApplianceConnectionReader
import app.homeappliance.data.ApplianceDescriptionReader
import app.homeappliance.data.ApplianceStateReader
import app.homeappliance.data.ApplianceTypedReader
import app.homeappliance.data.ApplianceValueWriter
import app.homeappliance.data.BooleanValueReader
import rx.Observable
import app.appvalues.asAppValue

open class PowerQuickActionItemVM(
    private val haId: String,
    private val zoneHandling: ZoneHandling,
    private val appliancePowerState: AppliancePowerState,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val getApplianceGroupUC: HomeApplianceGroupSource,
    private val isPropertyReadableUC: ApplianceConnectionReader,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val hasPropertyUC: BooleanValueReader,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getPropertyEnumValueDescriptionUC: ApplianceDescriptionReader,
    private val changePropertyValueUC: ApplianceValueWriter,
    // Command UseCases
    private val isCommandAvailableUC: FlagSource,
    private val isCommandExecutableUC: StateSource,
    private val executeCommandUC: SettingWriter,
    // Feature assets UseCases
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    // events UseCases
    private val postEventUC: EventPublisher,

    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC
) : DashQuickActionItemVM {

    /**
     * Holds the shared powered-on observable under a fixed key so the indicator and the colour
     * reuse one stream.
     */
    private val cache = ObservableCache()
    /**
     * Appliance groups for which isVisibleFor hides this quick action; every other group gets it.
     */
    private val excludedApplianceGroups = listOf(
        HomeApplianceGroup.FREEZER,
        HomeApplianceGroup.REFRIGERATOR,
        HomeApplianceGroup.FRIDGE_FREEZER,
        HomeApplianceGroup.WINE_COOLER,
        HomeApplianceGroup.BLENDER,
        HomeApplianceGroup.SMART_GROW
    )

    // Operation states of all zones, falling back to the appliance-wide operation state
    private val operationStates: MutableList<String>
        get() {
            // Zone values that are null, or whose value chain yields null, are dropped by
            // mapNotNull, so the list only has real strings.
            val result = mutableListOf<String>()
            result.addAll(
                zoneHandling.getProperties<String>(ZoneProperty.OPERATION_STATE).mapNotNull {
                    it?.value()?.get() as String?
                }
            )


            // The appliance-wide OperationState is read only when no zone reported a state, so
            // zone values take priority; the result can still be empty.
            if (result.isEmpty()) {
                val legacyValue = getPropertyValueUC.get(
                    haId,
                    "BSH.Common.Status.OperationState",
                    String::class
                ) as String?
                if (legacyValue != null) result.add(legacyValue)
            }

            return result
        }

    override val title: Observable<StringAppValue>
        get() = getFeatureKeyTitleUC.executeRx(haId, "BSH.Common.Setting.PowerState").map { it.asAppValue() }

    override val identifier: String
        get() = "BSH.Common.Setting.PowerState"

    /**
     * The action is enabled if either the PowerState setting is writable or the MainsPowerOff
     * command is executable.
     */
    override fun enabled(): Observable<Boolean> = orAll(
        isPropertyWritableUC.observeState(haId, "BSH.Common.Setting.PowerState"),
        isCommandExecutableUC.observeState(haId, "BSH.Common.Command.MainsPowerOff")
    ).asObservableWithDefaults()

    /**
     * Releases everything held in the cache, including the stream that isActive registered.
     */
    override fun performAction() {
        cache.unsubscribeAll()
    }

    override val icon: Observable<DrawableAppValue?>
        get() = getFeatureKeyIconUC.executeRx(haId, "BSH.Common.Setting.PowerState").map { drawable ->
            drawable?.let { DrawableConverter.convert(it) }?.let { DrawableAppValuePlain.ofDrawable(it) }
        }

    /**
     * The power value is read synchronously on each click, so the branch chosen reflects the state
     * at click time; tracking is sent before any branch runs.
     */
    override val clickAction: (View) -> Unit
        get() = {
            val trackingData = getApplianceTrackingContextDataUC.getTrackingData(haId)
            trackAction(trackActionUC, trackingData)
            val activePowerOnValue = getPropertyValueUC.get(
                haId, "BSH.Common.Setting.PowerState",
                String::class
            ) as String?
            when {
                // Any non-null value other than On or MainsOff is treated as off and leads to
                // turning on; a null value never does.
                shouldTurnOn(activePowerOnValue) -> turnOn()
                // Reached when the appliance is On, MainsOff or unreadable; if the command exists
                // it takes priority over writing an off value.
                isMainsPowerOffAvailable() -> mainsPowerOff()
                else -> switchOff(activePowerOnValue)
            }
        }

    override val bottomIndicatorVisible: Observable<Boolean>
        get() = isActive()

    /**
     * Visible only while connected and while at least one power control exists: the MainsPowerOff
     * command or a readable PowerState.
     */
    override fun visible(): Observable<Boolean> = andAll(
        isApplianceConnectedUC.observeFlag(haId),
        orAll(
            isCommandAvailableUC.observeFlag(haId, "BSH.Common.Command.MainsPowerOff"),
            isPropertyReadableUC.observeConnection(haId, "BSH.Common.Setting.PowerState")
        )
    ).asObservableWithDefaults()

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return homeApplianceGroup !in excludedApplianceGroups
    }

    private fun isActive(): Observable<Boolean> {
        // The factory runs under this key; the cached observable serves both
        // bottomIndicatorVisible and contentColor.
        return cache.cache("AppliancePowerQuickActionVM.isActive") {
            appliancePowerState.isPoweredOn()
        }
    }

    private fun isMainsPowerOffAvailable(): Boolean {
        return isCommandAvailableUC.readFlag(haId, "BSH.Common.Command.MainsPowerOff")
    }

    /**
     * Nothing is sent until the user confirms the dialog; the command is executed with the value
     * true.
     */
    private fun mainsPowerOff() {
        showPowerStateAlertView(R.string.content_main_power_off_confirmation_message) {
            executeCommandUC.writeSetting(haId, "BSH.Common.Command.MainsPowerOff", true)
        }
    }

    /**
     * A null localized state becomes an empty string value, so the text observable never emits
     * null.
     */
    override val stateText: Observable<StringAppValue>
        get() = appliancePowerState.localizedPowerState().map { it ?: StringAppValueEmpty }

    override val actionName: String
        get() = "BSH.Common.Setting.PowerState"

    /**
     * Powered on maps to the primary colour attribute; anything else maps to the surface text
     * colour.
     */
    override val contentColor: Observable<ColorAppValue>
        get() = isActive().map { isActive ->
            val resourceId = if (isActive) {
                R.attr.primaryColor
            } else {
                R.attr.onSurfaceColor1
            }
            ColorAppValueAttr(resourceId)
        }

    // True if any of the given operation states means a program is running or pending
    private fun isOperationInProgress(operationStateValues: MutableList<String>, homeApplianceGroup: HomeApplianceGroup): Boolean {
        // Hoods never count as busy, so for them switchOff skips the running-program confirmation.
        if (homeApplianceGroup in listOf(HomeApplianceGroup.HOOD)) {
            return false
        }
        val validStates =
            listOf(
                "BSH.Common.EnumType.OperationState.Pause",
                "BSH.Common.EnumType.OperationState.Run",
                "BSH.Common.EnumType.OperationState.DelayedStart",
                "BSH.Common.EnumType.OperationState.ActionRequired"
            )
        // True if at least one state is in the list; for example zone states [Ready, Run] give
        // [false, true] and so true, while an empty list gives false.
        return operationStateValues.map { validStates.contains(it) }.any { it }
    }

    /**
     * Returns null when the setting has no enum description, and callers then never write an off
     * value.
     */
    private fun findPowerOffStateValue(): String? {
        val propertyDescription =
            getPropertyEnumValueDescriptionUC.getDescription(
                haId,
                "BSH.Common.Setting.PowerState"
            ) ?: return null

        // Keeps the order of getOffPowerStates and picks the first one the appliance accepts; if
        // that returns [A, B] and only B is a valid member, B is written.
        return appliancePowerState.getOffPowerStates()
            .firstOrNull { offPowerState: String -> propertyDescription.validMembers.contains(offPowerState) }
    }

    /**
     * For example a value of PowerState.On returns false, and so does null.
     */
    private fun shouldTurnOn(powerStateValue: String?): Boolean {
        return powerStateValue != null &&
            powerStateValue != "BSH.Common.EnumType.PowerState.On" &&
            powerStateValue != "BSH.Common.EnumType.PowerState.MainsOff"
    }

    /**
     * Both buttons get fixed texts, and the title is always the power-off confirmation title; only
     * the message varies by caller.
     */
    private fun showPowerStateAlertView(@StringRes messageId: Int, alertViewAction: () -> Unit) {
        val title = StringAppValueRes(R.string.content_power_off_confirmation_title)
        val message = StringAppValueRes(messageId)
        val defaultButton =
            StringAppValueRes(R.string.appliance_alertview_abort_program_confirmation_button_ok)
        val abort =
            StringAppValueRes(R.string.appliance_alertview_abort_program_confirmation_button_cancel)

        // The confirm button runs alertViewAction; the cancel button gets a no-op lambda, so
        // dismissing changes nothing.
        val alertDialogVM = CustomAlertDialogData(
            title,
            message,
            defaultButton,
            alertViewAction,
            abort,
            { Unit }
        )
        // The dialog is shown by whoever handles this event; this class only publishes it.
        postEventUC.publish(ShowAlertDialogEvent(alertDialogVM))
    }

    /**
     * Runs only when the appliance has the PowerState setting and its current value was readable;
     * otherwise the click does nothing.
     */
    private fun switchOff(powerStateValue: String?) {
        if (hasPropertyUC.getBoolean(haId, "BSH.Common.Setting.PowerState") && powerStateValue != null) {
            val operationStateValues = operationStates
            // With no known appliance group the method returns and nothing is written or shown.
            val homeApplianceGroup = getApplianceGroupUC.getHomeApplianceGroup(haId) ?: return
            val operationInProgress = isOperationInProgress(operationStateValues, homeApplianceGroup)
            val powerOffKey = findPowerOffStateValue()

            // A running or pending program needs confirmation first, because powering off would
            // interrupt it.
            if (operationInProgress) {
                showPowerStateAlertView(R.string.content_power_off_confirmation_message) {
                        // When no off value was found, confirming the dialog writes nothing.
                        if (powerOffKey == null) return@showPowerStateAlertView
                        changePropertyValueUC.writeValue(haId, "BSH.Common.Setting.PowerState", powerOffKey)
                    }
            } else if ("BSH.Common.EnumType.PowerState.MainsOff" == powerOffKey) {
                showPowerStateAlertView(R.string.content_main_power_off_confirmation_message) {
                        changePropertyValueUC.writeValue(haId, "BSH.Common.Setting.PowerState", powerOffKey)
                    }
            } else if (powerOffKey != null) {
                // Any other supported off value is written at once, with no dialog.
                changePropertyValueUC.writeValue(haId, "BSH.Common.Setting.PowerState", powerOffKey)
            }
        }
    }

    /**
     * Turning on always writes the On enum value and needs no confirmation.
     */
    private fun turnOn() {
        val value = "BSH.Common.EnumType.PowerState.On"
        changePropertyValueUC.writeValue(haId, "BSH.Common.Setting.PowerState", value)
    }
}
