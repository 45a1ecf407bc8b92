/*
 * Runs the app end to end under Robolectric against a backend that each test instance starts and
 * closes. The test logs in with two appliances and waits for a ServiceModule. It then opens the
 * drawer, taps the service and warranty cells, and taps the brand toast on the warranty page to
 * reach the diagnosis page. There it opens the appliance chooser, picks the oven, and waits for
 * the dialog to close and the shown label to change. The private helpers walk the view tree
 * depth-first: appliance finds a shown DiagnosisApplianceView, find finds a TextView by exact
 * text, and tap clicks the nearest view on the parent chain that has a click listener.
 */
package com.telvivel.welvirix.app.modules.content.service

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.control_dialogs.ControlDialogFragment
import com.telvivel.welvirix.app.main.DetailsActivity
import com.telvivel.welvirix.app.main.loginWithAppliances
import com.telvivel.welvirix.app.main.start
import com.telvivel.welvirix.app.main.until
import com.telvivel.welvirix.app.main.waitUntil
import com.telvivel.welvirix.app.modules.content.service.fragments.MyBrandToastFragment
import com.telvivel.welvirix.app.modules.content.service.fragments.ServiceDetailsFragment
import com.telvivel.welvirix.app.modules.content.service.views.DiagnosisApplianceView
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
import org.robolectric.annotation.Config

/**
 * Job 46: on the diagnosis page (older main screen's menu, Service, Warranty, the brand toast) of
 * an account with a dishwasher and an oven, the appliance chooser lists both; tapping the oven
 * closes the chooser and the page shows the oven.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i93.diagnosis"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class DiagnosisApplianceChoiceTest {

    /**
     * Each instance gets its own backend; tearDown closes it and clears StandInAppliances so this
     * login's appliances do not carry into the next test.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun choosingTheOvenClosesTheChooserAndShowsTheOven() {
        val main = loginWithAppliances(server.baseUrl(), listOf("HA-DISHWASHER" to "Dishwasher", "HA-OVEN" to "Oven"))
        val modules = AppContainer.getInstance().moduleManager
        // The menu taps below look for service cells, so the test first waits until some
        // registered module is a ServiceModule.
        waitUntil { (0 until modules.moduleCount).any { modules.getModuleAt(it) is ServiceModule } }
        // Passing false opens the drawer without animation.
        main.findViewById<DrawerLayout>(R.id.drawerLayout)!!.openDrawer(android.view.Gravity.START, false)
        val menu = main.findViewById<View>(R.id.main_activity_navigation_menu)!!
        // until keeps polling while find returns null; tap then climbs from the matched text to
        // the first view that has a click listener.
        tap(until { find(menu, main.getString(R.string.navigation_service_parent_cell_title)) })
        tap(until { find(menu, main.getString(R.string.service_warranty_title_iphone)) })
        // The cast expects the activity started from main to be a DetailsActivity; the warranty
        // page and its toast live in it.
        val warranty = start(main) as DetailsActivity
        // singleOrNull gives null when there is no toast fragment and also when there are several,
        // so only one toast fragment ends the wait.
        tap(until { warranty.supportFragmentManager.fragments.filterIsInstance<MyBrandToastFragment>().singleOrNull()?.view })

        val diagnosis = start(warranty) as DetailsActivity
        val page = until { diagnosis.supportFragmentManager.fragments.filterIsInstance<ServiceDetailsFragment>().singleOrNull()?.view }
        // Requiring the dishwasher label before clicking makes the later change of label show that
        // the oven choice took effect.
        val chooser = until { appliance(page)?.takeIf { label(it) == "My Dishwasher" } }
        chooser.performClick()
        // The chooser shows up as a ControlDialogFragment in the same activity, and the oven row
        // is searched inside its view.
        val dialog = until { diagnosis.supportFragmentManager.fragments.filterIsInstance<ControlDialogFragment>().singleOrNull()?.view }
        tap(until { find(dialog, "My Oven") })

        // Waiting for the dialog to leave the fragment manager comes first, then for the label to
        // move off the dishwasher, so the assertion below does not read the old label.
        waitUntil { diagnosis.supportFragmentManager.fragments.none { it is ControlDialogFragment } }
        // A null result, when no shown appliance view exists, also differs from "My Dishwasher"
        // and so also ends this wait.
        waitUntil { appliance(page)?.let(::label) != "My Dishwasher" }
        assertEquals("My Oven", label(appliance(page)!!))
    }

    /**
     * A hidden DiagnosisApplianceView yields null without its children being searched, and the
     * search goes on with later siblings in child order.
     */
    private fun appliance(view: View): DiagnosisApplianceView? = when (view) {
        is DiagnosisApplianceView -> view.takeIf { it.isShown }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { appliance(view.getChildAt(it)) }
        else -> null
    }

    /**
     * The !! fails the test if the appliance view has no label view with this id.
     */
    private fun label(view: DiagnosisApplianceView) = view.findViewById<TextView>(R.id.diagnosis_appliance_view_label)!!.text.toString()

    /**
     * The sequence ends where the parent is not a View; first throws NoSuchElementException if no
     * view on the chain has a click listener.
     */
    private fun tap(view: View) = generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /**
     * The match is exact and case-sensitive; the first TextView in depth-first child order wins.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
