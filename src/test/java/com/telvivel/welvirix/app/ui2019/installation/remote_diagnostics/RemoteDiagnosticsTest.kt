package com.telvivel.welvirix.app.ui2019.installation.remote_diagnostics

import android.net.Uri
import android.net.wifi.WifiManager
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowWifiInfo

private const val ALLOWED = "BSH.Common.Status.CustomerServiceConnectionAllowed"

/**
 * Job: customer service asks for remote diagnostics of the user's dishwasher, which is on the
 * phone's home Wi-Fi; the notification center's action opens the request, the user allows it, and
 * the appliance's page tells that it is allowed.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i51rd"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class RemoteDiagnosticsAllowedTest : OnStandIn() {
    @Test
    fun theUserAllowsCustomerServiceFromTheNotificationCenter() {
        val shell = shellWith("Dishwasher", network = "Home")
        server.requestRemoteDiagnostics("ada@example.org", HA_ID)
        // Opens the notification center through its app-bar menu item, the way a tap on the
        // toolbar would, rather than by navigating to it.
        shadowOf(shell).clickMenuItem(R.id.notificationCenterAppBarAction)
        tap(until { shown(shell.window.decorView, "Open") })
        val allow = shell.getString(R.string.remote_diagnostics_access_confirmation_inapp_allow_button)
        // The allow button can be on screen before it is enabled, and a tap on a disabled button
        // does nothing. The wait therefore yields the view only once it is enabled.
        tap(until { shown(shell.window.decorView, allow)?.takeIf { it.isEnabled } })
        until { StandInAppliances.get(HA_ID).get(ALLOWED).value.boolValue.takeIf { it } }
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        // The hint can only appear once the dash has read the status set above, so this checks
        // that the appliance's page reflects the consent.
        until { shown(shell.window.decorView, shell.getString(R.string.hint_customerserviceconnectionallowed_title)) }
    }
}

/** Away from home (the appliance reached over the cloud) the request can't be allowed: it says so and closes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i51rd.away"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class RemoteDiagnosticsAwayTest : OnStandIn() {
    @Test
    fun awayFromHomeAllowingIsNotPossible() {
        // No network is passed here, unlike the first test's "Home", so the phone is not on the
        // appliance's network.
        val shell = shellWith("Dishwasher")
        // The router is taken from Koin and given the remoteDiagnostic assistant link for this
        // appliance directly, with no notification or backend request in between.
        KoinJavaComponent.get<NotificationActionRouter>(NotificationActionRouter::class.java)
            .executeAction(Uri.parse("welvirix://openApplianceAssistant?assistant=remoteDiagnostic&applianceid=$HA_ID"), true, false)
        until { shown(shell.window.decorView, shell.getString(R.string.remote_diagnostics_access_confirmation_notpossible_title)) }
        tap(until { shown(shell.window.decorView, shell.getString(R.string.remote_diagnostics_access_confirmation_notpossible_ok_button)) })
        // Closing the message with OK leaves the request and returns to the home destination.
        until { nav(shell).currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // Read once, not awaited. By the time home is shown nothing has set the status, so a true
        // value here would mean the closed request still granted access.
        assertFalse(StandInAppliances.get(HA_ID).get(ALLOWED).value.boolValue)
    }
}
