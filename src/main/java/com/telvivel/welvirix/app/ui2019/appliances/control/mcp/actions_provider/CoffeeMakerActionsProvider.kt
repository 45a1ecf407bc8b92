/*
 * Builds the grouped action buttons for a coffee maker's control panel and rebuilds them whenever
 * any input changes. actions merges the view model, operation state, chosen program and its
 * execution mode, playlist flags, favorite data and command support into one combineLatest stream,
 * so nothing is emitted until every input has emitted at least once. Each emission first picks the
 * primary actions, by playlist mode or else by operation state. It then appends single-action
 * groups for reset-to-recommended, go-to-playlist and favorite update when they are supported and
 * could be created. The private helpers each supply one input stream or one grouping step.
 */
package com.telvivel.welvirix.app.ui2019.appliances.control.mcp.actions_provider

import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.ApplianceBrandChecker
import com.telvivel.welvirix.app.modules.homeappliance.coffeemaker.viewmodels.CoffeeMakerViewModel
import com.telvivel.welvirix.app.modules.homeappliance.viewmodels.HomeApplianceViewModel
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpAbortCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpNoOpCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpResumeCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.McpStartCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.UpdateFavoriteCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.coffeemaker.GoToPlaylistAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.coffeemaker.McpAddToPlaylistCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.coffeemaker.McpApplyMyCoffeeCommand
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.coffeemaker.ResetToRecommendedAction
import com.telvivel.welvirix.app.ui2019.appliances.control.mcp.mcp_actions.coffeemaker.SkipAction
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.ui2019.appliances.models.favorites.FavoriteDialogHandler
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.app.utils.ObservableUtils
import com.telvivel.welvirix.hcpservice.ProgramDescription
import com.telvivel.welvirix.hcpservice.ProgramExecution
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.utilities.extensions.isNotNullValue
import org.greenrobot.eventbus.EventBus
import rx.Observable

/**
 * Keeps the view model stream for its own use and hands the other collaborators to
 * ApplianceActionsProvider; favoriteProgramsControlVM may be null, in which case favoriteName
 * falls back to an empty name.
 */
class CoffeeMakerActionsProvider(
    homeApplianceModel: ApplianceModel,
    private val homeApplianceViewModel: Observable<HomeApplianceViewModel>,
    eventBus: EventBus,
    resourceHelper: ResourceHelper,
    trackAnalyticsActionUC: TrackActionUC,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    favoriteProgramsControlVM: FavoriteDialogHandler?,
) : ApplianceActionsProvider(
    homeApplianceModel,
    eventBus,
    resourceHelper,
    trackAnalyticsActionUC,
    favoriteProgramsControlVM,
) {
    /**
     * Returns the primary group first, then one-element groups in the fixed order
     * reset-to-recommended, favorite update. A group is added only when its flag is true and its
     * action was created; for example, supported favorite update with a null reset action gives
     * [result, [favorite]].
     */
    private fun buildActionList(
        result: List<Action>,
        favoriteUpdateSupported: Boolean,
        favoriteUpdateAction: Action?,
        resetToRecommendedAction: Action?,
        resetToRecommendedSupported: Boolean
    ): List<List<Action>> = when {
        favoriteUpdateSupported && resetToRecommendedSupported && resetToRecommendedAction != null && favoriteUpdateAction != null -> listOf(result, listOf(resetToRecommendedAction), listOf(favoriteUpdateAction))
        favoriteUpdateSupported && favoriteUpdateAction != null -> listOf(result, listOf(favoriteUpdateAction))
        resetToRecommendedSupported && resetToRecommendedAction != null -> listOf(result, listOf(resetToRecommendedAction))
        else -> listOf(result)
    }

    /**
     * Appends at most one action to result, and only for START_ONLY or SELECT_AND_START; other
     * execution modes, including null, leave result unchanged. If the chosen item cannot be
     * created, the elvis return exits without adding anything.
     */
    private fun addStartOrApplyAction(
        programExecution: ProgramExecution?,
        chosenProgram: ProgramDescription?,
        slotUsed: Boolean,
        homeApplianceViewModel: HomeApplianceViewModel?,
        result: MutableList<Action>
    ) {
        if (programExecution == ProgramExecution.START_ONLY || programExecution == ProgramExecution.SELECT_AND_START) {
            // Apply-my-coffee needs the program to expose the SlotUsed option, the slot not yet
            // used and a coffee maker view model; if any of these fails, the plain start command
            // is offered instead.
            val description = chosenProgram?.options?.get("ConsumerProducts.CoffeeMaker.Option.SlotUsed")
            if (chosenProgram != null && description != null && !slotUsed && homeApplianceViewModel is CoffeeMakerViewModel) {
                result.add(
                    McpApplyMyCoffeeCommand(
                        homeApplianceModel,
                        chosenProgram,
                        resourceHelper,
                        eventBus,
                        defaultCoffeeName(chosenProgram)
                    ).createActionItem() ?: return
                )
            } else {
                result.add(
                    McpStartCommand(
                        homeApplianceModel,
                        eventBus,
                        resourceHelper,
                        trackAnalyticsActionUC,
                    ).createActionItem() ?: return
                )
            }
        }
    }

    /**
     * Both flags are deduplicated before combining, so repeated identical values from the
     * appliance or toggle sources cause no extra emissions.
     */
    private fun commandsSupported(): Observable<Pair<Boolean, Boolean>> =
        ObservableUtils.allTrue(
            homeApplianceModel.applianceModel.observeCommandDescription<Any>("BSH.Common.Command.Skip")
                .isNotNullValue(),
            isFeatureToggleEnabledUC.observeToggle(FeatureToggle.SKIP_PHASE),
        ).distinctUntilChanged().let { skipPhaseSupported ->
            val favoriteSupported = homeApplianceModel.applianceModel
                .observeSettable("ConsumerProducts.CoffeeMaker.Command.SetBeverageOptionsToRecommended").distinctUntilChanged()

            // The first value requires both a Skip command description and the SKIP_PHASE toggle.
            // The second value reflects whether SetBeverageOptionsToRecommended is settable, and
            // actions passes it on as the reset-to-recommended flag.
            Observable.combineLatest(skipPhaseSupported, favoriteSupported) { a, b -> a to b }
        }

    /**
     * With no favorite handler this emits "" once, so favoritesData and actions can still emit.
     */
    private fun favoriteName(): Observable<String> = favoriteProgramsControlVM?.getNameText()?.map { it ?: "" }?.distinctUntilChanged() ?: Observable.just("")

    /**
     * Uses the appliance's MyCoffeeName property only when both it and the program's MyCoffeeName
     * option are non-empty. If either is null or empty, it uses the feature name for the program
     * key, or an empty string when there is none. For example, property "Latte" with an empty
     * option value yields the feature name, not "Latte".
     */
    private fun defaultCoffeeName(chosenProgram: ProgramDescription): String {
        val optionCoffeeName =
            chosenProgram.getOption("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName")?.let { it.referencedProperty.value().get() as String? }
        var coffeeName = homeApplianceModel.applianceModel.getProperty<String>("ConsumerProducts.CoffeeMaker.Option.MyCoffeeName")?.value()?.get() as String?
        if (coffeeName.isNullOrEmpty() || optionCoffeeName.isNullOrEmpty()) {
            val programKey = chosenProgram.key

            coffeeName = homeApplianceModel.applianceInformation.getFeatureName(programKey) ?: ""
        }

        return coffeeName ?: ""
    }

    /**
     * Pairs the flag from favoriteUpdates with the current favorite name; actions destructures the
     * pair as favoriteUpdateSupported and favoriteName.
     */
    private fun favoritesData(): Observable<Pair<Boolean, String>> =
        Observable.combineLatest(
            favoriteUpdates(),
            favoriteName()
        ) { i, s -> i to s }

    /**
     * Emits the slot-used, playlist-mode and playlist-active flags. The two appliance values map
     * null to false through the true == it comparison, so the triple never holds null.
     */
    private fun playlistDataTriple(): Observable<Triple<Boolean, Boolean, Boolean>> =
        homeApplianceModel.applianceModel.let { dataSource ->
            Observable.combineLatest(
                dataSource.observeValue<Boolean>("ConsumerProducts.CoffeeMaker.Option.SlotUsed").distinctUntilChanged().map { true == it },
                dataSource.observeValue<Boolean>("ConsumerProducts.CoffeeMaker.Setting.PlaylistMode").distinctUntilChanged().map { true == it },
                playlistActive().distinctUntilChanged(),
            ) { i, i2, i3 -> Triple(i, i2, i3) }
        }

    /**
     * Prefers a non-empty favorite name and otherwise falls back to defaultCoffeeName, so an empty
     * name from favoriteName never reaches the add-to-playlist command.
     */
    private fun resolveFavoriteName(
        favoriteName: String,
        chosenProgram: ProgramDescription
    ): String = favoriteName.takeIf { it.isNotEmpty() }
        ?: defaultCoffeeName(chosenProgram)

    /**
     * switchMap drops the previous view model's playlist subscription whenever a new view model
     * arrives. A view model that is not a CoffeeMakerViewModel reports false once.
     */
    private fun playlistActive(): Observable<Boolean> = homeApplianceViewModel.switchMap {
        if (it is CoffeeMakerViewModel) {
            it.playlistModeSubject.observe()
        } else {
            Observable.just(false)
        }
    }

    /**
     * Uses the same grouping as buildActionList but places the go-to-playlist group after
     * reset-to-recommended and before favorite update. If the go-to-playlist item cannot be
     * created, only the primary group is returned, with no reset or favorite groups.
     */
    private fun buildPlaylistActions(
        viewModel: CoffeeMakerViewModel,
        result: List<Action>,
        favoriteUpdateSupported: Boolean,
        favoriteUpdateAction: Action?,
        resetToRecommendedSupported: Boolean,
        resetToRecommendedAction: Action?
    ): List<List<Action>> = GoToPlaylistAction(viewModel, resourceHelper).createActionItem(R.style.CommandButton)?.let {
        when {
            favoriteUpdateSupported && resetToRecommendedSupported && resetToRecommendedAction != null && favoriteUpdateAction != null -> listOf(result, listOf(resetToRecommendedAction), listOf(it), listOf(favoriteUpdateAction))
            favoriteUpdateSupported && favoriteUpdateAction != null -> listOf(result, listOf(it), listOf(favoriteUpdateAction))
            resetToRecommendedSupported && resetToRecommendedAction != null -> listOf(result, listOf(resetToRecommendedAction), listOf(it))
            else -> listOf(result, listOf(it))
        }
    } ?: listOf(result)

    /**
     * Reruns the whole selection on every emission of any input and builds a fresh mutable list as
     * the primary group each time.
     */
    override fun actions(): Observable<List<List<Action>>> = Observable.combineLatest(
        homeApplianceViewModel,
        operationState(),
        chosenProgram(),
        chosenProgramExecution(),
        playlistDataTriple(),
        favoritesData(),
        commandsSupported(),
    ) { homeApplianceViewModel, operationState, chosenProgram, chosenProgramExecution, (slotUsed, isPlaylistMode, playlistActive), (favoriteUpdateSupported, favoriteName), (skipPhaseSupported, favoriteSupported) ->
        mutableListOf<Action>().run {
            // With no view model, no primary action is chosen and no extra groups are added, so
            // the result is a single empty group.
            if (homeApplianceViewModel == null) {
                return@combineLatest listOf(this)
            }

            when {
                // Playlist mode is checked before operation state. While it is on and a program is
                // chosen, add-to-playlist replaces start, abort and the other state-based actions.
                // With no chosen program, the state branches apply instead.
                isPlaylistMode && homeApplianceViewModel is CoffeeMakerViewModel && chosenProgram != null -> {
                    val coffeeName = resolveFavoriteName(favoriteName, chosenProgram)

                    McpAddToPlaylistCommand(
                        homeApplianceModel,
                        homeApplianceViewModel.optionsViewModel,
                        resourceHelper,
                        eventBus,
                        chosenProgram,
                        coffeeName,
                        ApplianceBrandChecker()
                    ).createActionItem()?.let(this::add)
                }

                // In Ready, the program's execution mode decides between apply-my-coffee and
                // start; other modes add nothing.
                operationState == "BSH.Common.EnumType.OperationState.Ready" -> {
                    addStartOrApplyAction(
                        chosenProgramExecution,
                        chosenProgram,
                        slotUsed,
                        homeApplianceViewModel,
                        this
                    )
                }

                // While running, abort is offered either way. When skipping is supported, abort
                // gets the CommandButton style and is followed by the skip action.
                operationState == "BSH.Common.EnumType.OperationState.Run" -> {
                    if (skipPhaseSupported) {
                        McpAbortCommand(homeApplianceModel, resourceHelper, eventBus)
                            .createActionItem(R.style.CommandButton)?.let(this::add)
                        SkipAction(homeApplianceModel, trackAnalyticsActionUC)
                            .createActionItem()?.let(this::add)
                    } else {
                        McpAbortCommand(homeApplianceModel, resourceHelper, eventBus).createActionItem()
                            ?.let(this::add)
                    }
                }

                // These states offer only abort, in the default style.
                operationState in listOf(
                    "BSH.Common.EnumType.OperationState.Aborting",
                    "BSH.Common.EnumType.OperationState.Finished",
                    "BSH.Common.EnumType.OperationState.DelayedStart"
                ) -> {
                    McpAbortCommand(homeApplianceModel, resourceHelper, eventBus).createActionItem()?.let(this::add)
                }

                // ActionRequired offers resume, styled as CommandButton, followed by abort.
                operationState == "BSH.Common.EnumType.OperationState.ActionRequired" -> {
                    McpResumeCommand(
                        homeApplianceModel,
                        resourceHelper,
                        trackAnalyticsActionUC
                    ).createActionItem(R.style.CommandButton)?.let(this::add)
                    McpAbortCommand(homeApplianceModel, resourceHelper, eventBus).createActionItem()?.let(this::add)
                }

                else -> {
                    // Any other state, including null, gets a no-op placeholder action.
                    McpNoOpCommand(resourceHelper).createActionItem()?.let(this::add)
                }
            }

            // Both optional actions are created on every emission regardless of the flags. The
            // flags decide afterwards whether their groups are shown.
            val favoriteUpdateAction = UpdateFavoriteCommand(
                homeApplianceModel,
                favoriteProgramsControlVM,
                trackAnalyticsActionUC,
                resourceHelper
            ).createActionItem(R.style.CommandButton)

            val resetToRecommendedAction = ResetToRecommendedAction(
                homeApplianceModel,
                trackAnalyticsActionUC
            ).createActionItem(R.style.CommandButton)

            when {
                // The playlist layout is used only while the coffee maker's playlist mode subject
                // reports active; otherwise the plain grouping below applies.
                playlistActive && homeApplianceViewModel is CoffeeMakerViewModel -> {
                    buildPlaylistActions(
                        result = this,
                        favoriteUpdateSupported = favoriteUpdateSupported,
                        favoriteUpdateAction = favoriteUpdateAction,
                        viewModel = homeApplianceViewModel,
                        resetToRecommendedSupported = favoriteSupported,
                        resetToRecommendedAction = resetToRecommendedAction,
                    )
                }

                else -> {
                    buildActionList(this, favoriteUpdateSupported, favoriteUpdateAction, resetToRecommendedAction, favoriteSupported)
                }
            }
        }
    }
}
