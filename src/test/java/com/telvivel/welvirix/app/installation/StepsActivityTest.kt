/*
 * Launches a two-step flow, moves to the second and last step, skips from there and expects the
 * activity to be finishing.
 */
package com.telvivel.welvirix.app.installation

import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A steps flow (registration, setup, remote diagnostics): a step that skips the next one while it
 * is the last step ends the flow.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i108.steps"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class StepsActivityTest {

    /**
     * These concrete subclasses let Robolectric launch the flow and let the step fragment name its
     * activity class.
     */
    class Steps : StepsActivity()

    class Step : BaseStepFragment<Steps>() {
        override fun getActivityClass() = Steps::class.java
    }

    @Test
    fun skippingFromTheLastStepEndsTheFlow() {
        val step = StepDescriptor.create(R.string.settings_app_settings_ok_button, Step::class.java)
        // Passing the same descriptor twice gives the flow two steps.
        val intent = StepsActivity.createIntent(RuntimeEnvironment.getApplication(), Steps::class.java, step, step)
        val steps = Robolectric.buildActivity(Steps::class.java, intent).setup().get()
        // Moves from the first step to the second, which is the last.
        steps.nextStep()

        steps.skipStep()

        // The message carries the step index so a failure shows where the flow stayed.
        assertTrue("still open on step ${steps.stepIndex}", steps.isFinishing)
    }
}
