/*
 * Stores the user's tracking choice at the end of onboarding. Both public choices go through one
 * helper. The helper marks onboarding as shown and stores the tracking flag. On test builds it
 * then dismisses the flow; on other builds it navigates to the development-tracking step. The
 * legal link works as in the analytics step: it looks up the global asset and posts a web-page
 * event only when the asset exists.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.measurements.viewmodels

import android.app.Application
import app.asset.DGlobalAsset
import app.assets2.AssetProvider
import app.presence.ObservableStateSource
import app.tracking2.TrackingEnabler
import com.telvivel.welvirix.app.event_bus.DismissEvent
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.event_bus.OpenWebPageEvent
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.onboarding.measurements.fragments.OnboardingNavigation2
import com.telvivel.welvirix.app.utils.AppFeatureFlags
import com.telvivel.welvirix.app.utils.providers.EventBusProvider
import onboarding.OnboardingStateWriter
import org.greenrobot.eventbus.EventBus
import rx.Observable

class OnboardingPermissionsTrackingVM(
    application: Application,
    eventBusProvider: EventBusProvider,
    private val showOnboardingUC: OnboardingStateWriter,
    private val enableTrackingUC: TrackingEnabler,
    private val getGlobalAssetUC: AssetProvider,
    private val buildConfigurationUtil: AppFeatureFlags,
) : BaseViewModel(application) {
    private val eventBus: EventBus by lazy { eventBusProvider.getEventBus() }

    /**
     * Both settings are written before any event is posted, so whatever screen follows is
     * requested only after the choice has been stored.
     */
    private fun applyTrackingChoice(enableTracking: Boolean) {
        showOnboardingUC.setOnboardingShown(showOnboarding = false)
        enableTrackingUC.setTrackingEnabled(enableTracking)
        // Test builds close onboarding here rather than continue. The development-tracking
        // provider below also returns an empty flow on test builds.
        if (buildConfigurationUtil.isTestBuild) {
            eventBus.post(DismissEvent())
        } else {
            eventBus.post(NavigateToDirectionEvent(OnboardingNavigation2.toDevelopmentTracking()))
        }
    }

    // Opens the global legal link, if such an asset exists.
    private val legalLinkAction =
        ObservableStateSource {
            val legalLink: DGlobalAsset? = getGlobalAssetUC.findAsset("Legal.Global.Link")
            if (legalLink != null) {
                eventBus.post(OpenWebPageEvent(legalLink.value))
            }
            Observable.empty<Unit>()
        }

    fun enableTracking() {
        applyTrackingChoice(true)
    }

    fun showLegalLink() {
        legalLinkAction.execute()
    }

    fun disableTracking() {
        applyTrackingChoice(false)
    }
}
