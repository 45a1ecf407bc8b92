/*
 * Handles a "sendProgram" notification action by finding a connected, non-demo appliance of the
 * requested group that offers the program, then sending the command string to it. handle() shows a
 * connecting hint and waits until the module manager reports busy, then picks a module, waits up
 * to 15 seconds for a connection, checks control support and sends. Every failure path posts an
 * alert dialog through the event bus and pushes true into a shared cancel subject. The cancel
 * subject feeds the cancel observable, which ends the whole chain through takeUntil.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.hcpersist.appliances.usecases.IsDemoApplianceUC
import com.telvivel.welvirix.app.homeappliance.usecases.ExcludedGroupCheck
import com.telvivel.welvirix.app.modules.homeappliance.CommandDescriptionFormatter
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceController
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.app.utils.ApplianceParser
import com.telvivel.welvirix.app.utils.ApplianceStringMapper
import com.telvivel.welvirix.app.utils.MapUtils
import com.telvivel.welvirix.app.utils.extensions.asObservable
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.modules.manager.HomeApplianceModuleManager
import org.greenrobot.eventbus.EventBus
import programdata.BooleanProgramSource
import rx.Observable
import rx.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class SendProgramActionHandler(
    private val eventBus: EventBus,
    private val moduleManager: HomeApplianceModuleManager,
    private val mappingUtilitiesWrapper: ApplianceParser = ApplianceStringMapper,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
    private val isDemoApplianceUC: IsDemoApplianceUC,
    private val isControlSupportedUC: ExcludedGroupCheck,
    private val isProgramAvailableUC: BooleanProgramSource
) : OpenApplianceActionHandlerBase(eventBus, moduleManager, mappingUtilitiesWrapper, homeApplianceModelRepo) {

    /**
     * Key that identifies this handler among the action handlers.
     */
    override fun getIdentifier(): String {
        return "sendProgram"
    }

    override fun getActionType(): ActionHandler.ActionType {
        return ActionHandler.ActionType.INTERNAL_LINK
    }

    /**
     * The keys are matched case-sensitively here, while handle() reads the values back with
     * case-insensitive lookups.
     */
    override fun canHandle(data: Map<String, String>): Boolean {
        val hasRequiredAppliancePropertyIds = data.containsKey("targetappliance") && data.containsKey("command")
        return !data.isEmpty() && hasRequiredAppliancePropertyIds
    }

    override fun handle(data: Map<String, String>): Boolean {
        // Re-checks the keys because handle() can be called without a prior canHandle().
        if (!canHandle(data)) return false
        val targetAppliance = MapUtils.getIgnoreCase(data, "targetappliance")
        // May yield null for an unknown name, and findAvailableModule then returns null, so the
        // flow ends with the not-available alert.
        val targetFamily = mappingUtilitiesWrapper.parseGroup(targetAppliance)
        // Hood and blender targets are rejected at once, before any hint is shown or any
        // subscription is made.
        if (targetFamily == HomeApplianceGroup.HOOD || targetFamily == HomeApplianceGroup.BLENDER) {
            showError(ProgramError.NotAvailableError)
            return false
        }
        val commandState = MapUtils.getIgnoreCase(data, "command")
        // An absent feature key becomes "", which is still passed to the program-availability
        // check.
        val programKey = CommandDescriptionFormatter.extractFeatureKey(commandState).orEmpty()

        // This one subject is shared by every failure path and by sendProgramCommand; emitting
        // true into it stops the pipeline through cancelObs.
        val cancelFlag = BehaviorSubject.create<Boolean>()
        val cancelObs = createCancelObservable(cancelFlag)
        showConnectingHint(cancelFlag)

        // Only true emissions of the busy flag start the lookup, and switchMap drops any earlier
        // inner chain when a new one arrives.
        val subscription = moduleManager.observeBusy()
            .filter { it }
            .switchMap {
                val applianceModule = findAvailableModule(targetFamily, programKey)
                if (applianceModule == null) {
                    cancelNotAvailable(cancelFlag)
                    Observable.empty()
                } else {
                    // Ensure the connection is available:
                    applianceModule.homeApplianceModel
                        .applianceOperations
                        .observeConnected()
                        .filter { it }
                        .take(1)
                        .timeout(15L, TimeUnit.SECONDS)
                        .switchMap { isConnected: Boolean ->
                            val fullApplianceName = applianceModule.homeApplianceModel.applianceInformation.identifier
                            //show alert if control not supported
                            if (!isControlSupportedUC.isExcludedGroup(fullApplianceName, targetFamily!!)) {
                                // Runs when isExcludedGroup returns false for the appliance
                                // identifier. targetFamily is non-null here because a module is
                                // only found for a non-null group.
                                cancelNotSupported(cancelFlag)
                                Observable.empty()
                            } else {
                                sendProgramCommand(
                                    applianceModule.homeApplianceModel,
                                    commandState,
                                    cancelFlag,
                                    cancelObs
                                )
                            }
                        }.doOnError { e: Throwable ->
                            if (e is TimeoutException) showError(ProgramError.NotConnectedError)
                            else showError(ProgramError.UnknownError)
                            // Cancels after the alert, so takeUntil also ends the outer busy
                            // subscription.
                            cancelFlag.onNext(true)
                        }
                }

            }
            .takeUntil(cancelObs)
            .subscribe()
        // Held in the base class's subscriptions, so the chain outlives this call.
        subscriptions.add(subscription)
        return true
    }

    /**
     * Returns the first match in the order given by getModulesByGroup, or null when the group is
     * null or no module passes both filters. Example: with two modules of the group where the
     * first is a demo, the second is returned if its program flag for programKey is true.
     */
    private fun findAvailableModule(
        targetFamily: HomeApplianceGroup?,
        programKey: String
    ): HomeApplianceController<*>? {
        if (targetFamily != null) {
            val availableDevices = moduleManager.getModulesByGroup(targetFamily)
                .filter { isDemoApplianceUC.isDemoAppliance(it.homeApplianceModel.applianceInformation.identifier) == false }
                .filter {
                    isProgramAvailableUC.getProgramFlag(it.homeApplianceModel.applianceInformation.identifier, programKey)
                }
            if (availableDevices.isNotEmpty()) {
                return availableDevices[0]
            }
        }

        // no suitable appliance found
        return null
    }

    /**
     * The alert is posted before cancelling, so it still appears even though the pipeline stops
     * right after.
     */
    private fun cancelNotAvailable(cancelFlag: BehaviorSubject<Boolean>) {
        showError(ProgramError.NotAvailableError)
        cancelFlag.onNext(true)
    }

    private fun cancelNotSupported(cancelFlag: BehaviorSubject<Boolean>) {
        showError(ProgramError.NotSupportedError)
        cancelFlag.onNext(true)
    }

    /**
     * Maps each error to a title and message string pair. NotSupportedError has no branch of its
     * own, so it falls into else and shows the same unknown-error texts as UnknownError.
     */
    private fun showError(error: ProgramError) {
        val (text, message) =
            when (error) {
                is ProgramError.NotAvailableError -> Pair(
                    R.string.sendprogram_error_not_available_title,
                    R.string.sendprogram_error_not_available_message
                )
                is ProgramError.SendFailedError -> Pair(
                    R.string.sendprogram_error_send_failed_title,
                    R.string.sendprogram_error_send_failed_message
                )

                is ProgramError.NotConnectedError -> Pair(
                    R.string.sendprogram_error_not_connected_title,
                    R.string.sendprogram_error_not_connected_message
                )

                else -> Pair(
                    R.string.sendprogram_error_unknown_title,
                    R.string.sendprogram_error_unknown_message
                )
            }

        // The confirm button callback does nothing; the dialog only informs.
        val alertVM =
            CustomAlertDialogData(
                StringAppValueRes(text),
                StringAppValueRes(message),
                StringAppValueRes(R.string.sendprogram_error_alertview_confirm),
                {},
            )

        eventBus.post(ShowAlertDialogEvent(alertVM))
    }

    /**
     * The returned observable comes from the send result, and the outer switchMap subscribes to
     * it. Controls are handled only after the send succeeds.
     */
    private fun sendProgramCommand(
        homeApplianceModel: ApplianceModel,
        commandString: String?,
        cancelFlag: BehaviorSubject<Boolean>,
        cancelObs: Observable<Unit>
    ): Observable<String> {
        return homeApplianceModel.programApi
            .sendCommandString(commandString)
            .done() {
                // This inner subscription is not added to subscriptions, so takeUntil on the outer
                // chain does not stop it.
                handleControls(homeApplianceModel, cancelFlag, cancelObs).subscribe()
            }
            .fail {
                // A failed send shows its own alert and cancels, which tears down the outer chain
                // through cancelObs.
                showError(ProgramError.SendFailedError)
                cancelFlag.onNext(true)
            }
            .asObservable()
    }

    /**
     * Closed set of failure kinds that showError turns into alert texts.
     */
    sealed class ProgramError {
        object SendFailedError : ProgramError()
        object NotConnectedError : ProgramError()
        object NotAvailableError : ProgramError()
        object NotSupportedError : ProgramError()
        object UnknownError : ProgramError()
    }
}
