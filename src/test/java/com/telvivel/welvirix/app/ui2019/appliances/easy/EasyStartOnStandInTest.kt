/*
 * Opens the dishwasher's Easy Start from its dash and walks its two questions, advancing with the
 * right button after each choice. It then checks the suggested program's name and starts it. The
 * result is read from StandInAppliances: the active program and the HalfLoad option.
 */
package com.telvivel.welvirix.app.ui2019.appliances.easy

import android.view.View
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 38: a dishwasher's Easy Start, opened from its dash's Easy tile, asks for the tableware and the
 * load, shows the program the cloud suggests for them (mixed tableware: the automatic program, with
 * half load) and starts it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i65.easy"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class EasyStartOnStandInTest : OnStandIn() {
    @Test
    fun theSuggestedProgramStartsWithItsOptions() {
        val shell = shellWith("Dishwasher")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tap(until { shown(shell.window.decorView, "Easy") })
        tap(until { shown(shell.window.decorView, "Mixed tableware") })
        // Each step advances only through the right button, which is clicked once enabled; the
        // same id serves both steps.
        until { shell.findViewById<View>(R.id.fragmentApplianceEasyRightButton)?.takeIf { it.isEnabled } }.performClick()
        tap(until { shown(shell.window.decorView, "Half load") })
        until { shell.findViewById<View>(R.id.fragmentApplianceEasyRightButton)?.takeIf { it.isEnabled } }.performClick()
        until { shown(shell.window.decorView, "Auto 2") }

        // Both isShown and isEnabled are required, so a start button still off screen or disabled
        // is not clicked.
        until { shell.findViewById<View>(R.id.fragmentApplianceEasyStartButton)?.takeIf { it.isShown && it.isEnabled } }.performClick()
        val dishwasher = StandInAppliances.get(HA_ID)
        // Polls because the start reaches the appliance after the click returns; HalfLoad is
        // asserted only once the program is active.
        until { dishwasher.activeProgram?.takeIf { it == "Dishcare.Dishwasher.Program.Auto2" } }
        assertTrue(dishwasher.get("Dishcare.Dishwasher.Option.HalfLoad").value.boolValue)
    }
}
