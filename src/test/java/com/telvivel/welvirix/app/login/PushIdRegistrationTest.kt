package com.telvivel.welvirix.app.login

import com.telvivel.welvirix.app.main.loginWithAppliances
import com.telvivel.welvirix.app.main.until
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.playservices.ShadowGoogleApiAvailability
import standin.playservices.ShadowRpc

/**
 * Job 51: on a phone with Play services, after the login (and the shell) the cloud holds the
 * device's push id, the one that the messaging service made for the install.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    qualifiers = "w360dp-h640dp-xhdpi",
    // A sandbox of its own: this app starts as in a fresh process.
    instrumentedPackages = ["standin.i80.push"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
        ShadowGoogleApiAvailability::class,
        ShadowRpc::class,
    ],
)
class PushIdRegistrationTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun afterTheLoginTheCloudHoldsTheDevicesPushId() {
        loginWithAppliances(server.baseUrl(), listOf("HA-DISHWASHER" to "Dishwasher"))
        // The shell (which the main screen's push opens) starts the account's services, whose push registration sends the id.
        Robolectric.buildActivity(BottomNavigationActivity::class.java).setup()
        until { server.pushIds("ada@example.org").filterIsInstance<String>().firstOrNull { it.contains(":APA91b") } }
    }
}
