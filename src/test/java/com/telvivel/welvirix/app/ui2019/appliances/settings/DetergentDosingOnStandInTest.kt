/*
 * Checks that the detergent dosing button on a washer's settings page opens the dosing web app for
 * that appliance, and that the page served at that address describes its dosing. The test
 * navigates straight to the settings, waits for the button to become enabled, and then polls the
 * web view's last loaded URL until it is the dosing address. The page is then read over the
 * network from that exact URL and its content is checked.
 */
package com.telvivel.welvirix.app.ui2019.appliances.settings

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

/**
 * Job 39: a washer's i-Dos, from its settings: detergent dosing opens the dosing web app of the
 * hub's API address for that washer (the stand-in's, as the stand-in start points the API address at it), which tells what
 * its i-Dos doses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp-xhdpi", instrumentedPackages = ["standin.i88b.idos"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class DetergentDosingOnStandInTest : OnStandIn() {
    @Test
    fun detergentDosingOpensTheWashersDosingPage() {
        val shell = shellWith("Washer")
        nav(shell).navigate(NavGraphDirections.NavDirectionFactory.navigateToApplianceSettings(HA_ID))
        // The button can be shown before it is enabled, so the wait holds out for an enabled one
        // and a tap on an inactive button is never attempted.
        tap(until { shown(shell.window.decorView, shell.getString(R.string.settings_detergent_dosing_set_button_title))?.takeIf { it.isEnabled } })
        // The web view may load other addresses first, so only a URL containing the dosing web app
        // path counts.
        val url = Uri.parse(until { webView(shell.window.decorView)?.let { shadowOf(it).lastLoadedUrl }?.takeIf { "/detergent-dosing-webapp/" in it } })
        // The page must be opened for this appliance, identified by its haId query parameter.
        assertTrue(url.getQueryParameter("haId") == HA_ID)
        // The test fetches the same address the web view loaded, so the check covers what the app
        // really pointed at.
        val page = URL(url.toString()).readText()
        // The page text is passed as the failure message, so a mismatch shows what was served.
        assertTrue(page, page.contains("<p>Kitchen</p>") && page.contains("i-Dos doses 75 ml"))
    }

    /**
     * Searches the views depth-first in child order and returns the first WebView found, or null
     * when there is none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
