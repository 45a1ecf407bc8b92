package com.telvivel.welvirix.app.installation.setup

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.main.loginWithAppliances
import com.telvivel.welvirix.app.main.start
import com.telvivel.welvirix.app.main.texts
import com.telvivel.welvirix.app.main.until
import com.telvivel.welvirix.app.main.waitUntil
import com.telvivel.welvirix.app.services.discovery.HomeApplianceDiscovery
import com.telvivel.welvirix.app.ui2019.pairing.OnSoftAp
import com.telvivel.welvirix.app.widgets.StepProcessItem
import com.telvivel.welvirix.hcpservice.HomeApplianceGroup
import com.telvivel.welvirix.hcpservice.ProductBrand
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.wifi.ShadowOlderPhoneWifiManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Job 20: the older main screen's drawer adds an appliance. The requirement check's rows stand one
 * under another; the connection methods read their labels and the WPS steps show when expanded;
 * the credential step names the phone's home network; with its password the phone (one whose Wi-Fi
 * lets an app switch networks) joins the appliance's Wi-Fi, hands it the home network, and the
 * appliance is paired with the account: through Continue when the search's end doesn't list it, or
 * through the main screen's pairing alert when it is listed offering to pair; Finish ends the setup.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i97.older"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
        ShadowOlderPhoneWifiManager::class,
    ],
)
class OlderAddApplianceTest : OnSoftAp() {

    @Test
    fun theOlderAddPathPairsTheAppliance() {
        val (steps, appliance) = throughTheSearch(answersAgain = false)
        // The appliance isn't listed as the search ends: the step offers Continue.
        val next = steps.findViewById<View>(R.id.steps_activity_forth_button)!!
        waitUntil { steps.stepIndex == 7 && next.isShown && next.isEnabled }
        assertTrue(texts(steps.window.decorView).contains(app.getString(R.string.setup_share_credentials_search_ha_success)))
        appliance.answersRestartedDiscovery = true
        next.performClick()
        synchronizesAndFinishes(steps, appliance)
    }

    @Test
    @Config(instrumentedPackages = ["standin.i105.flagged"])
    fun anApplianceOfferingToPairEndsTheStepsAndItsAlertAddsIt() {
        val (steps, appliance) = throughTheSearch(answersAgain = true)
        // Listed with its register flag as the search ends: the steps end, and the main screen's
        // pairing alert offers the appliance; confirming it opens its setup.
        waitUntil { steps.isFinishing }
        val confirm = app.getString(R.string.setup_pairing_alertview_confirmation_button_text)
        val alert = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.takeIf { withText(it, confirm) != null } }
        assertTrue(texts(alert).contains("DW-NEW-1"))
        generateSequence(withText(alert, confirm)) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        synchronizesAndFinishes(start(main) as SetupStepsActivity, appliance)
    }

    private lateinit var main: Activity

    /**
     * From the older main screen's drawer through the requirement check, the connection method
     * and the credential step; the phone joins the appliance's Wi-Fi, hands it the home network and
     * searches it there. The app restarts its discovery as the search ends; the appliance is found
     * again before the step reads it, or not ([answersAgain]).
     */
    private fun throughTheSearch(answersAgain: Boolean): Pair<SetupStepsActivity, StandInAppliances.Appliance> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        StandInAppliances.wifiNetwork("Home", "home-pass")
        val appliance = StandInAppliances.unpacked("HA-NEW-DW", "DW-NEW-1", HomeApplianceGroup.DISHWASHER, ProductBrand.BOSCH)
        joinWifi("Home")
        // The phone keeps the home network it joined among its saved networks.
        (app.getSystemService(Context.WIFI_SERVICE) as WifiManager).addNetwork(WifiConfiguration().apply { SSID = "\"Home\"" })
        main = loginWithAppliances(server.baseUrl(), emptyList())
        main.findViewById<DrawerLayout>(R.id.drawerLayout)!!.openDrawer(Gravity.START, false)
        main.findViewById<View>(R.id.widgets_navigation_menu_footer_add_appliance_container)!!.performClick()
        val steps = start(main) as SetupStepsActivity
        steps.findViewById<View>(R.id.steps_activity_forth_button)!!.performClick()

        val rows = until { steps.findViewById<ViewGroup>(R.id.widgets_step_process_item_container)
            ?.takeIf { c -> c.childCount == 3 && (0 until 3).all { c.getChildAt(it).isShown && c.getChildAt(it).width > 0 } } }
        assertTrue((1 until 3).all { rows.getChildAt(it).top >= rows.getChildAt(it - 1).bottom })

        // The way through the appliance's Wi-Fi reads its label; the WPS steps show once expanded.
        val sap = until { steps.findViewById<View>(R.id.setup_choose_connection_method_start_sap_button) }
        assertTrue(texts(sap).contains(app.getString(R.string.setup_connection_method_sap_button)))
        val wps = steps.findViewById<View>(R.id.setup_choose_connection_method_wps_explanationitem_index_text1)!!
        assertFalse(wps.isShown)
        steps.findViewById<View>(R.id.setup_choose_connection_method_wps_info_expand_button)!!.performClick()
        waitUntil { wps.isShown }
        sap.performClick()
        val network = until { steps.findViewById<View>(R.id.setup_credential_input_change_wifi_button) }
        waitUntil { texts(network).contains("Home " + app.getString(R.string.setup_connection_network_indicator)) }
        steps.findViewById<EditText>(R.id.setup_credential_input_password_edittext)!!.setText("home-pass")
        val next = steps.findViewById<View>(R.id.steps_activity_forth_button)!!
        waitUntil { next.isEnabled }
        next.performClick()
        // The user starts the appliance's Wi-Fi and says so; the phone joins it and back home.
        waitUntil { texts(next).contains(app.getString(R.string.setup_homeappliance_confirmation_sap_started_button)) }
        appliance.openAccessPoint()
        appliance.answersRestartedDiscovery = answersAgain
        val droppedAtHome = AtomicBoolean()
        HomeApplianceDiscovery.removedEvent.observable.subscribe { if (it.value.identifier == appliance.haId && it.value.isRegisterFlag) droppedAtHome.set(true) }
        next.performClick()
        val share = until { steps.supportFragmentManager.fragments.filterIsInstance<ShareCredentialsFragment>().firstOrNull()
            ?.viewModel?.stepItem?.takeIf { it.steps[1].state.get() != StepProcessItem.ItemState.OFF } }
        // The main looper waits from here: the step reads the discovery on it once the search ended.
        val end = System.currentTimeMillis() + 60_000
        while (!(share.steps[2].state.get() == StepProcessItem.ItemState.SUCCESSFUL && droppedAtHome.get() && StandInAppliances.listedByPhone(appliance.haId) == answersAgain)) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
        return Pair(steps, appliance)
    }

    private fun withText(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { withText(group.getChildAt(it), text) } }

    /** The synchronization step adds the appliance to the account; Finish ends the setup. */
    private fun synchronizesAndFinishes(steps: SetupStepsActivity, appliance: StandInAppliances.Appliance) {
        val next = steps.findViewById<View>(R.id.steps_activity_forth_button)!!
        waitUntil { appliance.account != null && AppContainer.getInstance().moduleManager.getApplianceModuleById("HA-NEW-DW") != null }
        assertTrue(texts(steps.window.decorView).contains(app.getString(R.string.setup_ha_synchronization_ha_registration_success)))
        waitUntil { next.isEnabled && texts(next).contains(app.getString(R.string.setup_process_finished_button)) }
        next.performClick()
        waitUntil { steps.isFinishing }
    }
}
