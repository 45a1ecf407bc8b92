/*
 * Drives the app with Robolectric from a password login to an article's web page. The login helper
 * returns the main activity; the test waits until the module manager holds a CookingModule and the
 * content table has rows, then opens the navigation drawer, taps Cooking and its Good to know
 * entry, and follows the FilterActivity and DetailsActivity that start. The server made for each
 * test instance serves both the content and the article, and tearDown closes it and clears
 * StandInAppliances. tap and find walk the view tree: find returns the first match depth-first,
 * tap clicks the nearest ancestor with a click listener.
 */
package com.telvivel.welvirix.app.modules.content.cooking

import android.view.View
import android.webkit.WebView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.main.DetailsActivity
import com.telvivel.welvirix.app.main.FilterActivity
import com.telvivel.welvirix.app.main.clickable
import com.telvivel.welvirix.app.main.loginWithAppliances
import com.telvivel.welvirix.app.main.start
import com.telvivel.welvirix.app.main.texts
import com.telvivel.welvirix.app.main.until
import com.telvivel.welvirix.app.main.waitUntil
import com.telvivel.welvirix.app.startStandInBackend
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 50: after a password login of an account with an oven, the drawer's Cooking entry Good to
 * know lists the stand-in cloud's content for the account (the oven's care article, a cooking tip),
 * and the article opens its web page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.s22.cooking"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class CookingRegionContentTest {

    /**
     * JUnit builds one instance per test method, so each test gets its own server, which tearDown
     * closes.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun goodToKnowListsTheAccountsContentAndOpensIt() {
        val main = loginWithAppliances(server.baseUrl(), listOf("HA-OVEN" to "Oven"))
        val modules = AppContainer.getInstance().moduleManager
        // Polls until one of the registered modules, checked by index from 0 up to moduleCount, is
        // a CookingModule.
        waitUntil { (0 until modules.moduleCount).any { modules.getModuleAt(it) is CookingModule } }
        // The account's content arrives after the login, with the appliances' resources.
        waitUntil { AppContainer.getInstance().databaseManager.daoSession.contentDao.count() > 0 }
        // Passing false turns off the animation, so the drawer is open when the call returns.
        main.findViewById<DrawerLayout>(R.id.drawerLayout)!!.openDrawer(android.view.Gravity.START, false)
        val menu = main.findViewById<View>(R.id.main_activity_navigation_menu)!!
        tap(until { find(menu, main.getString(R.string.navigation_gusto_parent_cell_title)) })
        tap(until { find(menu, main.getString(R.string.recipes_keyvisual_good_to_know)) })
        val filter = start(main) as FilterActivity

        // Polls until the list's texts include the article's title, then keeps the list for the
        // click below.
        val list = until { filter.findViewById<RecyclerView>(R.id.filtered_content_container)?.takeIf { texts(it).contains("Caring for your oven") } }
        // Each nextStartedActivity call takes one queued intent and the loop stops on null, so no
        // earlier intent is mistaken for the one the click below starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit
        clickable(list.getChildAt(0))!!.performClick()
        val details = start(filter) as DetailsActivity
        // The WebView's shadow reports the last URL passed to it for loading; until polls while it
        // is still null.
        val url = until { find(details.window.decorView, WebView::class.java)?.let { shadowOf(it).lastLoadedUrl } }
        // The page must come from this test's own server, at the article's path appended to its
        // base URL.
        assertEquals(server.baseUrl() + "/editorial/articles/care-oven", url)
    }

    /**
     * Climbs from the view through its parents, the view itself first, and clicks the first with a
     * click listener; a text inside a clickable row clicks the row, and with no such ancestor
     * first throws NoSuchElementException.
     */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /**
     * Matches only a TextView whose whole text equals the given one; it does not check visibility.
     */
    private fun find(view: View, text: String): View? = find(view, View::class.java) { it is android.widget.TextView && it.text.toString() == text }

    /**
     * Searches depth-first, parent before children, and returns the first view of the type that
     * passes the test, or null when none does.
     */
    private fun <T : View> find(view: View, type: Class<T>, test: (View) -> Boolean = { true }): T? =
        if (type.isInstance(view) && test(view)) type.cast(view)
        else (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), type, test) } }
}
