package com.telvivel.welvirix.app.main

import android.view.ViewGroup
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 9: after a password login, an appliance of the app's own brand (WELVIRIX) has its page in the main screen's Appliances region. */
@RunWith(RobolectricTestRunner::class)
@Config(
    // A sandbox of its own: this app starts as in a fresh process.
    instrumentedPackages = ["standin.i61.brand"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class OwnBrandPageTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun anApplianceOfTheAppsOwnBrandGetsItsPage() {
        val main = loginWithAppliances(server.baseUrl(), listOf("HA-DISHWASHER" to "Dishwasher"), brand = "WELVIRIX")
        val pages = until { main.findViewById<ViewGroup>(R.id.appliances_region_fragment_content) }
        waitUntil { texts(pages).contains("My Dishwasher") }
    }
}
