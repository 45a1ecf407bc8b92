/*
 * Checks two network pages of an appliance. One test navigates straight to the extended network
 * settings and waits for the network name, the address and the hardware address. The other opens
 * Details from the settings and turns off automatic addressing with the row's switch. It types an
 * address, saves and confirms in the dialog. It then checks that progress replaces the save
 * button, that StandInAppliances reports the new address, and that save returns and stays. Both
 * tests find nested views through all, a depth-first walk over a view tree.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings.details

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.app.widgets.Switch
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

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
        // Each value gets its own wait, so a value that shows up late does not fail the check.
        until { shown(shell.window.decorView, "HomeWiFi") }
        until { shown(shell.window.decorView, "192.168.0.11") }
        until { shown(shell.window.decorView, "02-00-00-00-00-0b") }
    }
}

/** Job 19: from the settings' "Details", an address set by hand and saved reaches the appliance; the page shows only its progress meanwhile, then ends it and stays open with the new address. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i97.networksave"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class NetworkSaveOnStandInTest : OnStandIn() {
    @Test
    fun aManualAddressSavedReachesTheAppliance() {
        val shell = shellWith("Dishwasher", "HomeWiFi")
        nav(shell).navigate(NavGraphDirections.navigateToApplianceSettings(HA_ID))
        tap(until { shown(shell.window.decorView, shell.getString(R.string.settings_appliance_networkinformation_details_button_label)) })
        // The click goes to the first Switch found inside the automatic row, not to the row view
        // itself.
        all(until { shell.findViewById<View>(R.id.setting_extended_network_ipv4_automatic) }).first { it is Switch }.performClick()
        // The address field is the first EditText inside the IP row, and the wait lasts until that
        // row and its field exist.
        until { shell.findViewById<View>(R.id.setting_extended_network_ipv4_ip)?.let { all(it).filterIsInstance<EditText>().firstOrNull() } }.setText("192.168.0.57")
        val save = shell.findViewById<View>(R.id.fragmentExtendedNetworkSettingsConfirmButton)!!
        // Save becomes clickable only once the entry allows it, so the test waits for it to be
        // enabled.
        until { save.takeIf { it.isEnabled } }.performClick()
        // Only a dialog that is showing counts, and its window's views are searched for the
        // confirm button.
        val alert = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.window!!.decorView
        tap(until { shown(alert, shell.getString(R.string.extended_network_settings_apply_dialog_confirm_button)) })
        val progress = shell.findViewById<View>(R.id.fragmentExtendedNetworkSettingsProgressText)!!
        // Both conditions must hold at the same moment: progress is visible and save is hidden.
        until { progress.takeIf { it.isShown && !save.isShown } }
        // This passes once the appliance's stored IPv4 address is the one typed in.
        until { StandInAppliances.get(HA_ID).ipv4?.address?.takeIf { it == "192.168.0.57" } }
        // The page must end the progress and show save again, rather than close.
        until { save.takeIf { it.isShown && !progress.isShown } }
        val later = System.currentTimeMillis() + 3000
        // The block returns save only after three seconds of real time, so the wait acts as a
        // timed pause in which a late change, such as the page closing, would show.
        until { save.takeIf { System.currentTimeMillis() > later } }
        assertTrue(save.isShown && shown(shell.window.decorView, "192.168.0.57") != null)
    }
}

/**
 * Yields the view and then all its descendants, lazily and in pre-order; a view that is not a
 * ViewGroup yields only itself.
 */
private fun all(view: View): Sequence<View> =
    sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())
