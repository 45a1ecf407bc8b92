/*
 * View model for a guided recipe running on one appliance, implementing ProgramStatusSource.
 * Construction looks up the appliance model, which every other member reads. It then watches the
 * recipe SourceId and fills the recipe title and image URL from a REST fetch. The status,
 * progress, step, remaining-time and visibility outputs are Rx streams combined from the appliance
 * model's values. The command button and its title come from the first action of the actions
 * provider. The stop command's action posts a navigation event to the guided recipe or the recipe
 * list and records an analytics tap.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.monitoringView

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.event_bus.Event2
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider.ApplianceActionsProvider
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.discover.cooking.DestinationRecipe
import com.telvivel.welvirix.app.ui2019.discover.cooking.DestinationRecipeList
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.app.utils.ImageUrlResizer
import com.telvivel.welvirix.app.util.ObjectUtils
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import app.presence.PresenceStateSource
import app.presence.ObservableStateSource
import app.properties.BaseProperty
import app.properties.ValueProperty
import app.discover.nav.NavigateToDiscoverWebAppEvent
import app.logging2.loggerOf
import app.bindings.android.ViewEnabledBinder
import org.greenrobot.eventbus.EventBus
import rx.Observable
import rx.Scheduler
import rx.functions.Func1
import rx.schedulers.Schedulers
import java.util.Locale

class GuidedRecipeMonitoringViewVMImpl(
    binder: ViewEnabledBinder,
    haId: String,
    private val resourceHelper: ResourceHelper,
    private val eventBus: EventBus,
    private val restClient: RestClient,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackingContext: Map<String, Any>,
    private val scheduler: Scheduler = Schedulers.computation(),
    applianceActionsProvider: ApplianceActionsProvider? = null,
    homeApplianceModelRepo: HomeApplianceModelRepo = AppBootstrapper.getInstance().homeApplianceModelRepo
) : ProgramStatusSource {

    /**
     * Construction fails with IllegalStateException when the repo has no model for haId, so a view
     * model never exists without one.
     */
    private val applianceModel: ApplianceModel = homeApplianceModelRepo.getApplianceModel(haId) ?: throw IllegalStateException("haModel for given haId doesn't exist")

    /**
     * When no provider is injected, one is built from the same appliance model, event bus,
     * resources and analytics use case.
     */
    private val actionsProvider: ApplianceActionsProvider = applianceActionsProvider
        ?: ApplianceActionsProvider(applianceModel, eventBus, resourceHelper, trackAnalyticsActionUC)

    /**
     * Only getProgramProgress uses this cache, under a fixed key.
     */
    private val observables: ObservableCache = ObservableCache()

    /**
     * Starts empty and is set by the SourceId fetch in init, or to "..." when SourceId is null.
     */
    private val recipeTitle: BaseProperty<String> = ValueProperty.create("")

    /**
     * Starts empty and changes only when a guided recipe fetch succeeds in its done callback.
     */
    private val recipeImageUrl: BaseProperty<String> = ValueProperty.create("")

    /**
     * Operation states in which progress is shown. A null state or any state not listed hides it.
     */
    private val operationStates = listOf(
        "BSH.Common.EnumType.OperationState.Run",
        "BSH.Common.EnumType.OperationState.Pause",
        "BSH.Common.EnumType.OperationState.Aborting",
        "BSH.Common.EnumType.OperationState.Finished",
        "BSH.Common.EnumType.OperationState.DelayedStart",
        "BSH.Common.EnumType.OperationState.ActionRequired"
    )

    init {
        // Each new SourceId (the recipe's UUID, a string as the appliance reports it) triggers a
        // fetch of the guided recipe; a null SourceId sets the title to "..." and leaves the image
        // URL unchanged.
        binder.subscribeBindingOn(
            applianceModel.applianceModel.observeValue<String>("BSH.Common.Option.Content.SourceId").distinctUntilChanged(),
            { uuid ->
                uuid?.let {
                    // The SourceId is lowercased with the default locale before the request. Both
                    // properties are set together from the same response.
                    restClient.getGuidedRecipe(it.toString().lowercase(Locale.getDefault())).done { restData ->
                        recipeTitle.set(restData.recipeTitle)
                        recipeImageUrl.set(restData.recipeImageURL)
                    }
                } ?: recipeTitle.set("...")
            },
            scheduler,
            scheduler
        )
    }

    /**
     * All three conditions are needed for the recipe destination. For example, a running guided
     * program with a null variantId still opens the "cookitrecipe" list.
     */
    private fun createGuidedRecipeEvent(guidedRecipeIsRunning: Boolean, sourceId: String?, variantId: String?): Event2 =
        if (guidedRecipeIsRunning && sourceId != null && variantId != null) {
            loggerOf(this).info("Guided recipe running, opening guided recipe")
            NavigateToDiscoverWebAppEvent(DestinationRecipe(sourceId, variantId))
        } else {
            loggerOf(this).info("No guided recipe running, opening cookit recipe list")
            NavigateToDiscoverWebAppEvent(destinationRecipeList = DestinationRecipeList("cookitrecipe"))
        }

    /**
     * Emits true only while the active program key is the guided program and a SourceId is
     * present. The two streams are combined by ObservableUtils.allTrue.
     */
    private fun isGuidedProgramRunning(): Observable<Boolean> {
        val guidedProgramActive = applianceModel.applianceModel.observeValue<ProgramDescription>("BSH.Common.Root.ActiveProgram")
            .map { it?.key == "BSH.Common.Program.GuidedProgram" }
        val recipeActive =
            applianceModel.applianceModel.observeValue<String>("BSH.Common.Option.Content.SourceId").map { it != null }

        return ObservableUtils.allTrue(guidedProgramActive, recipeActive)
    }

    /**
     * Reads the current property values once at tap time instead of observing them. A missing
     * property counts as not running or as a null id.
     */
    private fun onActionTileTapped(): Observable<Any> {
        val isGuidedRecipeRunning: Boolean =
            applianceModel.applianceModel.getProperty<ProgramDescription>("BSH.Common.Root.ActiveProgram")?.value()?.get()?.key == "BSH.Common.Program.GuidedProgram"
        val sourceId = applianceModel.applianceModel.getProperty<String>("BSH.Common.Option.Content.SourceId")?.value()?.get()
        val sourceIdString = sourceId?.toString()
        val variantId = applianceModel.applianceModel.getProperty<String>("BSH.Common.Option.Content.VariantId")?.value()?.get()
        val variantIdString = variantId?.toString()
        val event = createGuidedRecipeEvent(isGuidedRecipeRunning, sourceIdString, variantIdString)
        // trackingContext is added last, so its entries overwrite RECIPE_TYPE, CONTENT_TYPE or
        // RECIPE_ID if it has the same keys. RECIPE_ID is added only when a SourceId exists.
        val attributes = mutableMapOf<String, Any>("RECIPE_TYPE" to "Cookit Recipe", "CONTENT_TYPE" to "Recipe")
        sourceIdString?.let {
            attributes["RECIPE_ID"] = it
        }
        attributes.putAll(trackingContext)

        // Analytics is tracked before the navigation event is posted. The returned empty
        // Observable completes without emitting.
        trackActionTileTap(trackAnalyticsActionUC, attributes)
        eventBus.post(event)
        return Observable.empty()
    }

    /**
     * Maps the operation state key to its feature name from the appliance information. A null
     * state gives an empty string.
     */
    private fun operationStateText(operationState: String?): Observable<String> {
        val text = operationState?.let { applianceModel.applianceInformation.getFeatureName(it) } ?: ""
        return Observable.just(text)
    }

    private fun trackActionTileTap(trackAnalyticsActionUC: TrackActionUC, contextData: Map<String, Any>) {
        trackAnalyticsActionUC.execute("Tap.ActionTile", contextData)
    }

    /**
     * Reports whether a guided program with a recipe is running, via isGuidedProgramRunning.
     */
    override fun isConnected(): Observable<Boolean> = isGuidedProgramRunning()

    /**
     * Delegates to whether the current primary command can execute.
     */
    override fun isFinished(): Observable<Boolean> = isCommandButtonExecutable()

    /**
     * Wraps onActionTileTapped as the state source's action, so running the stop command navigates
     * and tracks a tap.
     */
    override fun getStopCommand(): Observable<PresenceStateSource> {
        return Observable.just(ObservableStateSource(Func1 { _: Any? ->
            onActionTileTapped()
        }))
    }

    /**
     * Takes the first action of the first group the provider emits. switchMap keeps the title tied
     * to the latest emission and falls back to an empty string when there is no action.
     */
    override fun commandButtonTitle(): Observable<String> {
        return actionsProvider.actions().switchMap {
            val primary = it?.firstOrNull()
            if (!primary.isNullOrEmpty()) primary.first().getTitle()
            else Observable.just("")
        }
    }

    override fun getRecipeRemainingTime(): Observable<String> {
        val stateFlow = applianceModel.applianceModel.observeValue<String>("BSH.Common.Status.OperationState")
        val remainingTimeFlow = applianceModel.applianceModel.observeValue<Int>("BSH.Common.Option.CurrentStepRemainingTime")
        val remainingTimeEnabledFlow =
            applianceModel.applianceModel.observeValue<Boolean>("BSH.Common.Option.CurrentStepRemainingTime.AutoCounting")
        // combineLatest re-evaluates on any of the three values, and switchOnNext drops the
        // previous inner stream. In Run with a known remaining time, auto-counting gives a ticking
        // countdown and otherwise a fixed text. Any other case, including Run with a null
        // remaining time, shows the state's feature name. onBackpressureDrop discards emissions
        // the consumer cannot keep up with.
        return Observable.switchOnNext(Observable.combineLatest(stateFlow, remainingTimeFlow, remainingTimeEnabledFlow) { state, remainingTimeSeconds, autoCounting ->
            when {
                "BSH.Common.EnumType.OperationState.Run" == state && remainingTimeSeconds != null ->
                    if (autoCounting == true) {
                        // Ticks on the given scheduler. A null duration is formatted as 0 seconds,
                        // and a null formatted string becomes empty.
                        applianceModel.applianceModel.observeDuration(
                            "BSH.Common.Option.CurrentStepRemainingTime",
                            true,
                            scheduler
                        )
                            .map {
                                resourceHelper.getFormattedString(
                                    R.string.content_remaining_time_exact_format,
                                    resourceHelper.formatTimeInterval(it ?: 0)
                                )
                                    ?: ""
                            }
                    } else {
                        // drops the auto-counting countdown cached under the key suffixed with "true"
                        applianceModel.applianceModel
                            .clearProperty("BSH.Common.Option.CurrentStepRemainingTimetrue")
                        // Shows the last reported seconds without counting down. For example, 90
                        // seconds is passed to formatTimeInterval and then into the exact-format
                        // string.
                        Observable.just(
                            resourceHelper.getFormattedString(
                                R.string.content_remaining_time_exact_format,
                                resourceHelper.formatTimeInterval(remainingTimeSeconds)
                            )
                                ?: ""
                        )
                    }
                else -> operationStateText(state)
            }
        }).onBackpressureDrop()
    }

    /**
     * The Finished state always reports 100. Otherwise the Double progress is truncated, so 42.9
     * becomes 42, and a null progress gives 0.
     */
    override fun getProgramProgress(): Observable<Int> {
        return observables.cache("HAGuidedMonitoringViewVM.getProgress") {
            val operationProgress =
                applianceModel.applianceModel.observeValue<Double>("BSH.Common.Option.ProgramProgress")
            val state =
                applianceModel.applianceModel.observeValue<String>("BSH.Common.Status.OperationState")
            Observable.combineLatest(
                operationProgress,
                state
            ) { operationProcess, currentState ->
                when (currentState) {
                    "BSH.Common.EnumType.OperationState.Finished" -> 100
                    else -> operationProcess?.toInt() ?: 0
                }
            }
        }
    }

    override fun getProgramKey(): Observable<String> = recipeTitle.observe()

    /**
     * When the total is known, the "current of total" format is used. Otherwise only the current
     * step number is formatted, and that number may itself be null.
     */
    override fun getRecipeStepDetails(): Observable<String> {
        return Observable.combineLatest(
            applianceModel.applianceModel.observeValue<Int>("BSH.Common.Option.CurrentStepNumber"),
            applianceModel.applianceModel.observeValue<Int>("BSH.Common.Option.TotalNumberOfSteps"),
        ) { currentStepNumber, totalSteps ->
            totalSteps?.let { resourceHelper.getFormattedString(R.string.guided_monitoring_current_step_of_total, currentStepNumber, it) }
                ?: resourceHelper.getFormattedString(R.string.guided_monitoring_current_step, currentStepNumber)
        }
    }

    /**
     * Every emitted URL, including the initial empty string, goes through ImageUrlResizer.
     */
    override fun getBackgroundImageURL(): Observable<String> {
        return recipeImageUrl.observe().map {
            ImageUrlResizer.resizeImageUrl(it)
        }
    }

    /**
     * Uses the same first-of-first selection as commandButtonTitle. With no action, it falls back
     * to a state source whose action emits nothing and whose initial state is false.
     */
    override fun commandButton(): Observable<PresenceStateSource> {
        return actionsProvider.actions().map {
            val primary = it?.firstOrNull()
            if (!primary.isNullOrEmpty()) {
                primary.first().command
            } else {
                ObservableStateSource({ Observable.empty<Any>() }, Observable.just(false))
            }
        }
    }

    /**
     * Follows the initial state of the latest command. A null command gives false.
     */
    override fun isCommandButtonExecutable(): Observable<Boolean> {
        return commandButton().switchMap { it?.initialState() ?: Observable.just(false) }
    }

    override fun isProgressVisible(): Observable<Boolean> {
        // A null state maps to false before the membership check.
        return applianceModel.applianceModel.observeValue<String>("BSH.Common.Status.OperationState").map { it != null && it in operationStates }
    }
}
