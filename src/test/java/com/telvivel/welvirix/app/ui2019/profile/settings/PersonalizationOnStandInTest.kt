/*
 * Opens the profile's settings from the action bar, taps the row whose text is the personalization
 * title, and checks that the web page it opens is the personalization client. A WebView under
 * Robolectric only records what it was asked to load, so the test waits for the first WebView
 * whose last loaded URL holds the client path. It then fetches that URL itself and checks the
 * served page's heading.
 */
package com.telvivel.welvirix.app.ui2019.profile.settings

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.telvivel.welvirix.android.release.R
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

/** Job 48: the profile's Personalization row opens the backend's personalization web app inside the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i63personalization"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class PersonalizationOnStandInTest : OnStandIn() {
    @Test
    fun personalizationOpensItsWebPage() {
        val shell = shellWith("Dishwasher")
        until { shell.findViewById<View>(R.id.action_bar_settings_action) }.performClick()
        tap(until { shown(shell.window.decorView, shell.getString(R.string.profile_section_personalization_title)) })
        val url = until { webView(shell.window.decorView)?.let { shadowOf(it).lastLoadedUrl }?.takeIf { it.contains("/personalization-webapp/client/") } }
        assertTrue(URL(url).readText().contains("<h1>Personalization</h1>"))
    }

    /**
     * Searches depth-first and returns the view itself if it is a WebView. Otherwise it returns
     * the first WebView found among a group's children in index order, or null for a leaf or a
     * tree with none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
