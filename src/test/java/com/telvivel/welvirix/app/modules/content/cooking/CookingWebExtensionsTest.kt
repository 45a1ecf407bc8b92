/*
 * Logs in, then for each of two drawer entries opens the drawer, expands Cooking when the entry is
 * not yet found, taps the entry and checks the DetailsActivity's WebView. The loaded URL's path
 * must equal the expected one, and the page read from that URL must hold the entry's label as an
 * h1 heading. The server belongs to the test instance; tearDown closes it and clears
 * StandInAppliances. tap clicks the nearest ancestor with a click listener, and find returns the
 * first view, depth-first, that passes its test.
 */
package com.telvivel.welvirix.app.modules.content.cooking

import android.view.View
import android.webkit.WebView
import androidx.drawerlayout.widget.DrawerLayout
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.main.DetailsActivity
import com.telvivel.welvirix.app.main.loginWithAppliances
import com.telvivel.welvirix.app.main.start
import com.telvivel.welvirix.app.main.until
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URL

/** Job 50: the drawer's Cooking entries offer the cloud's web extensions, Healthy life and Shopping list, and each opens its page. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["standin.i88.gusto"], shadows = [ShadowLibraryCommunicator::class, ShadowCommunicationProxyLibraryCommunicator::class,
    ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class CookingWebExtensionsTest {
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun healthyLifeAndShoppingListOpenTheirPages() {
        val main = loginWithAppliances(server.baseUrl(), listOf("HA-OVEN" to "Oven"))
        val cooking = main.getString(R.string.navigation_gusto_parent_cell_title)
        // Each pair holds a label's string resource and the path its page must load.
        for ((label, path) in listOf(R.string.recipes_keyvisual_healthylife to "/gusto/healthy-life", R.string.gusto_keyvisual_shoppinglist to "/gusto/shopping-list")) {
            // The drawer is opened at the start of every round, after the previous round's
            // DetailsActivity was finished.
            main.findViewById<DrawerLayout>(R.id.drawerLayout)!!.openDrawer(android.view.Gravity.START, false)
            val menu = main.findViewById<View>(R.id.main_activity_navigation_menu)!!
            val entry = { text: String -> find(menu) { it is android.widget.TextView && it.text.toString() == text } }
            // Cooking is tapped only while the label is not found, so in the second round, if
            // Shopping list is already in the menu, Cooking is not tapped again.
            if (entry(main.getString(label)) == null) tap(until { entry(cooking) })
            tap(until { entry(main.getString(label)) })
            val details = start(main) as DetailsActivity
            val url = until { find(details.window.decorView) { it is WebView }?.let { shadowOf(it as WebView).lastLoadedUrl } }
            // Only the path is compared, so the server's host and port do not enter the check.
            assertEquals(path, URL(url).path)
            // readText opens a connection to the loaded URL and reads the whole body; the heading
            // must carry the same localized label that was tapped.
            assertTrue(URL(url).readText().contains("<h1>${main.getString(label)}</h1>"))
            // Finishing the details activity lets the next round start again from the main
            // activity.
            details.finish()
        }
    }

    /**
     * Clicks the view or its nearest ancestor with a click listener; throws NoSuchElementException
     * when none has one.
     */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /**
     * Depth-first, parent before children; returns the first view passing the test, or null.
     */
    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }
}
