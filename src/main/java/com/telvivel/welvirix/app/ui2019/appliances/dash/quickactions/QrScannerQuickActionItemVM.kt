/*
 * Provides the dashboard quick action that opens the QR scanner for a single appliance, identified
 * by haId. Visibility and enablement both come from one cached connection stream. A click first
 * sends tracking data built for the appliance, then publishes a navigation event to the scanner
 * destination. performAction does not navigate; it only tells the shared cache to unsubscribe.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.quickactions

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.base.ObservableCache
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.tracking.usecases.GetApplianceTrackingContextDataUC
import com.telvivel.welvirix.core.homeappliance.api.data.HomeApplianceGroup
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValue
import com.telvivel.welvirix.shared.appvalues.color.ColorAppValueAttr
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValue
import com.telvivel.welvirix.shared.appvalues.drawable.DrawableAppValueRes
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValue
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueEmpty
import com.telvivel.welvirix.shared.appvalues.strings.StringAppValueRes
import com.telvivel.welvirix.shared.utilities.extensions.asObservableWithDefaults
import app.eventbus2.EventPublisher
import app.homeappliance.HaBooleanSource
import kotlinx.coroutines.flow.distinctUntilChanged
import rx.Observable

/**
 * This ViewModel is responsible for representation of a QR Scanner quick action item on the appliance dashboard.
 */
open class QrScannerQuickActionItemVM(
    private val haId: String,
    private val isApplianceConnectedUC: HaBooleanSource,
    private val postEventUC: EventPublisher,
    private val getApplianceTrackingContextDataUC: GetApplianceTrackingContextDataUC,
    private val trackActionUC: TrackActionUC
) : DashQuickActionItemVM {

    /**
     * Holds the connection stream under a string key, so visible() and enabled() reuse one cached
     * entry instead of each building a source.
     */
    private val cache = ObservableCache()

    /**
     * Only cook processors get this action; every other group is rejected by isVisibleFor.
     */
    private val supportedGroups: List<HomeApplianceGroup> = listOf(HomeApplianceGroup.COOK_PROCESSOR)

    /**
     * distinctUntilChanged drops repeated equal flags, so subscribers see a value only when the
     * connection state flips.
     */
    private fun isApplianceConnected(): Observable<Boolean> = cache.cache("QrScannerQuickActionItemVM.isApplianceConnected") {
        isApplianceConnectedUC.observeFlag(haId).distinctUntilChanged().asObservableWithDefaults()
    }

    override fun isVisibleFor(homeApplianceGroup: HomeApplianceGroup): Boolean =
        supportedGroups.contains(homeApplianceGroup)

    override val identifier: String
        get() = "QR_SCANNER_QUICK_ACTION_ID"

    override val actionName: String
        get() = "QR Scanner"

    /**
     * Each read of this getter, and of the other constant getters below, builds a new one-element
     * Observable.
     */
    override val title: Observable<StringAppValue>
        get() = Observable.just(StringAppValueRes(R.string.qrscanner_title_label))

    override val stateText: Observable<StringAppValue>
        get() = Observable.just(StringAppValueEmpty)

    /**
     * Visible and enabled track the same flag, so a connected appliance shows the item as usable
     * and a disconnected one hides it.
     */
    override fun visible(): Observable<Boolean> = isApplianceConnected()

    override fun enabled(): Observable<Boolean> = isApplianceConnected()

    /**
     * Navigation lives in clickAction; this call only releases the cache's subscriptions.
     */
    override fun performAction() {
        cache.unsubscribeAll()
    }

    override val icon: Observable<DrawableAppValue?>
        get() = Observable.just(DrawableAppValueRes(R.drawable.qr_scan_icon))

    override val contentColor: Observable<ColorAppValue>
        get() = Observable.just(ColorAppValueAttr(R.attr.onSurfaceColor1))

    override val bottomIndicatorVisible: Observable<Boolean>
        get() = Observable.just(false)

    /**
     * Tracking comes before the publish, so the action is recorded before the navigation event
     * goes out.
     */
    override val clickAction: (View) -> Unit
        get() = {
            val propDataMap = getApplianceTrackingContextDataUC.getTrackingData(haId)
            trackAction(trackActionUC, propDataMap)
            val directions = NavGraphDirections.navigateToQrScanner()
            postEventUC.publish(NavigateToDirectionEvent(directions))
        }

}
