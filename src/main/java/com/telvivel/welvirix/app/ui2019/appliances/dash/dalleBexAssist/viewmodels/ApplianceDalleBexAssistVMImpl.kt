/*
 * View model for the meat-probe assistant screen. It exposes appliance state as boolean flags,
 * forwards the picker control's state and a description label, and on apply writes the chosen
 * temperature option with a program start and then navigates away. init must have cached a program
 * key in selectedProgramKey before sending can do anything. The key comes from a prioritised
 * search over option-string sources. applyAction always runs sending before navigation, and
 * navigation is posted even when sending was skipped. onCleared also shuts down the unit context.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.viewmodels

import analytics.AnalyticsDataProvider
import android.app.Application
import android.text.Spanned
import app.homeappliance.data.ApplianceStateReader
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.hcappliancecontrol.usecases.ProgramStartUseCase
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.GetApplianceTypeUseCase
import com.telvivel.welvirix.app.homeappliance.usecases.ZoneAvailability
import com.telvivel.welvirix.app.services.unit_conversion.HomeApplianceModelUnitContext
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.DalleBexAssistFragmentDirections
import com.telvivel.welvirix.app.ui2019.appliances.dash.dalleBexAssist.usecases.GetMeatLevelDescriptionUC
import com.telvivel.welvirix.app.ui2019.appliances.dash.recommended.usecases.ProgramHelperEnabledChecker
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexAssistControl2
import com.telvivel.welvirix.app.widgets.dallebex_assist.DalleBexAssistControlViewState
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import app.logging2.loggerOf
import programdata.OptionStringSource
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

class ApplianceDalleBexAssistVMImpl internal constructor(
    application: Application,
    private val eventBusProvider: EventBusProvider,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val getApplianceTypeUC: GetApplianceTypeUseCase,
    private val haId: String,
    private val homeApplianceModelUnitContext: HomeApplianceModelUnitContext,
    private val dalleBexAssistControlVM: DalleBexAssistControl2,
    private val isDalleBexAssistantChangeableUC: ProgramHelperEnabledChecker,
    private val sendProgramUC: ProgramStartUseCase,
    private val isPropertyWritableUC: ApplianceStateReader,
    private val hasMultipleZonesUC: ZoneAvailability,
    private val getMeatLevelDescriptionUC: GetMeatLevelDescriptionUC,
    private val getProgramAnyOptionUC: OptionStringSource,
    scheduler: Scheduler = Schedulers.computation()
) : BaseViewModel(application), ApplianceDalleBexAssistVM {

    /**
     * Written only by the init subscription. While it is null, sendDalleBexOption logs a warning
     * and sends nothing.
     */
    private var selectedProgramKey: String? = null

    /**
     * Combines the assistant-enabled stream with the writability of the selected-program root
     * property through andAll.
     */
    override fun observeIsProgramSelected(): Observable<Boolean> {
        return andAll(
            isDalleBexAssistantChangeableUC.observeProgramHelperEnabledState(haId),
            isPropertyWritableUC.observeState(
                haId,
                SELECTED_PROGRAM_RO
            )
        )
            .asObservableWithDefaults()
    }

    /**
     * Applies the utilities' not extension, imported as negate, to the same program-selected
     * stream.
     */
    override fun observeIsSelectable(): Observable<Boolean> = observeIsProgramSelected().negate()

    /**
     * distinctUntilChanged skips re-assigning an unchanged key. A null result, meaning no source
     * yielded a key, is still written and disables sending. The same scheduler is passed for both
     * scheduler arguments.
     */
    init {
        bindings.subscribeBindingOn(
            firstProgramSupportingDalleBex(haId).distinctUntilChanged(),
            { selectedProgramKey = it },
            scheduler,
            scheduler
        )
    }

    /**
     * A new provider is created on each access, and tracking data is fetched freshly each time
     * toAnalyticsMap is called.
     */
    override val viewModel: AnalyticsDataProvider
        get() = object : AnalyticsDataProvider {
            override fun toAnalyticsMap(): Map<String, Any> {
                return getApplianceTrackingContextDataUC.getTrackingData(haId)
            }
        }

    override val title: String
        get() {
            // An unknown type falls back to "Appliance", giving
            // "Appliances.Appliance.DalleBexAssistant".
            val applianceType = getApplianceTypeUC.getApplianceType(haId)
            return "Appliances.${applianceType ?: "Appliance"}.DalleBexAssistant"
        }

    override val dalleBexControlState: Observable<DalleBexAssistControlViewState>
        get() = dalleBexAssistControlVM.observeViewState()

    override fun pickedDalleBexLabel(): Observable<Spanned> {
        // switchMap drops the description stream of the previous selection, so only the latest
        // pick's label, with its unit updates, reaches the view.
        return dalleBexAssistControlVM.observeCurrentProgram().switchMap {
            getMeatLevelDescriptionUC.executeRx(
                it
            )
        }
    }

    /**
     * The getter returns a new lambda on every access. Sending runs first, so navigation happens
     * after startProgram has been called or skipped.
     */
    override val applyAction: () -> Unit
        get() = {
            sendDalleBexOption()
            postSelectionEvent()
        }

    override fun onCleared() {
        super.onCleared()
        // The unit context is shut down after the base class has cleared its own state.
        homeApplianceModelUnitContext.shutdown()
    }

    private fun postSelectionEvent() {
        // Appliances with zones go to zone control, and all others go to appliance control.
        val direction = if (hasMultipleZonesUC.hasZones(haId)) {
            DalleBexAssistFragmentDirections.dalleBexAssistToZoneControl(haId)
        } else {
            DalleBexAssistFragmentDirections.dalleBexAssistToApplianceControl(
                haId,
                false
            )
        }
        eventBusProvider.getEventBus().post(
            NavigateToDirectionEvent(
                direction
            )
        )
    }

    /**
     * Queries the option string for all optionKeys within one program group.
     * firstProgramSupportingDalleBex passes null for its last-resort source.
     */
    private fun observeOptionValues(haId: String, programGroup: String?) =
        getProgramAnyOptionUC.observeOptionString(
            haId,
            programGroup,
            optionKeys
        )
            .asObservableWithDefaults()

    // The first meat probe option key the appliance lets us write.
    private fun findDalleBexFmfKey(): String? =
        optionKeys.firstOrNull {
            // Keys are tried in optionKeys order, so if both the Celsius and V2 keys are writable,
            // the Celsius key is chosen.
            isPropertyWritableUC.getState(
                haId,
                it
            )
        }

    /**
     * The value shape depends on the key. The V2 key sends the level's fmfKey, and the Celsius and
     * Fahrenheit keys send the matching degree value. It is null when there is no current program
     * or level, or when the key matches none of the three.
     */
    private fun getDalleBexValue(dalleBexKey: String?): Any? =
        when (dalleBexKey) {
            MEAT_PROBE_TEMP_KEY_V2 -> dalleBexAssistControlVM.currentProgram?.level?.fmfKey
            MEAT_PROBE_TEMP_KEY_C -> dalleBexAssistControlVM.currentProgram?.level?.celsiusDegrees
            MEAT_PROBE_TEMP_KEY_F -> dalleBexAssistControlVM.currentProgram?.level?.fahrenheitDegrees
            else -> null
        }

    /**
     * Example: with a cached program key P and only the Fahrenheit key writable, this calls
     * startProgram(haId, P, mapOf(Fahrenheit key to level.fahrenheitDegrees)).
     */
    private fun sendDalleBexOption() {
        val programKeyToSelect = selectedProgramKey
        if (programKeyToSelect == null) {
            loggerOf(this).warn("Sending of meat probe option is not possible when programKeyToSelect is $programKeyToSelect")
            return
        }
        val fmfKey = findDalleBexFmfKey()
        val pickedValue = getDalleBexValue(fmfKey)

        // Either missing piece only logs a warning. No program start is attempted and no exception
        // is raised.
        if (pickedValue == null || fmfKey == null) {
            loggerOf(this).warn("Failed to send meat probe assist data for programKeyToSelect : $programKeyToSelect and pickedValue : $pickedValue and FMFKey : $fmfKey")
        } else {
            sendProgramUC.startProgram(
                haId,
                programKeyToSelect, mapOf(fmfKey to pickedValue)
            )
        }
    }

    // Prefers programs allowed for the meat probe, then heating modes, then any program.
    private fun firstProgramSupportingDalleBex(haId: String): Observable<String?> {
        val fromDalleBexProgramGroup = observeOptionValues(
            haId,
            "Cooking.Oven.ProgramGroup.DallebexAllowedHeatingModes"
        )
        val fromDalleBexGroup = observeOptionValues(
            haId,
            "Cooking.Oven.Group.DallebexAllowedHeatingModes"
        )
        val fromProgramGroup = observeOptionValues(
            haId,
            "Cooking.Oven.ProgramGroup.HeatingModes"
        )
        val fromGroup = observeOptionValues(
            haId,
            "Cooking.Oven.Group.HeatingModes"
        )
        val fromAnyProgramGroup = observeOptionValues(haId, null)
        // combineLatest emits only after all five sources have each emitted once. The elvis chain
        // then picks the first non-null value in priority order; for example, if both meat-probe
        // groups give null and the program-group heating modes give A, the result is A.
        return Observable.combineLatest(
            fromDalleBexProgramGroup,
            fromDalleBexGroup,
            fromProgramGroup,
            fromGroup,
            fromAnyProgramGroup
        ) { dalleBexProgramGroup, dalleBexGroup, programGroup, group, anyProgramGroup ->
            dalleBexProgramGroup ?: dalleBexGroup ?: programGroup ?: group ?: anyProgramGroup
        }
    }

    companion object {
        /**
         * These strings must stay equal to the entries in optionKeys. If they drift,
         * getDalleBexValue returns null and nothing is sent.
         */
        private const val SELECTED_PROGRAM_RO = "BSH.Common.Root.SelectedProgram"
        private const val MEAT_PROBE_TEMP_KEY_V2 = "Cooking.Oven.Option.DalleBexTemperatureV2"
        private const val MEAT_PROBE_TEMP_KEY_C = "Cooking.Oven.Option.DalleBexTemperature"
        private const val MEAT_PROBE_TEMP_KEY_F = "Cooking.Oven.Option.DalleBexTemperatureFahrenheit"
    }
}
