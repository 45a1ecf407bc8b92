package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import com.telvivel.welvirix.app.NavGraphDirections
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

/** Job 19: the network page of an appliance on the home Wi-Fi shows its network's name, its address and its hardware address. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i65.network"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class NetworkDetailsOnStandInTest : OnStandIn() {
    @Test
    fun theNetworkPageShowsTheAppliancesNetwork() {
        val shell = shellWith("Washer", "HomeWiFi")
        nav(shell).navigate(NavGraphDirections.navigateToExtendedNetworkSettings(HA_ID))
        until { shown(shell.window.decorView, "HomeWiFi") }
        until { shown(shell.window.decorView, "192.168.0.11") }
        until { shown(shell.window.decorView, "02-00-00-00-00-0b") }
    }
}
