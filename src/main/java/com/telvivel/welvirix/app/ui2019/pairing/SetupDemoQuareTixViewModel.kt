/*
 * Loads demo appliances over REST as soon as the view model is built, and shows them as tiles
 * sorted by title. It also drives an error overlay with a retry button and the next pairing step.
 * The loading state and the fetched list live in two value properties, and the tile stream
 * combines both, so a load shows one loading tile and a failure shows no tiles. Tapping a demo
 * tile adds it through REST and emits EXIT_PAIRING on the step subject. Adding an appliance emits
 * the Wi-Fi step when the account is registered; otherwise it posts a login dialog that can resume
 * pairing.
 */
package com.telvivel.welvirix.app.ui2019.pairing

import android.app.Application
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ResultAction
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.services.error.Error
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.data.DemoApplianceRestData
import com.telvivel.welvirix.app.ui2019.appliances.tiles.RemoteDemoApplianceTileVM
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.LoginRegistrationAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileModel
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileType
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintData
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.extensions.isRegistered
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import rx.Observable
import rx.subjects.PublishSubject
import app.logging2.loggerOf
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource

import app.properties.BaseProperty
import app.properties.ValueProperty
import app.tracking5.AdjustTrackingManager
import org.greenrobot.eventbus.EventBus
import org.jdeferred.Promise
import java.util.UUID

/**
 * ViewModel that implements the logic for loading demo appliances
 * from server via REST API and creating the corresponding tile models.
 */
class SetupDemoQuareTixViewModel(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val account: BaseProperty<Account>,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val attributionTrackManager: AdjustTrackingManager,
    private val notificationActionUtilsProvider: NotificationUriBuilder
) : BaseViewModel(application), StepState<PairingSteps> {

    /**
     * Determines the loading state of demo appliances.
     * None: Initial state
     * Loading: Demo appliances are being loaded
     * Successful: Demo appliances loaded successfully (may be empty)
     * Failed: Loading demo appliances failed
     */
    private enum class LoadingState {
        NONE,
        LOADING,
        SUCCESSFUL,
        FAILED
    }

    /**
     * Starts as true and is set again only once a load settles, so only a successful but empty
     * result hides the section.
     */
    private val demoAppliancesSectionVisible = ValueProperty(true)
    private val demoAppliancesLoadingState = ValueProperty(LoadingState.NONE)
    private val demoAppliances = ValueProperty.create<List<DemoApplianceRestData>>()
    /**
     * As a PublishSubject it replays nothing, so a step emitted before the screen subscribes is
     * lost.
     */
    private val nextStepTrigger = PublishSubject.create<PairingSteps>()
    private val pairingSteps: Observable<PairingSteps> = nextStepTrigger

    /**
     * Loading starts in the constructor, so the state is already LOADING when the first observer
     * subscribes.
     */
    init {
        loadDemoAppliances()
    }

    override fun observeCurrentStep(): Observable<PairingSteps> {
        return pairingSteps
    }

    fun observeDemoAppliancesSectionVisible(): Observable<Boolean> =
        demoAppliancesSectionVisible.observe().distinctUntilChanged()

    /**
     * For example, LOADING with any list gives one TYPE_LOADING tile, FAILED with any list gives
     * an empty list, and NONE or SUCCESSFUL pass the sorted models through unchanged.
     */
    fun demoApplianceTileModelItems(): Observable<List<ApplianceTileModel>> {
        return Observable.combineLatest(
            demoApplianceTileModels(),
            demoAppliancesLoadingState.observe()
        ) { demoApplianceTileModels, loadingState ->
            when (loadingState) {
                LoadingState.FAILED -> emptyList() // hide because of global error overlay
                LoadingState.LOADING -> listOf(ApplianceTileModel(applianceTileType = ApplianceTileType.TYPE_LOADING))
                else -> demoApplianceTileModels
            }
        }
            .distinctUntilChanged()
    }

    /**
     * A null list before the first load maps to no tiles. Each REST item becomes an observable
     * tile model, and the combined models are sorted by title. switchMap drops the previous
     * combination whenever a new list arrives.
     */
    private fun demoApplianceTileModels(): Observable<List<ApplianceTileModel>> {
        return demoAppliances.observe()
            .map { it?.map { createRemoteTileViewModel(it) } ?: emptyList() }
            .switchMap { itemModels -> ObservableUtils.combineAs(itemModels) { it.sortedBy(ApplianceTileModel::title) } }
    }

    private fun createRemoteTileViewModel(demoApplianceRestData: DemoApplianceRestData): Observable<ApplianceTileModel> {
        return RemoteDemoApplianceTileVM(
            demoApplianceRestData,
            resourceHelper,
            demoApplianceTileAction(demoApplianceRestData.vib, demoApplianceRestData.serialNumber),
            demoApplianceTileTrackAction(demoApplianceRestData.vib)
        ).createModel()
    }

    /**
     * Each tile gets its own closure that captures its vib and serial number, and the tapped View
     * is ignored. On success pairing ends with EXIT_PAIRING; on failure the REST error is shown in
     * an alert dialog.
     */
    private fun demoApplianceTileAction(vib: String, serialnumber: String?): (View) -> Unit = { _: View ->
        restClient.addDemoVib(vib, serialnumber)
            .done { nextStepTrigger.onNext(PairingSteps.EXIT_PAIRING) }
            .fail { eventBus.post(ShowAlertDialogEvent(ErrorAlertDialogData(it))) }
    }

    /**
     * One tap sends both an analytics action carrying the vib and an attribution event.
     */
    private fun demoApplianceTileTrackAction(vib: String): () -> Unit = {
        trackAnalyticsActionUC.execute("Tap.Button.AddDemoHA", mapOf("VIB" to vib))
        attributionTrackManager.trackEvent("ADD_DEMO_APPLIANCE")
    }

    /**
     * Loads all available demo appliances.
     * Shows an error overlay if this fails.
     */
    private fun loadDemoAppliances() {
        // Setting LOADING first makes a retry replace the error overlay with the loading tile
        // right away.
        demoAppliancesLoadingState.set(LoadingState.LOADING)

        restClient.getDemoAppliances()
            .done { onLoadSuccess(it) }
            .fail { onLoadFailure(it) }
            .always { state, resolved, _ ->
                demoAppliancesSectionVisible.set((state == Promise.State.REJECTED) || resolved.isNotEmpty())
            }
    }

    private fun onLoadSuccess(demoAppliances: List<DemoApplianceRestData>) {
        loggerOf(this).info("Loading demo appliances data successful.")
        // The list is set before the state, so the combined stream first emits with the state
        // still LOADING, which keeps the loading tile, and then emits the real tiles once the
        // state becomes SUCCESSFUL.
        this.demoAppliances.set(demoAppliances)
        demoAppliancesLoadingState.set(LoadingState.SUCCESSFUL)
    }

    private fun onLoadFailure(error: Error) {
        loggerOf(this).error("Loading demo appliances data failed with error: {}", error.messageWithCode)
        // The state becomes FAILED before the list is emptied, so the tile stream already yields
        // an empty list and the overlay appears at once.
        demoAppliancesLoadingState.set(LoadingState.FAILED)
        demoAppliances.set(emptyList())
    }

    /**
     * Starts a reload and returns null instead of an observable for the retry command.
     */
    private fun refreshDemoAppliances(): Observable<Any>? {
        loadDemoAppliances()
        return null
    }

    fun errorOverlayVisible(): Observable<Boolean> {
        return demoAppliancesLoadingState.observe()
            .map { it == LoadingState.FAILED }
            .distinctUntilChanged()
    }

    /**
     * Each FAILED emission builds new hint data with a fresh random UUID, whose retry button
     * reruns loadDemoAppliances. Any other state maps to null, which means no overlay.
     */
    fun getErrorOverlayData(): Observable<ActivityHintData?> {
        return demoAppliancesLoadingState.observe()
            .map {
                when (it) {
                    LoadingState.FAILED -> {
                        ActivityHintData(
                            UUID.randomUUID(),
                            DrawableAppValueRes(R.drawable.no_content_error_graphic),
                            StringAppValueRes(R.string.anonymous_account_error_state_message),
                            buttonMessage = StringAppValueRes(R.string.anonymous_account_error_state_action),
                            command = createRetryAction()
                        )
                    }
                    else -> null
                }
            }
            .distinctUntilChanged()
    }

    /**
     * Each call wraps a new source around refreshDemoAppliances.
     */
    fun createRetryAction(): PresenceStateSource {
        return ObservableStateSource { refreshDemoAppliances() }
    }

    private fun navigateToWifiStep() {
        nextStepTrigger.onNext(PairingSteps.BEFORE_YOU_START_WIFI)
    }

    fun navigateToInvitation() {
        nextStepTrigger.onNext(PairingSteps.INVITATION_FROM_ANOTHER_USER)
    }

    /**
     * The tap is tracked before the registration check, so it is recorded on both paths.
     */
    fun onAddApplianceClicked() {
        trackAnalyticsActionUC.execute("Tap.AddAppliance")

        // A null account counts as unregistered and leads to the dialog branch.
        if (account.get()?.isRegistered == true) {
            navigateToWifiStep()
        } else {
            // show registration dialog
            val resumeActionHandler = notificationActionUtilsProvider.actionHandlerUri(
                "openPairing",
                mapOf("skipDemoAppliances" to "true")
            ).toString()
            eventBus.post(
                ShowAlertDialogEvent(
                    LoginRegistrationAlertDialogData(
                        ResultAction.ResumeWithActionHandler(resumeActionHandler)
                    )
                )
            )
        }
    }
}
