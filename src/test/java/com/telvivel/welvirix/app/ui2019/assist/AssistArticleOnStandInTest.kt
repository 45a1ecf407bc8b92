/*
 * Checks that the Assist tab lists a teaser and that tapping the teaser loads its article into a
 * web view in the app. The tab is chosen by setting the bottom navigation's selected item. The
 * test then waits for an editorial article URL and reads the article from that address to check
 * its heading.
 */
package com.telvivel.welvirix.app.ui2019.assist

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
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

/** Job 49: Assist lists the cloud's teasers, and one opens its article inside the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.i63assist"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class AssistArticleOnStandInTest : OnStandIn() {
    @Test
    fun anAssistTeaserOpensItsArticle() {
        val shell = shellWith("Oven")
        // Setting the selected item switches to Assist in the same way a tap on the tab would,
        // without finding the tab's view.
        shell.findViewById<BottomNavigationView>(R.id.navigationView)!!.selectedItemId = R.id.assistFragment
        tap(until { shown(shell.window.decorView, "Caring for your oven") })
        // Only a URL under the editorial articles path counts, so any earlier loads in the web
        // view are skipped.
        val url = until { webView(shell.window.decorView)?.let { shadowOf(it).lastLoadedUrl }?.takeIf { "/editorial/articles/" in it } }
        // The heading must match the teaser's title, which shows the article that opened belongs
        // to the teaser that was tapped.
        assertTrue(URL(url).readText().contains("<h1>Caring for your oven</h1>"))
    }

    /**
     * Searches the views depth-first and returns the first WebView, or null when there is none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }
}
