package com.telvivel.welvirix.app.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.modules.homeappliance.activities.HomeApplianceControlActivity
import com.telvivel.welvirix.app.modules.homeappliance.hood.HoodViewModel
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Jobs 9, 10 and 16 for a hood: its page opens the control panel of the hood module's own view
 * model, which shows the appliance's venting stage (its venting and intensive stages as one
 * option); the option opens its own control screen, whose stage chosen there reaches the
 * appliance, and the key visual's power switch puts the appliance in standby.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i52.hood"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class HoodPageTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun hoodsPageShowsAndSetsItsVentingStageAndSwitchesItsPower() {
        val main = loginWithAppliances(server.baseUrl(), listOf("HA-HOOD" to "Hood"))
        val pages = until { main.findViewById<ViewGroup>(R.id.appliances_region_fragment_content) }
        // Waits for a module that both exists and is initialized, so the view model check is made
        // on the ready module.
        val hood = until { AppContainer.getInstance().moduleManager.getApplianceModuleById("HA-HOOD")?.takeIf { it.isHomeApplianceInitialized } }
        assertTrue(hood.viewModel is HoodViewModel)

        until { pages.getChildAt(0) }.performClick()
        val details = start(main)
        // Waiting for this label first means the negative check below runs on a filled screen; run
        // earlier, it would pass on an empty one.
        waitUntil { texts(details.window.decorView).contains("Fan stage 01") }
        // The venting and intensive stages are one venting option.
        assertFalse(texts(details.window.decorView).contains("Intensive stage off"))

        // Walks from the label up through its parents to the first view with a click listener;
        // first throws NoSuchElementException when none has one, and withText returning null ends
        // the sequence at once.
        generateSequence(withText(details.window.decorView, "Fan stage 01")) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val control = start(details)
        assertTrue(control is HomeApplianceControlActivity)
        val wheel = control.findViewById<View>(R.id.mcp_horizontal_wheel_item_complex_wheel)
        // wheel!! throws if the control screen has no wheel view, and the label is searched only
        // inside the wheel's subtree.
        until { withText(wheel!!, "Fan stage 03") }.performClick()
        // Only the end of the value is compared, so a value ending in ".FanStage03" passes
        // whatever comes before it.
        waitUntil { StandInAppliances.get("HA-HOOD").get("Cooking.Common.Option.Hood.VentingLevel").value.stringValue.endsWith(".FanStage03") }

        // The switch is on the details screen, which is still alive under the control screen; the
        // wait ensures it is enabled before the click.
        until { details.findViewById<View>(R.id.key_visual_indicator_power_switch)?.takeIf { it.isEnabled } }.performClick()
        waitUntil { StandInAppliances.get("HA-HOOD").get("BSH.Common.Setting.PowerState").value.stringValue.endsWith(".Standby") }
    }

    /**
     * Depth-first, and the first match in child order wins; the full text must be equal, and a
     * view that is neither a matching TextView nor a ViewGroup gives null.
     */
    private fun withText(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { withText(group.getChildAt(it), text) } }
}
