/*
 * Two tests read main_nav_graph directly, without starting BottomNavigationActivity or loading any
 * screen's class. The first inflates the graph through a NavigatorProvider whose fragment and
 * dialog navigators only build plain destinations. It checks the start destination, a set of
 * global actions and the items of navigation_bar_menu_with_recipe_section against the graph's
 * nodes. The second loads the graph into a bare NavHostController whose fragment and dialog
 * navigators keep each entry's class name. It walks a list of (from, directions, to) steps,
 * checking the destination reached and every argument passed. It then checks that back from a
 * robot detail skips its router, and which class one destination opens.
 */
package com.telvivel.welvirix.app.ui2019.navigation

import android.view.Menu
import android.widget.PopupMenu
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavHostController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import app.appvalues.toPlainString
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.hccompartments.fragments.FlipPoseUC
import com.telvivel.welvirix.app.hcappliancecontrol.fragments.ApplianceControlFragment as FeaturesControlFragment
import com.telvivel.welvirix.app.hcappliancecontrol.fragments.ApplianceControlFragmentDirections as FeaturesControlDirections
import com.telvivel.welvirix.app.hcrefrigerationcontents.views.RefrigerationContentsNavigation
import com.telvivel.welvirix.app.hcrefrigerationneverrunout.data.PridaDexReminder
import com.telvivel.welvirix.app.ui2019.appliances.appliancehotline.ApplianceHotlineFragmentDirections
import com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning.TaskPlanningFragmentDirections
import com.telvivel.welvirix.app.ui2019.appliances.cleaningrobottaskplanning.cleaningrobottaskcreation.TaskCreationNavigation
import com.telvivel.welvirix.app.ui2019.appliances.control.ApplianceControlNavigation
import com.telvivel.welvirix.app.ui2019.appliances.control.zones.ZoneControlDirections
import com.telvivel.welvirix.app.ui2019.appliances.intelligentprogram.feedback.LearningDishwasherFeedbackDirections
import com.telvivel.welvirix.app.ui2019.appliances.media.ApplianceMediaDirections
import com.telvivel.welvirix.app.ui2019.appliances.media.ApplianceMediaNavigation
import com.telvivel.welvirix.app.ui2019.appliances.myButton.ApplianceSlots
import com.telvivel.welvirix.app.ui2019.appliances.myButton.configuration.ActionDirections
import com.telvivel.welvirix.app.ui2019.appliances.myButton.overview.MyButtonOverviewDirections
import com.telvivel.welvirix.app.ui2019.notificationcenter.NotificationCenterDirections
import com.telvivel.welvirix.app.ui2019.profile.ProfileSettingsType
import com.telvivel.welvirix.domain.appliancecontrol.views.fragments.ApplianceControlFragmentDirections as ModuleControlDirections
import com.telvivel.welvirix.domain.automaticvitafresh.NavRouterDirections as VitaFreshRouterDirections
import com.telvivel.welvirix.domain.cleaningrobot.NavRouterDirections as RobotRouterDirections
import com.telvivel.welvirix.domain.cleaningrobot.map.views.ActionRobotMapFragmentToRobotDetailFragmentDirections
import com.telvivel.welvirix.domain.laundrycare.NavRouterDirections as FeedbackRouterDirections
import com.telvivel.welvirix.shared.navigation.data.appliancecontrol.ApplianceFeatures
import com.telvivel.welvirix.shared.navigation.navigationdirections.AutomaticVitaFreshNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.CleaningRobotNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.ModuleApplianceControlNavTarget
import com.telvivel.welvirix.shared.navigation.navigationdirections.SubmitFeedbackNavTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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
        /**
         * A bare NavDestination keeps the id, actions and arguments the inflater reads from XML,
         * and ignores the entry's class.
         */
        override fun createDestination() = NavDestination(this)
    }

    private fun inflateMainGraph(): NavGraph {
        // NavGraphNavigator handles the nested navigation elements. The "fragment" and "dialog"
        // names map those XML tags to PlainNavigator; a tag without a registered navigator makes
        // NavInflater fail.
        val provider = NavigatorProvider()
        provider.addNavigator(NavGraphNavigator(provider))
        provider.addNavigator("fragment", PlainNavigator())
        provider.addNavigator("dialog", PlainNavigator())
        return NavInflater(RuntimeEnvironment.getApplication(), provider).inflate(R.xml.main_nav_graph)
    }

    @Test
    fun globalActionsReachTheirDestinationsAndTheBottomBarItsSections() {
        val graph = inflateMainGraph()
        // The shell starts on home because the inflated graph's start destination is homeFragment.
        assertEquals(R.id.homeFragment, graph.startDestinationId)

        // actionGlobalToApplianceDash is checked for its exact destination; the actions in the
        // loop below are only checked to lead to some node of the graph.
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
            // The node is looked up by the action's destination id, so an action pointing at an id
            // that is not a node of the graph fails here.
            assertNotNull("destination of $actionId", graph.findNode(action!!.destinationId))
        }

        val context = RuntimeEnvironment.getApplication()
        // PopupMenu is only a source of an empty Menu to inflate into; its anchor view is never
        // shown.
        val menu: Menu = PopupMenu(context, android.view.View(context)).menu
        android.view.MenuInflater(context).inflate(R.menu.navigation_bar_menu_with_recipe_section, menu)
        // The recipe variant of the bottom bar has five items, the same five tabs
        // BottomNavigationShellTest switches through.
        assertEquals(5, menu.size())
        for (i in 0 until menu.size()) {
            val itemId = menu.getItem(i).itemId
            // An item whose id is not a node of the graph could not be reached by
            // setupWithNavController, which navigates to the item's id.
            assertNotNull("bottom bar item $itemId", graph.findNode(itemId))
        }
    }

    /** Keeps each fragment entry's class name, so the test sees which screen a destination opens. */
    @Navigator.Name("fragment")
    private class RecordingNavigator : Navigator<FragmentNavigator.Destination>() {
        /**
         * FragmentNavigator.Destination reads the entry's android:name into className during
         * inflation, which the last assertion of the second test reads; nothing else of a fragment
         * is created.
         */
        override fun createDestination() = FragmentNavigator.Destination(this)
    }

    /**
     * The screens' own directions, from the screen that offers each, lead to their destination
     * with their arguments; a module's router gives way to the screen it opens.
     */
    @Test
    fun screensDirectionsOpenTheirDestinationsWithTheirArguments() {
        // A controller with no host fragment or activity. It navigates through the navigators
        // registered on it, so no fragment transaction takes place.
        val nav = NavHostController(RuntimeEnvironment.getApplication())
        nav.navigatorProvider.addNavigator(RecordingNavigator())
        // Dialog entries are also built as FragmentNavigator.Destination, so they keep their class
        // name and can be navigated to without a dialog navigator.
        nav.navigatorProvider.addNavigator("dialog", RecordingNavigator())
        nav.setGraph(R.xml.main_nav_graph)
        val ha = "HA-1"
        val features = ApplianceFeatures(emptyList())
        // the screen the step starts from (null: where the step before ended), its directions, where they lead
        val steps = listOf<Triple<Int?, NavDirections, Int>>(
            Triple(R.id.homeFragment, NavGraphDirections.navigateToApplianceControlNav(ModuleApplianceControlNavTarget.ProgramConfiguration(ha)), R.id.applianceControlNavRouter),
            Triple(null, ModuleControlDirections.actionToApplianceControlFragment(ha), R.id.domainApplianceControlFragment),
            Triple(R.id.compartmentsFragment, FlipPoseUC.toApplianceControl("Drawers", ha, features), R.id.applianceControlFragmentNew),
            Triple(null, FeaturesControlDirections.toApplianceControl("Drawer", ha, features), R.id.applianceControlFragmentNew),
            Triple(R.id.applianceControlFragment, ApplianceControlNavigation.toLearningDishwasherProgramDetails(ha), R.id.learningDishwasherProgramDetailsFragment),
            Triple(R.id.applianceControlFragment, ApplianceControlNavigation.toMcpControl(ha, "mcp"), R.id.applianceMcpControlFragment),
            Triple(R.id.applianceZoneControlFragment, ZoneControlDirections.toApplianceMcpControl(ha, "mcp"), R.id.applianceMcpControlFragment),
            Triple(R.id.applianceControlFragment, ApplianceControlNavigation.toLearningDishwasherFeedback(ha), R.id.learningDishwasherFeedbackFragment),
            Triple(null, LearningDishwasherFeedbackDirections.toLearningDishwasherFeedbackToAdjustmentAction(ha), R.id.learningDishwasherAdjustmentFragment),
            Triple(R.id.homeFragment, NavGraphDirections.navigateToSubmitFeedback(SubmitFeedbackNavTarget.Feedback(ha, "Dryer.Result")), R.id.navRouter),
            Triple(null, FeedbackRouterDirections.create(ha, "Dryer.Result"), R.id.submitFeedbackFragment),
            Triple(R.id.applianceHotlineFragment, ApplianceHotlineFragmentDirections.toContactForm(ha, "service@example.com"), R.id.contactFormFragment),
            Triple(R.id.myButtonOverviewFragment, MyButtonOverviewDirections.actionToMyButtonConfiguration(ApplianceSlots(listOf("Slot1")), ha), R.id.myButtonConfigurationFragment),
            Triple(null, ActionDirections.actionMyButtonConfigurationToMyButtonDescriptionFragment(ha, "Title".toPlainString(), "Text".toPlainString(), arrayOf("Key")), R.id.myButtonDescriptionFragment),
            Triple(R.id.homeFragment, NavGraphDirections.navigateToCleaningRobot(CleaningRobotNavTarget.Map(ha)), R.id.cleaningRobotNavRouter),
            Triple(null, RobotRouterDirections.actionToRobotMapFragment(ha), R.id.robotMapFragment),
            Triple(null, ActionRobotMapFragmentToRobotDetailFragmentDirections.actionRobotMapFragmentToRobotDetailFragment(ha, 42), R.id.robotDetailFragment),
            Triple(R.id.taskPlanningFragment, TaskPlanningFragmentDirections.toTaskCreation(ha), R.id.taskCreationFragment),
            Triple(null, TaskCreationNavigation.toApplianceMcpControl(ha, "mcp"), R.id.applianceMcpControlFragment),
            Triple(R.id.refrigerationContentsFragmentNew, RefrigerationContentsNavigation.toHistoryAction(ha, "2"), R.id.refrigerationHistoryFragment),
            Triple(R.id.refrigerationContentsFragmentNew, RefrigerationContentsNavigation.toFeedbackAction(ha, "image-1"), R.id.refrigerationFeedbackFragment),
            Triple(R.id.refrigerationContentsFragmentNew, RefrigerationContentsNavigation.toNroDetailSettingsAction(ha, PridaDexReminder.EGG), R.id.NROReminderSettingsFragment),
            Triple(R.id.homeFragment, NavGraphDirections.navigateToAutomaticVitaFresh(AutomaticVitaFreshNavTarget.Settings(ha)), R.id.automaticVitaFreshNavRouter),
            Triple(null, VitaFreshRouterDirections.toSettingsAction(ha), R.id.automaticVitaFreshSettingsFragment),
            Triple(R.id.applianceVideosFragment, ApplianceMediaNavigation.toVideoPlayer(ha, "media/video.mp4"), R.id.applianceVideoPlayerFragment),
            Triple(R.id.applianceImageFullscreenFragment, ApplianceMediaDirections.actionToImageFullscreen(ha), R.id.applianceDashFragment),
            Triple(R.id.notificationCenterFragment, NotificationCenterDirections.profileSettingsScreen(ProfileSettingsType.NOTIFICATION.ordinal, null, true), R.id.profileDetailSettingsFragment),
        )
        // Steps run in order and share one back stack: a step with a null start depends on where
        // the step before ended.
        for ((from, directions, to) in steps) {
            // Navigating by id to the starting screen first makes its own actions resolvable. For
            // example, ZoneControlDirections.toApplianceMcpControl needs
            // applianceZoneControlFragment to be current.
            from?.let { nav.navigate(it) }
            // The controller resolves the directions' action id from the current destination up
            // through its parent graphs; an id that none of them holds throws, failing the step.
            nav.navigate(directions)
            val entry = nav.currentBackStackEntry!!
            // The message is the directions object's text, which shows which step's destination
            // differed.
            assertEquals("$directions", to, entry.destination.id)
            for (key in directions.arguments.keySet())
                // deepEquals compares array arguments such as arrayOf("Key") by content. Each key
                // sent must arrive with an equal value, while extra default arguments of the entry
                // are not checked.
                assertTrue("$directions: $key", java.util.Objects.deepEquals(directions.arguments.get(key), entry.arguments!!.get(key)))
        }
        // Returning home starts the robot check from a known place, independent of where the last
        // step ended.
        nav.navigate(R.id.homeFragment)
        nav.navigate(NavGraphDirections.navigateToCleaningRobot(CleaningRobotNavTarget.Details(ha, 7)))
        nav.navigate(RobotRouterDirections.actionToRobotDetailFragment(ha, 7))
        // The stack was home, router, detail. For one pop to land on home, the router's entry must
        // already be gone once the detail opens; otherwise back would reopen the router.
        nav.popBackStack()
        assertEquals(R.id.homeFragment, nav.currentDestination!!.id)
        // Two imported classes are named ApplianceControlFragment. The className read from the
        // graph shows that applianceControlFragmentNew opens the one imported as
        // FeaturesControlFragment.
        assertEquals(FeaturesControlFragment::class.java.name, (nav.graph.findNode(R.id.applianceControlFragmentNew) as FragmentNavigator.Destination).className)
    }
}
