package com.telvivel.welvirix.app.ui2019.installation.firmware_update

import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import app.homeappliance.VersionInfoSource
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.notifications.action_handling.NotificationActionRouter
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowWifiInfo

/**
 * Job 24: the maker releases a firmware for the user's dishwasher; the push's notification opens
 * the shell with its install action, which opens the update's steps, which (over the cloud) ask
 * to confirm it on the appliance, and close back home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i51.firmware"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FirmwareUpdateOnStandInTest : OnStandIn() {
    @Test
    fun theInstallActionAsksToConfirmOnTheAppliance() {
        shellWith("Dishwasher")
        StandInAppliances.get(HA_ID).releaseFirmware()
        // The push's notification opens the shell with its action.
        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java, Intent(RuntimeEnvironment.getApplication(), BottomNavigationActivity::class.java)
            .setData(Uri.parse("welvirix://openApplianceAssistant?assistant=installFirmwareUpdate&applianceid=$HA_ID"))).setup().get()
        until { nav(shell).currentDestination?.takeIf { it.id == R.id.firmwareUpdateConfirmFragment } }
        until { shown(shell.window.decorView, shell.getString(R.string.firmware_update_confirmation_onha_title)) }
        tap(until { shown(shell.window.decorView, shell.getString(R.string.firmware_update_confirmation_onha_confirm)) })
        until { nav(shell).currentDestination?.takeIf { it.id == R.id.homeFragment } }
    }
}

/**
 * Job 24 from the appliance's page: the hub tells of the released firmware, whose notice on the
 * dishwasher's dash offers to install it, which opens the update's steps.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i66.firmware"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FirmwareUpdateFromDashTest : OnStandIn() {
    @Test
    fun theDashsNoticeInstallsTheFirmware() {
        val shell = shellWith("Dishwasher")
        StandInAppliances.get(HA_ID).releaseFirmware()
        nav(shell).navigate(NavGraphDirections.navigateToApplianceDash(HA_ID))
        tap(until { shown(shell.window.decorView, "Software update available") })
        // The notice opens on a tap and closes when its list is emptied; one that a loaded machine
        // hasn't shown open within the wait is tapped again, as a user would.
        val install = runCatching { until { shown(shell.window.decorView, "Install") } }.getOrElse {
            tap(until { shown(shell.window.decorView, "Software update available") })
            until { shown(shell.window.decorView, "Install") }
        }
        tap(install)
        until { nav(shell).currentDestination?.takeIf { it.id == R.id.firmwareUpdateConfirmFragment } }
    }
}

/**
 * Job 24 over the local Wi-Fi: with the phone on the dishwasher's network, the install action
 * shows the update's notes; started from there, the dishwasher installs it and restarts with the
 * new version, and the installing screen tells of its success.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i51.firmware.local"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FirmwareUpdateOverLocalWifiTest : OnStandIn() {
    @Test
    fun theNotesStartTheInstallationOnTheAppliance() {
        val shell = shellWith("Dishwasher", network = "Home")
        StandInAppliances.get(HA_ID).releaseFirmware()
        KoinJavaComponent.get<NotificationActionRouter>(NotificationActionRouter::class.java)
            .executeAction(Uri.parse("welvirix://openApplianceAssistant?assistant=installFirmwareUpdate&applianceid=$HA_ID"), true, false)
        tap(until { shown(shell.window.decorView, shell.getString(R.string.firmware_update_notes_start_update_button))?.takeIf { it.isEnabled } })
        until { shown(shell.window.decorView, shell.getString(R.string.firmware_update_installation_success_description)) }
        until { (KoinJavaComponent.get<VersionInfoSource>(VersionInfoSource::class.java).getVersionInfo(HA_ID) as? VersionInfoSource.VersionInfoResult.Success)
            ?.result?.softwareVersion?.takeIf { it == "2.0" } }
        tap(until { shown(shell.window.decorView, shell.getString(R.string.firmware_update_updating_ok_button)) })
        until { nav(shell).currentDestination?.takeIf { it.id == R.id.homeFragment } }
    }
}

/** Job 24: the system back on the update's notes leaves the update; started again, it installs. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.s23.firmware.back"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class FirmwareUpdateNotesBackTest : OnStandIn() {
    @Test
    fun backOnTheNotesLeavesTheUpdate() {
        val shell = shellWith("Dishwasher", network = "Home")
        StandInAppliances.get(HA_ID).releaseFirmware()
        val install = { KoinJavaComponent.get<NotificationActionRouter>(NotificationActionRouter::class.java)
            .executeAction(Uri.parse("welvirix://openApplianceAssistant?assistant=installFirmwareUpdate&applianceid=$HA_ID"), true, false) }
        val start = shell.getString(R.string.firmware_update_notes_start_update_button)
        install()
        until { shown(shell.window.decorView, start) }
        shell.onBackPressedDispatcher.onBackPressed()
        // The nav controller is home at once; the notes' view leaves with the fragment's pop, a looper turn later.
        until { nav(shell).currentDestination?.takeIf { it.id == R.id.homeFragment && shown(shell.window.decorView, start) == null } }
        install()
        tap(until { shown(shell.window.decorView, start)?.takeIf { it.isEnabled } })
        until { shown(shell.window.decorView, shell.getString(R.string.firmware_update_installation_success_description)) }
    }
}
