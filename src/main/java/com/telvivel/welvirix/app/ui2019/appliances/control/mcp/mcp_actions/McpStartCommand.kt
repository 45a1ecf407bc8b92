/*
 * Builds the start button for the program chosen in the appliance's view model. createCommand
 * needs the appliance to expose an ActiveProgram property, and it takes its executable state from
 * startCommandEnabled. That stream uses a target-area rule for cleaning robots and a plain
 * chosen-program check for other appliances. When run, startProgram sends the chosen program and
 * options through the program API, logs the outcome and may post a happy-moment event. It then
 * tracks a Start.Program analytics action.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.app_review.HappyMomentType
import com.telvivel.welvirix.app.event_bus.PublishHappyMomentEvent
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.Action
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.GenericProperty
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.isNotNullValue
import app.logging2.loggerOf
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import rx.Observable

class McpStartCommand(
    private val homeApplianceModel: ApplianceModel,
    private val eventBus: org.greenrobot.eventbus.EventBus,
    private val resourceHelper: ResourceHelper,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val commandLabel: String? = null
) : McpAction {

    private fun startProgram(command: McpStartCommand, o: Any?): Observable<Any?> {
        val programDescription: ProgramDescription? =
            command.homeApplianceModel.homeApplianceViewModel.chosenProgram().get()
        val options: Map<String, Any> =
            command.homeApplianceModel.homeApplianceViewModel.getChosenProgramOptionValues()
        // With no chosen program, nothing is started, logged or tracked, and the result is an
        // empty Observable either way.
        if (programDescription != null) {
            // didStart holds the Boolean result of the API call. It changes only the log text and
            // whether the happy-moment event is posted.
            val didStart = command.homeApplianceModel.programApi.startProgram(
                programDescription.key,
                options
            )
            val log = loggerOf(command)
            log.info(
                "Starting Program: {} | {}",
                programDescription.key,
                if (didStart) "Success" else "Failed"
            )
            // The happy-moment event is posted only after a successful start and never for a
            // demo appliance.
            if (didStart && !command.homeApplianceModel.homeAppliance().demo){
                command.eventBus.post(PublishHappyMomentEvent(HappyMomentType.PROGRAM_STARTED, ""))
            }
            // Analytics are tracked for failed starts too, because this block requires only a
            // chosen program. Unlike in pause and resume, the options and program keys are always
            // added here.
            val eventParameters: MutableMap<String, Any> =
                command.homeApplianceModel.analyticsDataProvider.toAnalyticsMap().toMutableMap()
            eventParameters.putAll(options)
            eventParameters["BSH.Common.Root.ActiveProgram"] = programDescription.key
            eventParameters["BSH.Common.Root.SelectedProgram"] = programDescription.key
            trackAnalyticsActionUC.execute("Start.Program", eventParameters)
        }
        return Observable.empty()
    }

    private fun startCommandEnabled(): Observable<Boolean> {
        val isActiveProgramEnabled: Observable<Boolean>
        // This stream turns the chosen-program stream into a Boolean through isNotNullValue. Both
        // branches below use it.
        val hasProgramObs: Observable<Boolean> = homeApplianceModel.homeApplianceViewModel.chosenProgram()
            .observe().isNotNullValue()

        val activeProgramObs: Observable<Boolean> = homeApplianceModel.applianceModel
            .observeOptional("BSH.Common.Root.ActiveProgram")

        // For a cleaning robot, the button depends on what the chosen program supports. A program
        // whose options contain TargetAreas is enabled only when the target-area list is
        // non-empty: two areas enable it, and an empty or null list disables it. Any other program
        // follows the ActiveProgram stream. No chosen program disables the button in every case.
        if (homeApplianceModel.applianceInformation.homeApplianceGroup === HomeApplianceGroup.CLEANING_ROBOT) {
            isActiveProgramEnabled = Observable.combineLatest(
                activeProgramObs,
                homeApplianceModel.homeApplianceViewModel.chosenProgram().observe()
                    .map<Boolean> { programDescription: ProgramDescription? ->
                        programDescription?.options?.containsKey(
                            "ConsumerProducts.CleaningRobot.Option.TargetAreas"
                        ) ?: false
                    },
                homeApplianceModel.applianceModel.observeValue<List<*>>("ConsumerProducts.CleaningRobot.Option.TargetAreas"),
                hasProgramObs,
            ) { activeProgram: Boolean,
                isTargetAreasProgram: Boolean,
                targetAreas: List<*>?,
                hasProgram: Boolean ->
                if (!hasProgram) {
                    return@combineLatest false
                }

                if (isTargetAreasProgram) {
                    return@combineLatest !targetAreas.isNullOrEmpty()
                } else {
                    return@combineLatest activeProgram
                }
            }
        } else {
            // For every other appliance, the ActiveProgram stream and the chosen-program stream
            // are combined through ObservableUtils.allTrue.
            isActiveProgramEnabled = ObservableUtils.allTrue(activeProgramObs, hasProgramObs)
        }

        return isActiveProgramEnabled
    }

    override fun createCommand() : PresenceStateSource? {
        // Start is gated on an ActiveProgram property rather than on a command description.
        // Without that property there is no start command and no start button.
        val commandDescription: GenericProperty<*>? =
            homeApplianceModel.applianceModel.getProperty<Any>("BSH.Common.Root.ActiveProgram")
        if (commandDescription == null)
            return null
        val enable = startCommandEnabled()
        return ObservableStateSource({ o -> startProgram(this, o) }, enable)
    }

    override fun createActionItem(style: Int): Action? {
        val command = createCommand()
        return if (command != null) {
            // A commandLabel passed at construction replaces the default start-button title.
            val title = commandLabel ?: resourceHelper.getString(R.string.multicontrolpanel_start_button)
            McpActionItemImpl(title, command, style)
        } else
            null
    }
}
