package com.telvivel.welvirix.app.main

import android.view.ViewGroup
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.modules.homeappliance.refrigeration.overview.VacationModeOverview
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.widgets.IceDispenserIndicator
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Jobs 9, 10 and 16 for a fridge-freezer: its page shows the fridge's and the freezer's
 * temperatures from the fridge-freezer module's own view model, and the ice dispenser switch on
 * its control screen turns the appliance's dispenser off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i52.fridge"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class FridgeFreezerPageTest {

    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun fridgeFreezersPageShowsItsTemperaturesAndSwitchesItsDispenser() {
        val main = loginWithAppliances(server.baseUrl(), listOf("HA-FRIDGE" to "FridgeFreezer"))
        val pages = until { main.findViewById<ViewGroup>(R.id.appliances_region_fragment_content) }
        // takeIf turns a module that exists but is not yet initialized into null, so the wait goes
        // on until initialization is done.
        val fridge = until { AppContainer.getInstance().moduleManager.getApplianceModuleById("HA-FRIDGE")?.takeIf { it.isHomeApplianceInitialized } }
        assertTrue(fridge.viewModel is VacationModeOverview)
        // containsAll accepts the page once both strings appear anywhere among its texts, in any
        // order: "4.0°C" for the fridge and "-18.0°C" for the freezer.
        val page = until { pages.getChildAt(0)?.takeIf { texts(it).containsAll(listOf("4.0°C", "-18.0°C")) } }

        page.performClick()
        val details = start(main)
        // The switch must be shown and selected before the click, so the click is known to go from
        // on to off.
        val dispenser = until { details.findViewById<IceDispenserIndicator>(R.id.key_visual_indicator_ice_dispenser)?.takeIf { it.isShown && it.isSelected } }
        dispenser.performClick()
        waitUntil { !StandInAppliances.get("HA-FRIDGE").get("Refrigeration.Common.Setting.Dispenser.Enabled").value.boolValue }
    }
}
