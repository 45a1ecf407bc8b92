/*
 * Supplies the dishwasher dashboard's tablet-counter quick action. The appliance model's
 * view-model stream is narrowed to a DishwasherEasyStartState, or null for any other state.
 * Per-state streams for tablet count, threshold and enabled flag are derived from it. These
 * streams drive the state text, the bottom indicator and the content colour. A click records a
 * tracking action and posts a modal holding a tablet-counter settings view model, and visibility
 * follows the appliance's connected flag.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.content.Context
import android.view.View
import app.appvalues.asAppValue
import app.homeappliance.HaBooleanSource
import app.logging2.loggerOf
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.base.LoggingBinder
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.event_bus.ShowModalViewEvent
import com.telvivel.welvirix.app.modal_views.ModalViewSequence
import com.telvivel.welvirix.app.modal_views.settings.viewmodels.TabletCounterSettingsViewModel
import com.telvivel.welvirix.app.modules.homeappliance.dishwasher.viewmodels.DishwasherEasyStartState
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.app.ui2019.appliances.models.appliancemodel.ApplianceModel
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.app.utils.providers.ResourceHelperProvider
import com.telvivel.welvirix.app.utils.providers.RestClientProvider
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackPageUC
import com.telvivel.welvirix.shared.analytics.usecase.TrackStateUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import rx.Observable
import app.bindings.android.ViewEnabledBinder

/**
 * Each observable getter builds a fresh Rx chain on every call, so separate subscribers do not
 * share upstream subscriptions.
 */
class DetergentTabletsQuickActionItemVM(
    private val resourceHelperProvider: ResourceHelperProvider,
    private val eventBusProvider: EventBusProvider,
    private val clearTrackingPageNameUC: TrackPageUC,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val trackAnalyticsStateUC: TrackStateUC,
    private val restClientProvider: RestClientProvider,
    private val homeApplianceModel: ApplianceModel,
    private val context: Context,
    private val isApplianceConnectedUC: HaBooleanSource,
    getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC) : DashQuickActionItemVM {

    private val applianceTrackingContextDataUC = getApplianceTrackingContextDataUC
    /**
     * Read once at construction; it keys both the tracking data and the connected-flag lookup.
     */
    private val applianceId = homeApplianceModel.applianceInformation.identifier
    /**
     * This cache and the binder below are only ever cleared, in performAction; nothing here adds
     * to them.
     */
    private val observableCache = ObservableCache()
    private val lifecycleHelper: ViewEnabledBinder = LoggingBinder()

    /**
     * Maps every emission, so a non-dishwasher state becomes null and the streams below fall back
     * to their defaults.
     */
    private fun retrieveTabCounterViewModelObservable(): Observable<DishwasherEasyStartState?> {
        return homeApplianceModel.homeApplianceViewModelObservable.map {
            when (it) {
                is DishwasherEasyStartState -> it
                else -> null
            }
        }
    }

    /**
     * switchMap drops the previous state's counter subscription when a new state arrives; a null
     * state or null counter yields null, and distinctUntilChanged removes repeated values.
     */
    private fun detergentTabletsCount(): Observable<Int?> {
        return retrieveTabCounterViewModelObservable()
            .switchMap {
                it?.easyStartCounter?.observe() ?: Observable.just(null)
            }
            .distinctUntilChanged()
    }

    /**
     * Same shape as the count stream; a null threshold is replaced by 5 later, in contentColor.
     */
    private fun detergentTabletsThreshold(): Observable<Int?> {
        return retrieveTabCounterViewModelObservable()
            .switchMap {
                it?.easyStartThreshold?.observe() ?: Observable.just(null)
            }
            .distinctUntilChanged()
    }

    /**
     * Falls back to false, so with no easy-start state the indicator is hidden and the colour
     * stays neutral.
     */
    private fun tabCounterEnabledObservable(): Observable<Boolean> {
        return retrieveTabCounterViewModelObservable()
            .switchMap {
                it?.isEasyStartEnabled?.observe() ?: Observable.just(false)
            }
            .distinctUntilChanged()
    }

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        homeApplianceGroup == HomeApplianceGroup.DISHWASHER

    override val title: Observable<StringAppValue> get() =
        Observable.just(StringAppValueRes(R.string.appliance_quickaction_tabcounter_title))

    override val identifier: String get() = "DETERGENT_TABLETS_QUICK_ACTION_ID"

    override fun enabled(): Observable<Boolean> = Observable.just(true)

    /**
     * Opens nothing: it only clears subscriptions and bindings, while the modal is opened by
     * clickAction.
     */
    override fun performAction() {
        observableCache.unsubscribeAll()
        lifecycleHelper.unbindAll()
    }

    override val icon: Observable<DrawableAppValue?> get() =
        Observable.just(DrawableAppValueRes(R.drawable.feature_tabcounter_appliances_icon))

    /**
     * Uses the model's current view model synchronously, not the stream; if it is not a
     * DishwasherEasyStartState, the click does nothing, with no tracking and no event.
     */
    override val clickAction: (View) -> Unit get() = {
        val homeAppliance: DishwasherEasyStartState? = homeApplianceModel.homeApplianceViewModel as? DishwasherEasyStartState

        if (homeAppliance != null) {
            // Tracking data is fetched on every click, so it reflects the appliance context at
            // click time.
            val map = applianceTrackingContextDataUC.getTrackingData(applianceId)
            trackAction(trackAnalyticsActionUC, map)
            // The modal sequence holds exactly one view model, which receives the same event bus
            // the event is posted on.
            eventBusProvider.getEventBus()
                .post(
                    ShowModalViewEvent(
                        ModalViewSequence(
                            listOf(
                                TabletCounterSettingsViewModel(
                                    context,
                                    resourceHelperProvider.getResourceHelper(),
                                    homeAppliance,
                                    eventBusProvider.getEventBus(),
                                    restClientProvider.getRestClient(),
                                    clearTrackingPageNameUC,
                                    trackAnalyticsActionUC,
                                    trackAnalyticsStateUC,
                                    homeApplianceModel
                                )
                            )
                        )
                    )
                )
        }
    }

    override val bottomIndicatorVisible: Observable<Boolean> get() =
        tabCounterEnabledObservable()

    override fun visible(): Observable<Boolean> =
        isApplianceConnectedUC.observeFlag(applianceId).asObservableWithDefaults()

    /**
     * A null count gives a null string to asAppValue.
     */
    override val stateText: Observable<StringAppValue> get() = detergentTabletsCount().map {
        it?.toString().asAppValue()
    }

    override val actionName: String get() = "Tab Counter"

    /**
     * combineLatest emits only after all three streams have emitted once, then recomputes whenever
     * any of them changes.
     */
    override val contentColor: Observable<ColorAppValue> get() =
        Observable.combineLatest(
            tabCounterEnabledObservable(),
            detergentTabletsCount(),
            detergentTabletsThreshold(),
            { tabCountEnabledStatus: Boolean, tabsCount: Int?, tabsThreshold: Int? ->
                if (tabCountEnabledStatus && tabsCount != null) {
                    // Example: with no threshold the default is 5, so a count of 6 gives the
                    // primary colour, 5 or 3 give warning, and 0 gives error.
                    val thresholdAmount = tabsThreshold ?: 5
                    loggerOf(this).info("Current tabs: $tabsCount and current tabsLackThreshold: $thresholdAmount")
                    ColorAppValueAttr(
                        when {
                            // The zero check comes first so an empty counter is always the error
                            // colour, whatever the threshold; a count equal to the threshold is
                            // not greater, so it falls to warning.
                            tabsCount == 0 -> R.attr.errorColor
                            tabsCount > thresholdAmount -> R.attr.primaryColor
                            else -> R.attr.warningColor
                        }
                    )
                } else {
                    // Used when the counter is disabled or the count is unknown, regardless of
                    // threshold.
                    ColorAppValueAttr(R.attr.onSurfaceColor1)
                }
            })
}
