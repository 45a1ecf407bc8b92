package com.telvivel.welvirix.app.services.localization

import android.view.View
import android.view.ViewGroup
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.login.LoginActivity
import com.telvivel.welvirix.app.services.localization.multihub.HubBackendType
import com.telvivel.welvirix.app.services.rest.RestClient
import com.telvivel.welvirix.app.services.rest.ServiceApi
import com.telvivel.welvirix.app.services.specification.HubBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.widgets.IconCheckedTextView
import com.telvivel.welvirix.app.widgets.buttons.TextButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Job 7: the app starts the older container, whose hub manager lists the login's countries, which
 * the login's country button opens in a list, whose pick (confirmed) the button shows; the
 * country the login selects moves both REST clients (the service API and RestClient) to that
 * region's backend, and a country of a region without backends (CN) doesn't leave the next one on
 * OFF.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i49.region"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class BothClientsFollowTheCountryTest {

    // Starts the manifest's providers (Firebase, which a backend change reaches) as the others do.
    private val server = startStandInBackend()

    @After
    fun tearDown() = server.close()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun until(condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return condition()
    }

    @Test
    fun theLoginsCountryMovesBothClients() {
        val olderHub = AppContainer.getInstance().hubManager
        assertTrue(olderHub.countries.containsAll(listOf("GB", "US")))
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val button = login.findViewById<TextButton<*>>(R.id.login_activity_country_button)!!
        button.performClick()
        val rows = { views(login.window.decorView).filterIsInstance<IconCheckedTextView>() }
        assertTrue(until { rows().any { it.text == "United States" } })
        rows().single { it.text == "United States" }.performClick()
        login.findViewById<View>(R.id.buttons_bar_right_button)!!.performClick()
        assertTrue(until { button.text == "United States" })

        // The addresses each client is moved to (on this machine the stand-in takes them back).
        val serviceApi = mutableListOf<String>()
        val restClient = mutableListOf<String>()
        ServiceApi.restBaseUrl.observe().subscribe { serviceApi += it }
        RestClient.apiAddress.observe().subscribe { restClient += it }
        olderHub.selectCountry("US")
        ShadowLooper.idleMainLooper()
        assertTrue(HubBackend.PRODUCTION_NA.restAddress in serviceApi && HubBackend.PRODUCTION_NA.apiAddress in restClient)

        val hub = AppBootstrapper.getInstance().multiHubManager
        hub.selectRegionByCountry("CN")
        assertEquals(HubBackendType.OFF, hub.backendType)
        serviceApi.clear()
        restClient.clear()
        olderHub.selectCountry("GB")
        ShadowLooper.idleMainLooper()
        assertEquals(HubBackendType.PRODUCTION, hub.backendType)
        assertTrue(HubBackend.PRODUCTION.restAddress in serviceApi && HubBackend.PRODUCTION.apiAddress in restClient)
    }
}
