package com.telvivel.welvirix.app.main

import android.net.Uri
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A deep link that reaches the main screen while it runs (its single task gets the new intent) is
 * handed to the deep link handler when the screen resumes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i80.newintent"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class MainScreenNewIntentTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun aDeepLinkInANewIntentIsHandedOff() {
        val main = loginWithAppliances(server.baseUrl(), listOf("HA-OVEN" to "Oven"))
        val running = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(main)).setup()
        val link = MainActivity.createIntentWithData(main, Uri.parse("welvirix://openAppliance?applianceid=HA-OVEN"))
        running.pause().newIntent(link).resume()
        // onResume clears the link it hands to the deep link handler.
        assertNull(link.data)
    }
}
