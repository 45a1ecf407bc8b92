/*
 * Checks that a downtime announced on the test server appears as a banner on the home. The
 * announcement is registered before the shell is built, and the test waits only for its title to
 * show.
 */
package com.telvivel.welvirix.app.ui2019.home

import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Job 10: the home shows the downtime that the downtime-info host announces for the account's country as its banner. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i61.downtime"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class DowntimeBannerTest : OnStandIn() {
    @Test
    fun theHomeShowsTheAnnouncedDowntime() {
        // The announcement targets the GB country; its title is the text the wait below looks for.
        server.announceDowntime("dt-1", listOf("GB"), listOf("PRD", "PNA", "PRU"), "Maintenance tonight", "The service pauses from 22:00 to 23:00.", 2)
        val shell = shellWith("Dishwasher")
        // Only the title is checked, not the body text.
        until { shown(shell.window.decorView, "Maintenance tonight") }
    }
}
