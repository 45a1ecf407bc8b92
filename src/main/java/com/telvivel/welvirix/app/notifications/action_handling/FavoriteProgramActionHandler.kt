/*
 * Handles an incoming action, such as a notification or shortcut, that runs a saved favorite
 * program on a home appliance. handle takes the action's key-value data and waits until the module
 * manager reports busy as true. It then finds the appliance by id and either runs the favorite
 * named by favoriteId or hands over to handleControls. A favorite stored on the appliance is
 * selected by its base program name, while any other is sent as its command string, and success
 * posts a navigation event for the program screen. Failures post alert dialogs on the event bus,
 * and one BehaviorSubject per call carries the cancel signal that ends the Rx chain.
 */
package com.telvivel.welvirix.app.notifications.action_handling


import com.telvivel.welvirix.app.notifications.action_handling.ActionHandler.ActionType
import app.logging2.loggerOf
import app.modules.manager.HomeApplianceModuleManager
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.BaseProgramNameQuery
import com.telvivel.welvirix.app.hcpersist.favoriteprograms.usecases.FavoriteProgramQuery
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.ShowAlertDialogEvent
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.widgets.alert_dialogs.viewmodels.CustomAlertDialogData
import com.telvivel.welvirix.app.utils.ApplianceParser
import com.telvivel.welvirix.app.utils.ApplianceStringMapper
import com.telvivel.welvirix.app.utils.MapUtils2
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.filterNotNull
import favorite.program.FavoriteProgram
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.subjects.BehaviorSubject
import programdata.ExecuteWithOptionsSource

class FavoriteProgramActionHandler(
    private val eventBus: EventBus,
    private val moduleManager: HomeApplianceModuleManager,
    homeApplianceModelRepo: HomeApplianceModelRepo,
    mappingUtilitiesWrapper: ApplianceParser = ApplianceStringMapper,
    getFavoriteProgramUC: FavoriteProgramQuery,
    getStoreOnApplianceProgramKeyUC: BaseProgramNameQuery,
    selectProgramUC: ExecuteWithOptionsSource,
    trackActionUC: TrackActionUC,
) : OpenApplianceActionHandlerBase(eventBus, moduleManager, mappingUtilitiesWrapper, homeApplianceModelRepo) {

    /**
     * The constructor's use cases are kept under these names and are used only by the favorite
     * path, not by handleControls.
     */
    private val favoriteProgramUseCase = getFavoriteProgramUC
    private val storeOnApplianceProgramKeyUseCase = getStoreOnApplianceProgramKeyUC
    private val selectProgramUseCase = selectProgramUC
    private val trackActionUseCase = trackActionUC

    /**
     * Always returns true, even when the work continues asynchronously or later fails, because
     * failures are reported by dialog and navigation instead of the return value.
     */
    override fun handle(data: Map<String, String>): Boolean {
        val isEmpty = data.isEmpty()
        // With no data there is neither an appliance id nor a favorite id, so the handler only
        // opens the appliance dashboard.
        if (isEmpty) {
            navigateToApplianceDashboard()
            return true
        }

        // String?.toBoolean is true only for "true" in any letter case, so a missing key or a
        // value such as "1" yields false and nothing is tracked.
        val isFromShortcut = data["app_shortcut_intent_extra"].toBoolean()
        if (isFromShortcut) {
            trackActionUseCase.execute(
                "Shortcut.Execute",
                mapOf("SHORTCUT_DESTINATION" to "Favorite")
            )
        }

        // May be null when the key is absent. In that case, findAppliance receives null.
        val applianceId = MapUtils2.getIgnoreCase(data, APPLIANCE_ID_KEY)

        // The subject is created for each call and passed down every path. Terminal paths push
        // true into it, and cancelObservable, built from it, stops both this chain and the inner
        // favorite chain through takeUntil.
        val cancelSubject = BehaviorSubject.create<Boolean>()
        val cancelObservable = createCancelObservable(cancelSubject)
        showConnectingHint(cancelSubject)

        // The flatMap runs once for each true emitted by observeBusy until cancelObservable fires.
        val subscription = moduleManager.observeBusy()
            .filter { it }
            .flatMap {
                // The appliance is looked up by id only. No serial number is passed.
                val serialNumber: String? = null
                val module = findAppliance(applianceId, serialNumber)
                if (module == null) {
                    loggerOf(this).info("Failed to executeFavorite, homeApplianceModule is null. Navigating to appliance dash screen.")
                    navigateToApplianceDashboard()
                    showAlertDialog(StringAppValueRes(R.string.sendprogram_error_not_available_title),
                        StringAppValueRes(R.string.sendprogram_error_not_available_message))
                    // Signals cancel before returning empty, so takeUntil also ends the outer
                    // subscription instead of waiting for another busy emission.
                    cancelSubject.onNext(true)
                    return@flatMap Observable.empty()
                }
                val homeApplianceModel = module.homeApplianceModel
                resolveFavoriteProgram(data, homeApplianceModel, cancelSubject, cancelObservable)
            }
            .takeUntil(cancelObservable)
            .subscribe()
        // Stored in the inherited subscriptions collection, which holds it after handle returns.
        subscriptions.add(subscription)
        return true
    }

    override fun getActionType(): ActionHandler.ActionType {
        return ActionHandler.ActionType.COMMAND
    }

    override fun getIdentifier(): String {
        return "favoriteProgram"
    }

    override fun canHandle(data: Map<String, String>): Boolean {
        return true
    }

    /**
     * A present favoriteId, even an empty string, picks the favorite path. Only an absent key
     * falls through to handleControls.
     */
    private fun resolveFavoriteProgram(
        data: Map<String, String>,
        homeApplianceModel: ApplianceModel,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>,
    ): Observable<Unit> {
        val favoriteId = MapUtils2.getIgnoreCase(data, FAVORITE_ID_KEY)
        return when {
            favoriteId != null -> {
                handleFavProgramGroup(homeApplianceModel, favoriteId, cancelSubject, cancelObservable)
            }
            else -> {
                handleControls(homeApplianceModel, cancelSubject, cancelObservable)
            }
        }
    }

    /**
     * A null program means the use case found no favorite with that id for this appliance. The
     * user then sees the shortcut-unavailable dialog.
     */
    private fun executeFavorite(homeApplianceModel: ApplianceModel, favoriteProgram: FavoriteProgram?) {
        if (favoriteProgram != null) {
            when {
                favoriteProgram.isHaFavorite -> {
                    selectHafProgram(homeApplianceModel, favoriteProgram.id)
                }
                else -> {
                    loadFavoriteProgram(homeApplianceModel, favoriteProgram)
                }
            }
        } else {
            loggerOf(this).info("Failed to executeFavorite, because favoriteProgram is null. Navigating to appliance dash screen.")
            navigateToApplianceDashboard()
            showAlertDialog(
                StringAppValueRes(R.string.favorite_shortcut_unavailable_title),
                StringAppValueRes(R.string.favorite_shortcut_unavailable_message)
            )
        }
    }

    // Runs the favorite once the appliance status is known and the state is ready; gives up after 20 seconds.
    private fun handleFavProgramGroup(
        homeApplianceModel: ApplianceModel,
        favProgramId: String,
        cancelSubject: BehaviorSubject<Boolean>,
        cancelObservable: Observable<Unit>
    ): Observable<Unit> {
        // Both inputs are cut to their first qualifying value, so combineLatest calls the combiner
        // exactly once, after the view model is non-null and pairing is true.
        return Observable.combineLatest(
            homeApplianceModel.homeApplianceViewModelObservable.filter { it != null }.take(1),
            homeApplianceModel.applianceModel.observeIsPaired().filter { it }.take(1)
        ) { _, _ ->
            val favoriteProgram = favoriteProgramUseCase.getFavoriteProgramForHa(homeApplianceModel.applianceInformation.identifier, favProgramId)
            executeFavorite(homeApplianceModel, favoriteProgram)
            // Cancel is signalled after executeFavorite is started. The sends it starts are not
            // wrapped in this observable.
            cancelSubject.onNext(true)
        }.takeUntil(cancelObservable)
            .timeout(java.util.concurrent.TimeUnit.SECONDS.toSeconds(20), java.util.concurrent.TimeUnit.SECONDS)
            .onErrorReturn {
                loggerOf(this).info("Failed to executeFavorite, navigating to appliance dash screen. ${it.message}")
                cancelSubject.onNext(true)
                navigateToApplianceDashboard()
                showAlertDialog(
                    StringAppValueRes(R.string.sendprogram_error_unknown_title),
                    StringAppValueRes(R.string.sendprogram_error_unknown_message)
                )
            }
    }

    /**
     * The dialog's primary button does nothing beyond the dialog's own handling.
     */
    private fun showAlertDialog(title: StringAppValue, description: StringAppValue) {
        eventBus.post(
            ShowAlertDialogEvent(
                CustomAlertDialogData(
                    title = title,
                    description = description,
                    primaryButtonAction = { }
                )
            )
        )
    }

    /**
     * Builds the control screen directions for this appliance with the favorite id, so the app
     * opens the program.
     */
    private fun sendFavoriteProgram(homeApplianceModel: ApplianceModel, favProgramId: String) {
        val arguments = getControlNavDirections(homeApplianceModel, favoriteId = favProgramId)
        val navigateToProgramEvent = NavigateToDirectionEvent(arguments)
        eventBus.post(navigateToProgramEvent)
    }

    /**
     * Is called for favorites stored on the appliance: the base program key is read and selected
     * directly instead of sending a command string.
     */
    private fun selectHafProgram(homeApplianceModel: ApplianceModel, favProgramId: String) {
        val haId = homeApplianceModel.applianceInformation.identifier
        val baseProgramName = storeOnApplianceProgramKeyUseCase.getBaseProgramName(
            haId = haId,
            favoriteId = favProgramId
        )
        // If no base program name is found, nothing is selected and no dialog is shown.
        baseProgramName?.run {
            val success = selectProgramUseCase.execute(
                haId = haId,
                programKey = baseProgramName
            )

            if (success) {
                sendFavoriteProgram(homeApplianceModel, favProgramId)
            } else {
                // Inside run, this is the program name String, so the logger is given the handler
                // through the qualified this.
                loggerOf(this@FavoriteProgramActionHandler).warn("Failed to executeFavorite, selecting HAF program was unsuccessful. Navigating to appliance dash screen.")
                showAlertDialog(
                    StringAppValueRes(R.string.sendprogram_error_unknown_title),
                    StringAppValueRes(R.string.sendprogram_error_unknown_message)
                )
            }
        }
    }

    /**
     * done returns a nullable promise. If it is null, the fail handler is not attached.
     */
    private fun loadFavoriteProgram(homeApplianceModel: ApplianceModel, favoriteProgram: FavoriteProgram) {
        // Only a successful send leads to the program screen. A failed send opens the dashboard
        // with the send-failed dialog.
        homeApplianceModel.programApi.sendCommandString(favoriteProgram.commandString).done {
            sendFavoriteProgram(homeApplianceModel, favoriteProgram.id)
        }?.fail { error ->
            loggerOf(this).info("Failed to executeFavorite, sending favorite program was unsuccessful, navigating to appliance dash screen. ${error.messageWithCode}")
            navigateToApplianceDashboard()
            showAlertDialog(
                StringAppValueRes(R.string.sendprogram_error_send_failed_title),
                StringAppValueRes(R.string.sendprogram_error_send_failed_message)
            )
        }
    }

    companion object {
        /**
         * These keys are read from the action data with getIgnoreCase, so applianceId or
         * ApplianceId also match.
         */
        private const val FAVORITE_ID_KEY = "favoriteId"
        private const val APPLIANCE_ID_KEY = "applianceid"
    }
}
