/*
 * Flips the dishwasher's cloud link through ShadowHomeApplianceLibraryCommunicator and checks that
 * the home tile and the dashboard follow it. Once the link returns, the tile must go back to "On"
 * with the hint gone. Each step waits for the previous screen before the link changes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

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
 * Job 26: an appliance whose cloud link drops shows as not connected on the home tile and on its
 * dashboard (the no-connection hint), and as connected again once the link is back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i61.connection"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class CloudLinkDropTest : OnStandIn() {
    @Test
    fun aDroppedCloudLinkShowsAsNotConnectedUntilItReturns() {
        val shell = shellWith("Dishwasher")
        val screen = shell.window.decorView
        val notConnected = shell.getString(R.string.appliance_tile_disconnected)
        val hint = shell.getString(R.string.hint_appliance_no_connection_title)
        // The tile's "On" must be shown first, so the drop is seen by a loaded home screen.
        until { shown(screen, "On") }

        ShadowHomeApplianceLibraryCommunicator.cloudLinkChanged(StandInAppliances.get(HA_ID), false)
        until { shown(screen, notConnected) }
        // Navigates while the link is down, so the dash opens already disconnected.
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        until { shown(screen, hint) }

        ShadowHomeApplianceLibraryCommunicator.cloudLinkChanged(StandInAppliances.get(HA_ID), true)
        // Passes only when "On" is shown and the hint is gone in the same poll; otherwise takeIf
        // yields null and until keeps polling.
        until { shown(screen, "On")?.takeIf { shown(screen, hint) == null } }
    }
}
