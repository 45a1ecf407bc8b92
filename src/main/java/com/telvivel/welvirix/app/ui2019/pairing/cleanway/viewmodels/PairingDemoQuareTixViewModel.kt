/*
 * Loads demo appliances when created and publishes them as tile models through a StateFlow of UI
 * state: a loading tile first, then either the sorted tiles or an error hint whose action reloads.
 * Tapping a demo tile registers that appliance in a coroutine, then either publishes an error
 * dialog or emits EXIT_PAIRING on the step subject that observeCurrentStep exposes. The
 * add-appliance button checks whether the account is registered: registered accounts move to
 * BEFORE_YOU_START_WIFI, and others get a login/registration dialog carrying an action-handler URI
 * that reopens pairing with skipDemoAppliances set. Every state change goes through
 * loadingState.update, and outside code only reads uiState.
 */
package com.telvivel.welvirix.app.ui2019.pairing.cleanway.viewmodels

import android.app.Application
import android.view.View
import androidx.lifecycle.viewModelScope
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.ResultAction
import com.telvivel.welvirix.app.hcpersist.account.usecases.IsCurrentAccountRegisteredUC
import com.telvivel.welvirix.app.notifications.NotificationUriBuilder
import com.telvivel.welvirix.app.services.rest.data.DemoApplianceRestData
import com.telvivel.welvirix.app.tracking.usecases.AttributionTracker
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.base.StepState
import com.telvivel.welvirix.app.ui2019.pairing.PairingSteps
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.ErrorAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.LoginRegistrationAlertDialogData
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileModel
import com.telvivel.welvirix.app.ui2019.widgets.applianceitems.appliancetile.ApplianceTileType
import com.telvivel.welvirix.app.ui2019.widgets.hintview.ActivityHintData
import com.telvivel.welvirix.app.utils.RuntimeAnnotation
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import app.pairing.discovery.PairingInfoProvider
import app.pairing.discovery.RegisterApplianceRepo
import app.demo.state.DemoApplianceResponseError
import app.demo.state.DemoApplianceResponseOk
import app.eventbus2.DialogEventPublisher
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.logging2.loggerOf
import pairing.demo.PairingDemoQuareTixUiState
import app.presence.ObservableStateSource
import app.presence.PresenceStateSource
import app.resources.ApplianceTypeMapper
import app.resources.BrandResolver
import rx.Observable
import rx.subjects.PublishSubject

@RuntimeAnnotation
class PairingDemoQuareTixViewModel(
    application: Application,
    private val getDemoAppliancesListUC: PairingInfoProvider,
    private val registerDemoAppliancesUC: RegisterApplianceRepo,
    private val getHomeApplianceTypeFromResourceHelperUC: ApplianceTypeMapper,
    private val getColouredBrandLogoIdFromResourceHelperUC: BrandResolver,
    private val trackActionUC: TrackActionUC,
    private val trackEventForAttributionTrackManagerUC: AttributionTracker,
    private val postShowAlertDialogEventUC: DialogEventPublisher,
    private val isCurrentAccountRegisteredUC: IsCurrentAccountRegisteredUC,
    private val notificationActionUtilsProvider: NotificationUriBuilder,
    private val defaultDispatcher: CoroutineDispatcher
    ) : BaseViewModel(application), StepState<PairingSteps> {

    /**
     * Holds the whole screen state, not just the loading flag; each change here uses copy, so
     * fields a step does not name keep their previous values.
     */
    private val loadingState = MutableStateFlow(PairingDemoQuareTixUiState())

    /**
     * Being a PublishSubject, it hands each step only to observers already subscribed when onNext
     * runs; a step emitted before anyone subscribes is not replayed.
     */
    private val nextStepTrigger = PublishSubject.create<PairingSteps>()

    val uiState = loadingState.asStateFlow()

    /**
     * Exposes the subject typed as Observable, so callers can subscribe but cannot push steps.
     */
    override fun observeCurrentStep(): Observable<PairingSteps> = nextStepTrigger

    init {
        // Starts loading at construction; until the launched coroutine runs, collectors of uiState
        // see the default PairingDemoQuareTixUiState.
        loadDemoAppliancesFromBackend()
    }

    /**
     * Builds a click handler that captures this tile's vib and serial number; each click launches
     * its own coroutine, so repeated taps start separate registrations.
     */
    private fun demoApplianceTileAction(vib: String, serialnumber: String?): (View) -> Unit = {
        viewModelScope.launch(defaultDispatcher) {
            val error = registerDemoAppliancesUC.register(vib, serialnumber)
            // A non-null result from register is treated as the failure and shown as an error
            // dialog; null leaves pairing.
            if (error != null) {
                postShowAlertDialogEventUC.publish(ErrorAlertDialogData(error = error))
            } else {
                nextStepTrigger.onNext(PairingSteps.EXIT_PAIRING)
            }
        }
    }

    /**
     * Sends two events per tap, a tracked action with the VIB as a property and an attribution
     * event, both run synchronously on the caller's thread.
     */
    private fun demoApplianceTileTrackAction(vib: String): () -> Unit = {
        val properties = mapOf("VIB" to vib)
        trackActionUC.execute("Tap.Button.AddDemoHA", properties)
        trackEventForAttributionTrackManagerUC.execute("ADD_DEMO_APPLIANCE")
    }

    /**
     * Each call makes a new random UUID for the hint, and its command is the reload action from
     * createDismissAction.
     */
    private fun createErrorHintView(): ActivityHintData =
        ActivityHintData(
            UUID.randomUUID(),
            DrawableAppValueRes(R.drawable.no_content_error_graphic),
            StringAppValueRes(R.string.anonymous_account_error_state_message),
            buttonMessage = StringAppValueRes(R.string.anonymous_account_error_state_action),
            command = createDismissAction()
        )

    private fun loadDemoAppliancesFromBackend() {
        viewModelScope.launch(defaultDispatcher) {
            // Shows a single loading tile and clears any earlier error before the request, which
            // also resets the screen when a retry comes from the error hint.
            loadingState.update {
                it.copy(
                    demoApplianceSectionVisible = true,
                    errorOverlayData = null,
                    demoApplianceTileModelItems = listOf(ApplianceTileModel(applianceTileType = ApplianceTileType.TYPE_LOADING))
                )
            }
            // The child coroutine inherits defaultDispatcher from the enclosing launch.
            launch {
                val demoApplianceListUseCase = getDemoAppliancesListUC()
                // If the response is neither Ok nor Error, no branch runs and the loading tile
                // stays.
                if (demoApplianceListUseCase is DemoApplianceResponseOk) {
                    loggerOf(this).info("Loading demo appliances data successful.")
                    loadingState.update {
                        it.copy(
                            demoApplianceSectionVisible = !demoApplianceListUseCase.applianceList.isEmpty(),
                            errorOverlayData = null,
                            demoApplianceTileModelItems = mapDemoApplianceTiles(demoApplianceListUseCase.applianceList)
                        )
                    }
                } else if (demoApplianceListUseCase is DemoApplianceResponseError) {
                    loggerOf(this).error("Loading demo appliances data failed")
                    loadingState.update {
                        // The section stays visible so the error overlay can show, and the tile
                        // list is emptied.
                        it.copy(
                            demoApplianceSectionVisible = true,
                            errorOverlayData = createErrorHintView(),
                            demoApplianceTileModelItems = emptyList()
                        )
                    }
                }
            }
        }
    }

    /**
     * Maps one backend item to a tile; the identifier is the vib, the click and tracking lambdas
     * are bound to this item, and long click does nothing.
     */
    private fun mapDemoApplianceTileModel(demoApplianceRestData: DemoApplianceRestData): ApplianceTileModel {
        return ApplianceTileModel(
            identifier = demoApplianceRestData.vib,
            title = getHomeApplianceTypeFromResourceHelperUC.mapApplianceType(demoApplianceRestData.type),
            titleTextColor = ColorAppValueAttr(R.attr.onSurfaceColor1),
            subTitle = StringAppValueRes(R.string.appliance_tile_power_on),
            subTitleTextColor = ColorAppValueAttr(R.attr.primaryColor),
            image = demoApplianceRestData.image,
            imageOverlayColor = ColorAppValueAttr(R.attr.transparent),
            brandLogo = getColouredBrandLogoIdFromResourceHelperUC.resolveBrand(demoApplianceRestData.brand),
            isDemo = true,
            clickAction = demoApplianceTileAction(demoApplianceRestData.vib,
                demoApplianceRestData.serialNumber),
            clickTrackingAction = demoApplianceTileTrackAction(demoApplianceRestData.vib),
            longClickAction = {},
            accessibilityData = null
        )
    }

    private fun mapDemoApplianceTiles(
        demoApplianceRestDataList: List<DemoApplianceRestData>
    ): List<ApplianceTileModel> {
        // Maps then sorts by title; sortedWith is stable, so items with equal titles keep the
        // backend order.
        return demoApplianceRestDataList
            .map { mapDemoApplianceTileModel(it) }
            .sortedWith(ApplianceTileComparator())
    }

    private fun emitBeforeYouStartWifi() {
        nextStepTrigger.onNext(PairingSteps.BEFORE_YOU_START_WIFI)
    }

    fun emitInvitationFromAnotherUser() {
        nextStepTrigger.onNext(PairingSteps.INVITATION_FROM_ANOTHER_USER)
    }

    fun onAddApplianceClicked() {
        // Tracking runs before the branch, so both the registered and unregistered paths are
        // counted.
        trackActionUC.execute("Tap.AddAppliance")
        if (isCurrentAccountRegisteredUC.isRegistered()) {
            emitBeforeYouStartWifi()
        } else {
            // Builds an openPairing URI with skipDemoAppliances set to true and converts it to a
            // string for the dialog's ResumeWithActionHandler.
            val actionHandlerUri =
                notificationActionUtilsProvider.actionHandlerUri(
                    "openPairing",
                    mapOf("skipDemoAppliances" to "true")
                ).toString()
            postShowAlertDialogEventUC.publish(
                LoginRegistrationAlertDialogData(
                    ResultAction.ResumeWithActionHandler(actionHandlerUri)
                )
            )
        }
    }

    // Reloads the demo appliances when the error hint's action is triggered.
    fun createDismissAction(): PresenceStateSource =
        ObservableStateSource {
            // Restarts the whole load, so the loading tile replaces the error hint until the new
            // result arrives; the lambda itself yields null.
            loadDemoAppliancesFromBackend()
            null
        }

    private class ApplianceTileComparator : Comparator<ApplianceTileModel> {
        /**
         * compareValues places a null title before any non-null one and otherwise uses the titles'
         * natural ordering.
         */
        override fun compare(left: ApplianceTileModel, right: ApplianceTileModel): Int = compareValues(left.title, right.title)
    }
}
