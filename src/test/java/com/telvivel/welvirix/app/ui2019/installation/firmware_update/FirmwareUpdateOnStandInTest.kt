package com.telvivel.welvirix.app.ui2019.installation.firmware_update

import android.net.Uri
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 24: the maker releases a firmware for the user's dishwasher; the notification's install
 * action opens the update's steps, which (over the cloud) ask to confirm it on the appliance, and
 * close back home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i51.firmware"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FirmwareUpdateOnStandInTest : OnStandIn() {
    @Test
    fun theInstallActionAsksToConfirmOnTheAppliance() {
        val shell = shellWith("Dishwasher")
        StandInAppliances.get(HA_ID).releaseFirmware()
        KoinJavaComponent.get<NotificationActionRouter>(NotificationActionRouter::class.java)
            .executeAction(Uri.parse("welvirix://openApplianceAssistant?assistant=installFirmwareUpdate&applianceid=$HA_ID"), true, false)
        until { nav(shell).currentDestination?.takeIf { it.id == R.id.firmwareUpdateConfirmFragment } }
        until { shown(shell.window.decorView, shell.getString(R.string.firmware_update_confirmation_onha_title)) }
        tap(until { shown(shell.window.decorView, shell.getString(R.string.firmware_update_confirmation_onha_confirm)) })
        until { nav(shell).currentDestination?.takeIf { it.id == R.id.homeFragment } }
    }
}
