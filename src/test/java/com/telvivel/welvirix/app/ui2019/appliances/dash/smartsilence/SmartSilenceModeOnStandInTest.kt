/*
 * Opens the fridge's dash and drives three features in turn, reading each result back from
 * StandInAppliances. First the silent-mode switch on its own screen, then the vacation-mode quick
 * action after returning with popBackStack, and last the refrigerator's setpoint reached through
 * Control.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash.smartsilence

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
 * Job 32: the fridge's dash offers its smart silent mode, whose screen switches silent mode on
 * the appliance, and its other modes as quick actions that switch them; its Control opens the
 * compartments, where the fridge's temperature is set.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp-xhdpi", instrumentedPackages = ["standin.i64.silent"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class SmartSilenceModeOnStandInTest : OnStandIn() {
    @Test
    fun silentAndVacationModeSwitchOnFromTheDash() {
        val shell = shellWith("FridgeFreezer")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tap(until { shown(shell.window.decorView, "Silent mode") })
        until { shell.findViewById<View>(R.id.smartSilenceSwitch)?.findViewById<View>(R.id.switchView)?.takeIf { it.isEnabled } }.performClick()
        // takeIf { it } makes false read as null, so the wait lasts until the appliance reports
        // silent mode on.
        until { StandInAppliances.get(HA_ID).get("Refrigeration.Common.Setting.SilentMode").value.boolValue.takeIf { it } }
        nav(shell).popBackStack()
        // Each poll scrolls the quick-action row 300 px further right, so items past the screen's
        // edge come into view until "Vacation mode" is shown.
        tap(until { shell.findViewById<RecyclerView>(R.id.dash_appliance_quick_actions)?.scrollBy(300, 0); shown(shell.window.decorView, "Vacation mode") })
        until { StandInAppliances.get(HA_ID).get("Refrigeration.Common.Setting.VacationMode").value.boolValue.takeIf { it } }
        // Control opens the compartments, whose fridge sets its temperature.
        tap(until { shown(shell.window.decorView, "Control") ?: null.also { shell.findViewById<View>(R.id.fragment_appliances_dash_recycler_view)?.scrollBy(0, 400) } })
        until { shown(shell.window.decorView, "Freezer") }
        tap(until { shown(shell.window.decorView, "Refrigerator") })
        tap(until { shown(shell.window.decorView, "+") })
        // A single tap on "+" is expected to leave the setpoint at exactly 5.0; takeIf turns any
        // other value into null, so until keeps polling.
        until { StandInAppliances.get(HA_ID).get("Refrigeration.Common.Setting.Refrigerator.SetpointTemperature").value.doubleValue.takeIf { it == 5.0 } }
    }
}
