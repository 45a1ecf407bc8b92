/*
 * View model for the first appliance onboarding screen. It exposes the start and remind-later
 * button texts and click handlers as single-value Rx Observables, plus the restart-onboarding
 * feature toggle. The start handler tracks the tap, takes the appliance identifier out of the
 * helper's restart-onboarding list and navigates on with the identifier, type and discovery
 * result. The remind-later handler tracks its tap, adds the identifier to that list and leaves the
 * onboarding graph. Both handlers get their analytics parameters from buildTrackingParams.
 */
package com.telvivel.welvirix.app.ui2019.pairing.onboarding

import android.app.Application
import android.view.View
import androidx.navigation.Navigation
import app.toggles.FeatureToggleChecker
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.hcfeaturetoggles.data.FeatureToggle
import com.telvivel.welvirix.app.ui2019.appliances.models.modelrepo.HomeApplianceModelRepo
import com.telvivel.welvirix.app.ui2019.base.BaseViewModel
import com.telvivel.welvirix.app.ui2019.pairing.onboarding.restart.HAOnboardingHelper
import com.telvivel.welvirix.app.ui2019.pairing.utils.buildTrackingParams as createTrackingParams
import com.telvivel.welvirix.app.utils.AnalyticsTrackingImpl
import com.telvivel.welvirix.app.utils.ResourceHelper
import com.telvivel.welvirix.hcpservice.HomeApplianceDiscoveryResult
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.navigation.navigateWithOptions
import rx.Observable

class ApplianceInitialOnboardingViewModel(
    application: Application,
    private val resourceHelper: ResourceHelper,
    private val trackAnalyticsActionUC: TrackActionUC,
    private val hAOnboardingHelper: HAOnboardingHelper,
    private val identifier: String,
    private val applianceType: String,
    private val isFeatureToggleEnabledUC: FeatureToggleChecker,
    private val homeApplianceDiscoveryResult: HomeApplianceDiscoveryResult?,
    private val homeApplianceModelRepo: HomeApplianceModelRepo,
) : BaseViewModel(application) {

    fun startButtonText(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.onboarding_start_button_title))

    /**
     * The handler is handed to the view as a lambda, and its View argument is used to find the
     * NavController, so the clicked view must sit inside a navigation host or findNavController
     * throws.
     */
    fun startButtonAction(): Observable<(view: View) -> Unit> = Observable.just { view ->
        trackAnalyticsActionUC.execute(
            "Tap.Button.Start",
            buildTrackingParams()
        )
        // Reverses what skipButtonAction records for the same identifier, so one appliance is not
        // both started and marked for a later reminder.
        hAOnboardingHelper.removeRestartOnboardingIdentifier(identifier)
        Navigation.findNavController(view).navigateWithOptions(
            ApplianceInitialOnboardingFragmentDirections.create(
                identifier,
                applianceType,
                homeApplianceDiscoveryResult
            )
        )
    }

    /**
     * Unlike the other accessors, this is not wrapped in Observable.just; it passes on whatever
     * the toggle checker's stream emits.
     */
    fun restartOnboardingEnabled(): Observable<Boolean> =
        isFeatureToggleEnabledUC.observeToggle(FeatureToggle.RESTART_APPLIANCE_ONBOARDING)

    fun remindLaterButtonText(): Observable<String> =
        Observable.just(resourceHelper.getString(R.string.restart_onboarding_remind_later_button_text))

    fun skipButtonAction(): Observable<(view: View) -> Unit> = Observable.just { view ->
        trackAnalyticsActionUC.execute(
            "Tap.RemindLater",
            buildTrackingParams()
        )
        hAOnboardingHelper.addRestartOnboardingIdentifier(identifier)
        // With inclusive set to true, the onboarding graph's own entry is popped as well, so
        // control returns to the screen that opened the graph.
        Navigation.findNavController(view)
            .popBackStack(R.id.appliance_onboarding_graph, true)
    }

    // Uses the discovery result if present, otherwise the stored appliance model, otherwise an empty map.
    private fun buildTrackingParams(): MutableMap<String, Any> {
        // First choice: parameters built from the discovery result and its vib value.
        homeApplianceDiscoveryResult?.let {
            val trackingParams = createTrackingParams(
                it.vib,
                null,
                it,
                AnalyticsTrackingImpl
            )
            // A null result from createTrackingParams does not end the method; it falls through to
            // the stored-model lookup below.
            if (trackingParams != null) return trackingParams as MutableMap<String, Any>
        }

        // Reached when there is no discovery result or it gave no parameters; a missing model or a
        // missing analyticsDataProvider both fall through to the empty map.
        homeApplianceModelRepo.getApplianceModel(identifier)?.analyticsDataProvider?.let {
            return it.toAnalyticsMap().toMutableMap()
        }

        // Returns a new mutable map rather than null, so callers can always add entries.
        return emptyMap<String, Any>().toMutableMap()
    }
}
