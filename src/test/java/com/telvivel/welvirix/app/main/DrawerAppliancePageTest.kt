package com.telvivel.welvirix.app.main

import android.view.View
import android.view.ViewGroup
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.widgets.navigation_menu.NavigationMenuItem
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 9: the main screen's drawer lists the account's oven under the settings; its entry opens the
 * oven's page, which lists the oven's settings.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i80.drawer"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class DrawerAppliancePageTest {

    /**
     * JUnit makes a new instance for each test method, so each test starts its own backend.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        // Both steps run after every test, even a failing one, so registered appliances do not
        // carry over into the next test in the same JVM.
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun theDrawersOvenEntryOpensItsPageWithItsSettings() {
        val main = loginWithAppliances(server.baseUrl(), listOf("HA-OVEN" to "Oven"))
        val settings = main.getString(R.string.navigation_settings_parent_cell_title)
        // The group row matches only when its texts are exactly the one title; a row that also
        // carries other text is passed over.
        until { items(main.window.decorView).firstOrNull { texts(it) == listOf(settings) } }.performClick()
        // The view model check keeps any other drawer row that reads "My Oven" from matching; only
        // a settings navigation row is clicked.
        until { items(main.window.decorView).firstOrNull { it.viewModel.get() is SettingsNavigationItem && texts(it) == listOf("My Oven") } }.performClick()
        // nextStartedActivity hands out each recorded intent once and returns null when none are
        // left, which ends the sequence; intents for other activities are used up and skipped on
        // the way.
        val started = until { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == DetailsActivity::class.java.name } }
        val details = Robolectric.buildActivity(DetailsActivity::class.java, started).setup().get()
        waitUntil { texts(details.window.decorView).contains("My Oven") }
        val list = until { details.findViewById<ViewGroup>(R.id.settings_content_fragment_item_list_view) }
        waitUntil { list.childCount > 0 }
    }

    /**
     * Depth-first in child order; a NavigationMenuItem is returned without searching its children,
     * and a view that is neither that nor a ViewGroup gives an empty list.
     */
    private fun items(view: View): List<NavigationMenuItem> = if (view is NavigationMenuItem) listOf(view) else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { items(group.getChildAt(it)) } } ?: emptyList()
}
