/*
 * Builds one dashboard quick action for oven auto-door commands. It either stands in for the
 * single visible door command or opens a dialog listing several. In init, one
 * CommandQuickActionItemVM per command key is resolved from Koin, kept if it suits the appliance
 * group, and combined into one stream of visible models. A binding on that stream stores the
 * single visible model and its command key in fields, which clickAction and actionName read, while
 * title, enabled and icon map the same stream. A click with one visible model delegates to that
 * model; otherwise it is tracked and a show-dialog event is posted.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import com.telvivel.welvirix.app.utils.providers.resourceHelper
import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.control_dialogs.viewmodels.AutoDoorControlDialogViewModel
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.widgets.quickactions.QuickActionItemModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import org.koin.core.parameter.parametersOf
import drawables.DrawableConverter
import app.homeappliance.HomeApplianceGroupSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

/** Quick action for the auto door commands, shown for ovens only. */
class AutoDoorQuickActionItemVM(
    private val haId: String,
    private val resourceHelperProvider: ResourceHelperProvider,
    private val eventBusProvider: EventBusProvider,
    getApplianceGroupUC: HomeApplianceGroupSource,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC,
    scheduler: Scheduler = Schedulers.computation(),
) : DashQuickActionItemVM, KoinComponent {

    /**
     * Written on the binding's scheduler but read by clickAction on the caller's thread, hence
     * volatile. It is null whenever zero or more than one model is visible.
     */
    @Volatile
    private var singleQuickActionModel: QuickActionItemModel? = null

    /**
     * Command key of the single visible action, used by actionName; null when no supported VM's
     * identifier matches the single model.
     */
    private var selectedCommandKey: String? = null

    /**
     * The order of these keys sets the order of models in the combined list and so in the dialog.
     */
    private val autoDoorCommandKeys = listOf(
        "BSH.Common.Command.PartlyOpenDoor",
        "BSH.Common.Command.OpenDoor",
    )

    /**
     * Holds the binding made in init; performAction calls unbindAll on it.
     */
    private val subscriptions = LoggingBinder()

    /**
     * combineLatest emits only after every source has emitted once, then again whenever any source
     * emits.
     */
    private val autoDoorQuickActionModels: Observable<List<QuickActionItemModel>>

    init {
        // all configurable auto door actions
        val possibleAutoDoorQuickActions: List<CommandQuickActionItemVM> =
            autoDoorCommandKeys.map { commandKey ->
                get<CommandQuickActionItemVM> {
                    // Each VM gets this appliance's haId and its own command key as injection
                    // parameters.
                    parametersOf(
                        haId, commandKey
                    )
                }
            }

        // filter out unsupported actions
        val supportedAutoDoorQuickActions =
            getApplianceGroupUC.getHomeApplianceGroup(haId)?.let { applianceGroup ->
                possibleAutoDoorQuickActions.filter { it.isVisibleFor(applianceGroup) }
            } ?: emptyList()

        // map to Observable of QuickActionItemModel, or null if "hidden" based on settings
        val visibleQuickActionVMs = supportedAutoDoorQuickActions
            .takeIf { it.isNotEmpty() }
            ?.map { quickActionVM ->
                quickActionVM.visible().distinctUntilChanged()
                    .switchMap { visible ->
                        if (visible) {
                            // switchMap drops the previous inner subscription each time visibility
                            // changes, so only the current state feeds the list.
                            quickActionVM.quickActionModel()
                        } else {
                            // The null keeps the slot filled so combineLatest can still emit. For
                            // example, with OpenDoor hidden, [partlyOpenModel, null] becomes
                            // [partlyOpenModel] after mapNotNull.
                            Observable.just(null)
                        }
                    }
            } ?: emptyList()

        // hidden actions emit null and are left out of the list
        autoDoorQuickActionModels = Observable.combineLatest(visibleQuickActionVMs)
        { listOfQuickActionsItems: Array<Any?> ->
            listOfQuickActionsItems.toList()
                .mapNotNull { it as QuickActionItemModel? }
        }
            .doOnUnsubscribe { possibleAutoDoorQuickActions.forEach { it.performAction() } }

        // Subscribing and observing both use the given scheduler. The command key is taken from
        // the supported VM whose identifier equals the single model's identifier.
        subscriptions.subscribeBindingOn(isSingleQuickAction(), { singleQuickActionModel ->
            this.singleQuickActionModel = singleQuickActionModel
            selectedCommandKey =
                supportedAutoDoorQuickActions.firstOrNull { it.identifier == singleQuickActionModel?.identifier }?.actionName
        }, scheduler, scheduler)
    }

    /**
     * A list of exactly one gives that model, and any other size gives null. For example, [] and
     * [a, b] map to null, while [a] maps to a. Each call builds a new chain on the shared stream.
     */
    private fun isSingleQuickAction(): Observable<QuickActionItemModel?> {
        return autoDoorQuickActionModels.map {
            if (it.size == 1) {
                it.first()
            } else null
        }
    }

    /**
     * Only the oven group shows this action.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean {
        return homeApplianceGroup == HomeApplianceGroup.OVEN
    }

    /**
     * Uses the single model's title, else the dialog title resource.
     */
    override val title: Observable<StringAppValue>
        get() = isSingleQuickAction().map { singleQuickActionModel ->
            singleQuickActionModel?.title ?: StringAppValueRes(R.string.auto_door_control_dialog_title)
        }

    override val identifier: String
        get() = "QuickAction.AutoDoor"

    /**
     * Counts as enabled unless exactly one model is visible and that model is disabled.
     */
    override fun enabled(): Observable<Boolean> =
        isSingleQuickAction().map { it?.enabled ?: true }

    override fun performAction() {
        subscriptions.unbindAll()
    }

    override val icon: Observable<DrawableAppValue?>
        get() {
            val singleQuickAction = isSingleQuickAction()

            val autoDoorIcon =
                getFeatureKeyIconUC.executeRx(haId, "BSH.Common.Command.OpenDoor")

            // Emits once both streams have emitted. The single model's icon wins, else the
            // OpenDoor feature icon is converted, else the result is null.
            return Observable.combineLatest(
                singleQuickAction,
                autoDoorIcon,
            ) { singleQuickAction, defaultIcon ->
                singleQuickAction?.icon ?: defaultIcon?.let {
                    DrawableAppValuePlain.ofDrawable(
                        DrawableConverter.convert(
                            it
                        )
                    )
                }
            }
        }

    /**
     * Reads the cached field rather than the stream, so the outcome depends on the last value the
     * binding delivered.
     */
    override val clickAction: (View) -> Unit
        get() = {
            val model = singleQuickActionModel
            if (model != null) {
                model.clickAction.invoke(it)
            } else {
                // Tracking runs only on the dialog path; a single model's own click handles its
                // own behaviour.
                val trackingEventValues =
                    getApplianceTrackingContextDataUC.getTrackingData(haId)
                trackAction(trackActionUC, trackingEventValues)

                // The dialog receives the full model stream so it can list each visible action.
                val controlDialogVM = AutoDoorControlDialogViewModel(
                    resourceHelper = resourceHelperProvider.resourceHelper,
                    eventBus = eventBusProvider.getEventBus(),
                    quickActions = autoDoorQuickActionModels,
                )

                eventBusProvider.getEventBus().post(ShowControlDialogEvent(controlDialogVM))
            }
        }

    override val bottomIndicatorVisible: Observable<Boolean>
        get() = Observable.just(false)

    /**
     * Visible while at least one supported command is visible.
     */
    override fun visible(): Observable<Boolean> =
        autoDoorQuickActionModels.map { it.isNotEmpty() }

    override val stateText: Observable<StringAppValue>
        get() = Observable.just(StringAppValueEmpty)

    /**
     * Falls back to this action's own identifier string when no single command is selected.
     */
    override val actionName: String
        get() = selectedCommandKey ?: "QuickAction.AutoDoor"

    /**
     * A fixed theme color attribute, independent of state.
     */
    override val contentColor: Observable<ColorAppValue>
        get() = Observable.just(ColorAppValueAttr(R.attr.onSurfaceColor1))
}
