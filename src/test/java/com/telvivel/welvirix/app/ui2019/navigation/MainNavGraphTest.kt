package com.telvivel.welvirix.app.ui2019.navigation

import android.view.Menu
import android.widget.PopupMenu
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import com.telvivel.welvirix.android.release.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The main graph of BottomNavigationActivity's NavHost (res/xml/main_nav_graph): the home screen
 * is where the shell starts, every global action of NavGraphDirections that it holds leads to a
 * destination of the graph, and each item of the bottom bar names a top-level destination, which
 * is how setupWithNavController moves between the sections.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainNavGraphTest {

    /** Builds plain destinations for the fragment and dialog entries; the classes are not loaded. */
    @Navigator.Name("plain")
    private class PlainNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private fun inflateMainGraph(): NavGraph {
        val provider = NavigatorProvider()
        provider.addNavigator(NavGraphNavigator(provider))
        provider.addNavigator("fragment", PlainNavigator())
        provider.addNavigator("dialog", PlainNavigator())
        return NavInflater(RuntimeEnvironment.getApplication(), provider).inflate(R.xml.main_nav_graph)
    }

    @Test
    fun globalActionsReachTheirDestinationsAndTheBottomBarItsSections() {
        val graph = inflateMainGraph()
        assertEquals(R.id.homeFragment, graph.startDestinationId)

        val toDash = graph.getAction(R.id.actionGlobalToApplianceDash)
        assertNotNull(toDash)
        assertEquals(R.id.applianceDashFragment, toDash!!.destinationId)
        for (actionId in listOf(
            R.id.actionGlobalToHomeFragment, R.id.actionGlobalToOnboardingFragment,
            R.id.actionGlobalToLocationOrBluetoothPermissionFragment, R.id.actionGlobalToPasswordChangeSettingFragment,
            R.id.actionGlobalToNotificationCenter, R.id.actionGlobalAdjustmentDialog
        )) {
            val action = graph.getAction(actionId)
            assertNotNull("action $actionId", action)
            assertNotNull("destination of $actionId", graph.findNode(action!!.destinationId))
        }

        val context = RuntimeEnvironment.getApplication()
        val menu: Menu = PopupMenu(context, android.view.View(context)).menu
        android.view.MenuInflater(context).inflate(R.menu.navigation_bar_menu_with_recipe_section, menu)
        assertEquals(5, menu.size())
        for (i in 0 until menu.size()) {
            val itemId = menu.getItem(i).itemId
            assertNotNull("bottom bar item $itemId", graph.findNode(itemId))
        }
    }
}
