package com.telvivel.welvirix.app.ui2019.appliances.control

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 33: a coffee maker's dash opens its playlist, and its Control lists its beverages and
 * coffee-world drinks, one of which starts on the appliance with the fill quantity it offers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i64.coffee"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class CoffeeMakerControlTest : OnStandIn() {
    @Test
    fun thePlaylistOpensAndADrinkStarts() {
        val shell = shellWith("CoffeeMaker")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tapText(shell, shell.getString(R.string.coffee_playlist_title))
        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.playlist_usage_guide_activate_message)) }
        nav(shell).popBackStack()

        tapText(shell, "Control")
        drawn(shell) { shown(shell.window.decorView, "Coffee world") }
        drawn(shell) { shown(shell.window.decorView, "Espresso") }
        generateSequence(drawn(shell) { shown(shell.window.decorView, "Coffee world") }) { it.parent as? View }.first { it.isClickable }.performClick()
        tapText(shell, "Doppio")
        tapText(shell, "Red eye")
        // Its steps: bean amount, then the fill quantity in the appliance's range, at its value.
        repeat(2) {
            val title = shell.supportActionBar?.title
            drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()
            drawn<CharSequence>(shell) { shell.supportActionBar?.title?.takeIf { it != title } }
        }
        drawn(shell) { shell.findViewById<View>(R.id.startLabelTextView)?.let { shown(it, "20.0 ml") } }
        drawn(shell) { shell.findViewById<View>(R.id.endLabelTextView)?.let { shown(it, "250.0 ml") } }
        drawn(shell) { shell.findViewById<View>(R.id.valueTextView)?.let { shown(it, "40.0 ml") } }
        drawn(shell) { shell.findViewById<View>(R.id.fragmentApplianceMcpControlNextButton) }.performClick()
        drawn(shell) { shown(shell.window.decorView, shell.getString(R.string.multicontrolpanel_start_button))?.takeIf { it.isEnabled } }.performClick()
        drawn(shell) { StandInAppliances.get(HA_ID).activeProgram?.takeIf { it == "ConsumerProducts.CoffeeMaker.Program.CoffeeWorld.RedEye" } }
    }
}
