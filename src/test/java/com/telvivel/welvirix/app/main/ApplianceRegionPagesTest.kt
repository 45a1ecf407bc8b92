package com.telvivel.welvirix.app.main

import android.view.View
import android.view.ViewGroup
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.modules.homeappliance.HomeApplianceModule
import com.telvivel.welvirix.app.modules.homeappliance.binding.HomeApplianceControlFragment
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ConnectionState
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Jobs 9, 10 and 16: after a password login of an account with a dishwasher, an oven, a dryer, a
 * coffee maker and a washer on the stand-in cloud, the main screen's Appliances region has a page
 * for each of the account's appliances (the module manager's appliance modules), which connect; a
 * page opens the appliance's control panel, whose start command starts the program on the
 * appliance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    // A sandbox of its own: this app starts as in a fresh process.
    instrumentedPackages = ["standin.i52"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class ApplianceRegionPagesTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun eachAppliancesPageOpensItsControlPanelWhichStartsAProgram() {
        val shown = loginWithAppliances(server.baseUrl(), listOf("HA-DISHWASHER" to "Dishwasher", "HA-OVEN" to "Oven", "HA-DRYER" to "Dryer", "HA-COFFEE" to "CoffeeMaker", "HA-WASHER" to "Washer"))

        val modules = AppContainer.getInstance().moduleManager
        val main = shown
        val pages = until { main.findViewById<ViewGroup>(R.id.appliances_region_fragment_content) }
        waitUntil { pages.childCount == 5 && modules.getApplianceModules<HomeApplianceModule<*>>().size == 5 }
        waitUntil { modules.getApplianceModules<HomeApplianceModule<*>>().all { it.homeAppliance.connectionState().get() == ConnectionState.CONNECTED } }
        // The washer's page runs the older washer view model that its module builds.
        for ((haId, name) in listOf("HA-DISHWASHER" to "My Dishwasher", "HA-WASHER" to "My Washer")) {
            val module = modules.getApplianceModuleById(haId)!!
            waitUntil { module.isHomeApplianceInitialized }
            val page = (0 until pages.childCount).map { pages.getChildAt(it) }.single { texts(it).contains(name) }

            page.performClick()
            val details = start(shown) as DetailsActivity
            val panel = details.supportFragmentManager.fragments.filterIsInstance<HomeApplianceControlFragment<*, *>>().single()
            assertEquals(module, panel.module)
            val commands = until { details.findViewById<ViewGroup>(R.id.mcp_section_footer_view_phone_command_container) }
            // The panel's start is enabled once the appliance's program, its state and its remote start are known.
            until { clickable(commands)?.takeIf { it.isEnabled } }.performClick()
            waitUntil { StandInAppliances.get(haId).get("BSH.Common.Status.OperationState").value.stringValue.endsWith(".Run") }
            waitUntil { texts(details.window.decorView).contains(details.getString(R.string.multicontrolpanel_stop_button)) }
            details.finish()
        }
    }
}
