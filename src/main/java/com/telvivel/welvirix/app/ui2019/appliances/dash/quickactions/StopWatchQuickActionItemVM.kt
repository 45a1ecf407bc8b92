/*
 * Builds a dashboard quick action for an appliance's stopwatch, exposing its title, icon, state
 * text, colour and visibility as Rx streams. All stopwatch streams come from one status property
 * read through stopWatchState. That stream feeds stopWatchStateOff and stopWatchTime, and each is
 * stored in a shared ObservableCache under its own key. A click records a tracking action, builds
 * a stopwatch view model from the same time stream, and posts an event that shows it in a control
 * dialog.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.content.Context
import android.view.View
import app.appliance.control.FlagSource
import app.appliance.control.StateSource
import app.homeappliance.data.ApplianceTypedReader
import app.appvalues.asAppValue
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.DependencyProvider
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.control_dialogs.viewmodels.WrappedControlDialogViewModel
import com.telvivel.welvirix.app.event_bus.ShowControlDialogEvent
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyIconUC
import com.telvivel.welvirix.app.hcpersist.talsalia.usecases.GetFeatureKeyTitleUC
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.extensions.formatStopwatchTime
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.widgets.viewmodels.StopWatchViewModelImpl
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValuePlain
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.utilities.extensions.andAll
import com.telvivel.welvirix.shared.utilities.extensions.asObservable
import com.telvivel.welvirix.shared.utilities.extensions.not as negate
import app.devsettings.DeveloperSettings
import drawables.DrawableConverter
import app.homeappliance.HaBooleanSource
import rx.Observable
import rx.Scheduler
import rx.schedulers.Schedulers

class StopWatchQuickActionItemVM(
    private val resourceHelperProvider: ResourceHelperProvider,
    private val eventBusProvider: EventBusProvider,
    private val daoProvider: DependencyProvider,
    private val homeApplianceModel: ApplianceModel,
    private val context: Context,
    private val userSettings: DeveloperSettings,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val isCommandAvailableUC: FlagSource,
    private val isCommandExecutableUC: StateSource,
    private val getPropertyValueUC: ApplianceTypedReader,
    private val getFeatureKeyIconUC: GetFeatureKeyIconUC,
    private val getFeatureKeyTitleUC: GetFeatureKeyTitleUC,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC,
    private val scheduler: Scheduler = Schedulers.computation()
) : DashQuickActionItemVM {

    /**
     * Read once at construction. Every use case call below is scoped to this appliance id.
     */
    private val applianceId: String = homeApplianceModel.applianceInformation.identifier
    /**
     * Holds the derived stopwatch streams by string key, so stopWatchState is requested by several
     * callers without each building its own property observation.
     */
    private val cache = ObservableCache()

    /**
     * Groups for which isVisibleFor returns false.
     */
    private val supportedGroups = listOf(
        HomeApplianceGroup.SMART_GROW,
        HomeApplianceGroup.BLENDER,
        HomeApplianceGroup.WATER_BASE
    )

    /**
     * Shows the action for every group except those listed. For example, BLENDER gives false and
     * any unlisted group gives true.
     */
    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean = supportedGroups.contains(
        homeApplianceGroup
    ).not()

    /**
     * A missing (null) status value is mapped to the Off enum string, so the stream and its
     * consumers never see null.
     */
    private fun stopWatchState(): Observable<String> {
        return cache.cache("StopWatchQuickActionItemVM.stopWatchState") {
            getPropertyValueUC.observe(
                applianceId,
                "BSH.Common.Status.StopWatchState",
                String::class
            )
                .map { it ?: "BSH.Common.EnumType.StopWatchState.Off" }
        }
    }

    /**
     * Emits true only for the exact Off enum string. Running or any other state gives false.
     */
    private fun stopWatchStateOff(): Observable<Boolean> {
        return cache.cache("StopWatchQuickActionItemVM.stopWatchStateOff") {
            stopWatchState().map { it == "BSH.Common.EnumType.StopWatchState.Off" }
        }
    }

    /**
     * Emits the elapsed stopwatch time, with null mapped to 0.
     */
    private fun stopWatchTime(): Observable<Int> {
        return cache.cache("StopWatchQuickActionItemVM.stopWatchTime") {
            // Because of distinctUntilChanged, switchMap rebuilds the inner time stream only when
            // the state string really changes, not on repeated emissions of the same state.
            stopWatchState().distinctUntilChanged()
                .switchMap { stopWatchState ->
                    val timeStream: Observable<Int?> =
                        if (stopWatchState == "BSH.Common.EnumType.StopWatchState.Running") {
                            // While Running, the time comes from observeDuration on the given
                            // scheduler (computation by default), not from raw property updates.
                            homeApplianceModel.applianceModel
                                .observeDuration(
                                    "BSH.Common.Status.StopWatchTime",
                                    false,
                                    scheduler
                                )
                        } else {
                            // Before falling back to the plain property value in any non-running
                            // state, clearProperty is called on the model. Its key is the property
                            // name with the text "false" appended.
                            homeApplianceModel.applianceModel
                                .clearProperty("BSH.Common.Status.StopWatchTime" + false)
                            getPropertyValueUC
                                .observe(
                                    applianceId,
                                    "BSH.Common.Status.StopWatchTime",
                                    Int::class
                                )
                        }
                    // A null reading from either branch becomes 0. stateText then shows this as a
                    // blank.
                    timeStream.map { it ?: 0 }
                }
        }
    }

    /**
     * The title is looked up by the StopWatchTime key, while the icon uses the StopWatchState key.
     */
    override val title: Observable<StringAppValue> get() =
        getFeatureKeyTitleUC.executeRx(
            applianceId,
            "BSH.Common.Status.StopWatchTime"
        ).map { it.asAppValue() }

    override val identifier: String get() = "BSH.Common.Command.StopWatchStartPauseResume"

    /**
     * The enabled state follows whether the start/pause/resume command can be executed for this
     * appliance.
     */
    override fun enabled(): Observable<Boolean> = isCommandExecutableUC
        .observeState(
            applianceId,
            "BSH.Common.Command.StopWatchStartPauseResume"
        ).asObservable()

    /**
     * Passes the call to the cache's unsubscribeAll and starts no stopwatch command.
     */
    override fun performAction() = cache.unsubscribeAll()

    /**
     * A null icon stays null. Otherwise it is converted by DrawableConverter and wrapped as a
     * plain drawable value.
     */
    override val icon: Observable<DrawableAppValue?> get() = getFeatureKeyIconUC
        .executeRx(applianceId, "BSH.Common.Status.StopWatchState")
        .map { it?.let { drawable -> DrawableConverter.convert(drawable) }?.let { DrawableAppValuePlain.ofDrawable(it) } }

    /**
     * Each invocation builds new view models, so every click opens a dialog with fresh state.
     * Tracking runs before the dialog is built.
     */
    override val clickAction: (View) -> Unit get() = {
        val additionalData =
            getApplianceTrackingContextDataUC.getTrackingData(applianceId)
        trackAction(trackActionUC, additionalData)

        val stopWatchViewModel = StopWatchViewModelImpl(
            homeApplianceModel,
            daoProvider.provide(),
            resourceHelperProvider.getResourceHelper(),
            userSettings,
            context,
            stopWatchTime()
        ).apply {
            // Called before the view model is wrapped and posted, so it is set up before the
            // dialog receives it.
            initialize()
        }

        val controlDialogViewModel = WrappedControlDialogViewModel(
            resourceHelperProvider.getResourceHelper(),
            eventBusProvider.getEventBus(),
            stopWatchViewModel
        )
        eventBusProvider.getEventBus().post(
            ShowControlDialogEvent(
                controlDialogViewModel
            )
        )
    }

    /**
     * The bottom indicator shows whenever the state is anything other than Off.
     */
    override val bottomIndicatorVisible: Observable<Boolean> get() = stopWatchStateOff().negate()

    /**
     * Visible only when both flags hold: the appliance is connected and the command is available.
     */
    override fun visible(): Observable<Boolean> = andAll(
        isApplianceConnectedUC.observeFlag(applianceId),
        isCommandAvailableUC
            .observeFlag(applianceId, "BSH.Common.Command.StopWatchStartPauseResume")
    ).asObservable()

    /**
     * Zero time yields a single space rather than an empty string. Any other value is formatted by
     * formatStopwatchTime using the current resource helper.
     */
    override val stateText: Observable<StringAppValue> get() {
        return stopWatchTime().map {
            (
                if (it != 0) it.formatStopwatchTime(
                    resourceHelperProvider.getResourceHelper()
                )
                else " "
            ).asAppValue()
        }
    }

    /**
     * The action name for tracking is the state property key, unlike identifier, which is the
     * command key.
     */
    override val actionName: String get() = "BSH.Common.Status.StopWatchState"

    /**
     * Off maps to the onSurfaceColor1 theme attribute, and every other state maps to primaryColor.
     */
    override val contentColor: Observable<ColorAppValue> get() =
        stopWatchStateOff().map {
            ColorAppValueAttr(
                if (it) R.attr.onSurfaceColor1
                else R.attr.primaryColor
            )
        }
}
