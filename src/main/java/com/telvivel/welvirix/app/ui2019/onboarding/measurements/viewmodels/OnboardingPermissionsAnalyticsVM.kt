/*
 * Stores the user's analytics consent during onboarding and then moves on to the tracking step.
 * Both choices write the permission through the update use case and post the same navigation
 * event, so the next screen is the same whatever the answer. The legal link is opened only if the
 * global asset lookup finds it; it is then sent to the event bus as a web-page event.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.measurements.viewmodels

import android.app.Application
import app.asset.DGlobalAsset
import app.assets2.AssetProvider
import app.presence.ObservableStateSource
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments.ApplianceNavigationDirections
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import com.telvivel.welvirix.shared.analytics.usecase.UpdateAnalyticsPermissionUC
import org.greenrobot.eventbus.EventBus
import rx.Observable

class OnboardingPermissionsAnalyticsVM(
    application: Application,
    private val enableAnalyticsUC: UpdateAnalyticsPermissionUC,
    private val getGlobalAssetUC: AssetProvider,
    eventBusProvider: EventBusProvider,
) : BaseViewModel(application) {
    /**
     * Lazy, so the provider is asked for the bus only when the first event is posted.
     */
    private val eventBus: EventBus by lazy { eventBusProvider.getEventBus() }

    // Opens the global legal link, if such an asset exists.
    private val legalLinkAction =
        ObservableStateSource {
            val legalLink: DGlobalAsset? = getGlobalAssetUC.findAsset("Legal.Global.Link")
            if (legalLink != null) {
                eventBus.post(OpenWebPageEvent(legalLink.value))
            }
            // The action yields no values; its only effect is the event posted above.
            Observable.empty<Unit>()
        }

    fun enableAnalytics() {
        enableAnalyticsUC.updatePermission(true)
        // The navigation is posted after the permission is written, whether or not the user
        // accepted.
        eventBus.post(NavigateToDirectionEvent(ApplianceNavigationDirections.toTracking()))
    }

    fun showLegalLink() {
        legalLinkAction.execute()
    }

    fun disableAnalytics() {
        enableAnalyticsUC.updatePermission(false)
        eventBus.post(NavigateToDirectionEvent(ApplianceNavigationDirections.toTracking()))
    }
}
