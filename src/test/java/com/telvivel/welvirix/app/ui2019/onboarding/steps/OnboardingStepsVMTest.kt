/*
 * Tests OnboardingStepsVM on its own, with every collaborator replaced by an anonymous object that
 * either does nothing or records what the view model passes it. A test picks the country policy's
 * answer, presses continue a set number of times, then checks the one published navigation event
 * and the recorded onboarding, analytics and tracking values. A field still null means the view
 * model never called that collaborator.
 */
package com.telvivel.welvirix.app.ui2019.onboarding.steps

import app.assets2.AssetValueProvider
import app.eventbus2.EventPublisher
import app.tracking2.TrackingCountryPolicy
import app.tracking2.TrackingEnabler
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.event_bus.Event2
import com.telvivel.welvirix.app.event_bus.NavigateToDirectionEvent
import com.telvivel.welvirix.app.utils.AppFeatureFlags
import com.telvivel.welvirix.shared.analytics.usecase.TrackActionUC
import com.telvivel.welvirix.shared.analytics.usecase.UpdateAnalyticsPermissionUC
import com.telvivel.welvirix.shared.analytics.data.ActionEvent
import onboarding.OnboardingStateWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The onboarding steps (job: a new user's first start): the continue button walks through the
 * three steps, and on the last one a country that asks for consent goes on to the consent screens,
 * while any other country has onboarding finished with analytics and tracking switched on and goes
 * straight to the development tracking notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OnboardingStepsVMTest {

    /**
     * Every event the view model publishes, in order; single() fails if the last step publishes
     * none or more than one.
     */
    private val published = mutableListOf<Event2>()
    /**
     * Null until the view model calls the matching writer, so a null after the last step proves
     * the call never happened.
     */
    private var onboardingShown: Boolean? = null
    private var analyticsEnabled: Boolean? = null
    private var trackingEnabled: Boolean? = null

    /**
     * optInCountry is what isTrackingAllowed returns: true sends the last step to the consent
     * screens, false finishes onboarding there.
     */
    private fun viewModel(optInCountry: Boolean) = OnboardingStepsVM(
        RuntimeEnvironment.getApplication(),
        object : EventPublisher {
            override fun publish(event: Event2) { published.add(event) }
        },
        object : AssetValueProvider {
            // Every asset lookup returns null, so the view model runs with no asset values.
            override fun findAssetValue(key: String, country: String?): String? = null
        },
        object : TrackActionUC {
            // Tracked actions are dropped; these tests check only navigation and the permission
            // writers.
            override fun executeAction(analyticsAction: ActionEvent) {}
            override fun execute(actionKey: String, customContextData: Map<String, Any?>?) {}
        },
        object : TrackingCountryPolicy {
            override fun isTrackingAllowed() = optInCountry
        },
        object : OnboardingStateWriter {
            override fun setOnboardingShown(showOnboarding: Boolean) { onboardingShown = showOnboarding }
        },
        object : UpdateAnalyticsPermissionUC {
            override fun updatePermission(enable: Boolean) { analyticsEnabled = enable }
        },
        object : TrackingEnabler {
            override fun setTrackingEnabled(enable: Boolean) { trackingEnabled = enable }
        },
        flags,
    )

    /**
     * Passed as the view model's last argument; it is set up while the test instance is built,
     * before any test calls viewModel.
     */
    private val flags = object : AppFeatureFlags {
        override val isDemoMode = false
        override val isProductionBuild = true
        override val isRemoteAccessEnabled = false
        override val isOfflineMode = false
        override val isBetaFeatureEnabled = false
        override val trackingId: String? = null
        override val isLoggingEnabled = false
        override val isAnalyticsEnabled = true
        override val platform = "android"
        override val isAppStoreBuild = true
        override val isSimulatorMode = false
        override val isTestBuild = false
    }

    private fun continueTo(vm: OnboardingStepsVM, times: Int) {
        // Each call runs the continue action's default state once, standing for one press of the
        // continue button.
        repeat(times) { vm.continueAction.defaultState() }
    }

    @Test
    fun lastStepInAnOptInCountryGoesToTheConsentScreens() {
        val vm = viewModel(optInCountry = true)
        continueTo(vm, 2)
        // Two presses from the first step reach index 2, the last of the three steps, and nothing
        // has been published yet.
        assertEquals(2, vm.selectedIndex)
        assertEquals(0, published.size)

        continueTo(vm, 1)

        val event = published.single() as NavigateToDirectionEvent
        assertEquals(R.id.action_onboardingStepsFragment_to_onboardingTransitionFragment, event.destination.actionId)
        // The consent screens are left to decide, so none of the three writers is called on this
        // path.
        assertNull(onboardingShown)
        assertNull(analyticsEnabled)
        assertNull(trackingEnabled)
    }

    @Test
    fun lastStepElsewhereFinishesOnboardingWithAnalyticsAndTrackingOn() {
        val vm = viewModel(optInCountry = false)
        // Two presses reach the last step and the third leaves it.
        continueTo(vm, 3)

        val event = published.single() as NavigateToDirectionEvent
        assertEquals(R.id.action_onboardingStepsFragment_to_developmentTrackingFragment, event.destination.actionId)
        // The writer gets false, and analytics and tracking are both switched on without asking.
        assertEquals(false, onboardingShown)
        assertEquals(true, analyticsEnabled)
        assertEquals(true, trackingEnabled)
    }
}
