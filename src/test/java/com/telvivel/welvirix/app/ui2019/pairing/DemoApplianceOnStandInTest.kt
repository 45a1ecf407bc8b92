package com.telvivel.welvirix.app.ui2019.pairing

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.ui2019.appliances.OnStandIn
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 8: the add step's "Try a demo appliance" lists the cloud's demo models; one tapped joins the
 * account, the pairing closes and home shows its tile; a second one added after it reads its power
 * state's text too (the appliance's texts reach it after its power state).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.s23.demo"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class DemoApplianceOnStandInTest : OnStandIn() {
    @Test
    fun demoModelsAreListedAndAddedToHomeOneAfterTheOther() {
        val shell = shellWith("Dishwasher")
        val page = { shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment?.view }
        // A tile's power state text, once home shows the tile.
        val tileState = { name: String ->
            page()?.takeIf { nav(shell).currentDestination?.id == R.id.homeFragment }?.let { shown(it, name) }
                ?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.parent is RecyclerView } }
                ?.let { shown(it, "On") }
        }
        nav(shell).navigate(NavGraphDirections.NavDirectionFactory.navigateToPairing())
        until { shown(shell.window.decorView, "Coffee maker") }
        tap(until { shown(shell.window.decorView, "Cleaning robot") })
        until { tileState("Demo cleaning robot") }
        nav(shell).navigate(NavGraphDirections.NavDirectionFactory.navigateToPairing())
        until { shown(shell.window.decorView, "Cleaning robot") }
        tap(until { shown(shell.window.decorView, "Coffee maker") })
        until { tileState("Demo coffee maker") }
        until { tileState("Demo cleaning robot") }
    }
}

/**
 * Job 10: home's add button opens the add step ("Connect an appliance"); the system back, and on a
 * second visit the toolbar's Up, leave it for home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = ["standin.s23.addback"], shadows = [ShadowLibraryCommunicator::class,
    ShadowCommunicationProxyLibraryCommunicator::class, ShadowMappingUtilitiesLibraryCommunicator::class, ShadowHomeApplianceLibraryCommunicator::class])
class AddStepBackOnStandInTest : OnStandIn() {
    @Test
    fun backAndUpLeaveTheAddStepForHome() {
        val shell = shellWith("Dishwasher")
        val toolbar = shell.findViewById<Toolbar>(R.id.main_toolbar)!!
        val up = { (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it.contentDescription == toolbar.navigationContentDescription } }
        for (leave in listOf<() -> Unit>({ shell.onBackPressedDispatcher.onBackPressed() }, { tap(up()) })) {
            tap(until { shell.findViewById<View>(R.id.fragmentHomeAppliancesHeaderAddApplianceButton)?.takeIf { it.isShown } })
            until { nav(shell).currentDestination?.takeIf { it.id == R.id.setupDemoQuareTixFragment } }
            leave()
            until { nav(shell).currentDestination?.takeIf { it.id == R.id.homeFragment } }
        }
    }
}
