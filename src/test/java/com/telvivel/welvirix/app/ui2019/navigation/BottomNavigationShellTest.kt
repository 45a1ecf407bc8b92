package com.telvivel.welvirix.app.ui2019.navigation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.tracking2.TrackingPermissionCheck
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.hcmeasurement.repo.MeasurementRepo
import com.telvivel.welvirix.app.services.notifications.NotificationModelProvider
import com.telvivel.welvirix.app.services.notifications.remote.RemoteNotificationServiceStatus
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.utils.ApplianceStringMapper
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import onboarding.OnboardingState
import onboarding.OnboardingStateWriter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import rx.observers.TestSubscriber
import java.util.concurrent.TimeUnit

/**
 * Jobs 6, 9 and 51 on a first start: a push notification's intent, as NotificationModelProvider
 * builds it, opens the bottom-navigation shell, which runs the onboarding (steps, transition, the
 * analytics and tracking consents) to the home screen with the consents stored; the tabs switch
 * between the sections. Once onboarding is done, the session is not logged out for the stored
 * flag, only when onboarding ends again; the push service starts and its token request fails
 * without Play services, as the app handles it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i42"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class BottomNavigationShellTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started when the test instance is built. JUnit builds a new instance for each test, so each
     * test gets its own backend, closed by tearDown.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() = server.close()

    @Test
    fun pushOpensTheShellWhoseOnboardingEndsAtHomeAndWhoseTabsSwitch() {
        val bootstrapper = AppBootstrapper.getInstance()
        // A version "2" bundle with a title is enough for createNotificationModel to return a
        // model; the !! fails the test at once if it returns null.
        val push = Bundle().apply {
            putString("version", "2")
            putString("title", "Program finished")
        }
        val model = NotificationModelProvider(bootstrapper.resourceHelper, bootstrapper.dao.daoSession.globalAssetDao, ApplianceStringMapper)
            .createNotificationModel(push, app, false)!!
        // shadowOf(...).savedIntent is the Intent wrapped in the notification's PendingIntent.
        // Building the activity from it gives the shell the push's own data and extras.
        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java, shadowOf(model.contentIntent).savedIntent)
            .setup().get()
        val host = shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        val nav = host.navController
        // The shown screen's own view: while a screen replaces another, both views are attached.
        fun click(id: Int) {
            // Half a second of main-looper time lets the previous screen's transition run before
            // the next click is looked up.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            // The click goes to the primary navigation fragment's view, not the activity's. That
            // way it reaches the button of the screen being shown, not the same id in the screen
            // that is leaving.
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(id)!!.performClick()
        }

        assertTrue(until(shell) { nav.currentDestination?.id == R.id.onboardingStepsFragment })
        // Three taps on Next take the onboarding steps screen on to the analytics consent screen
        // checked next.
        repeat(3) {
            click(R.id.fragmentOnboardingStepsNextButton)
        }
        assertTrue(until(shell) { nav.currentDestination?.id == R.id.analyticsFragment })
        // Activating on the analytics screen and then on the tracking screen grants both consents;
        // the tracking and measurement checks below depend on these two taps.
        click(R.id.activateButton)
        assertTrue(until(shell) { nav.currentDestination?.id == R.id.trackingFragment })
        click(R.id.activateButton)
        assertTrue(until(shell) { nav.currentDestination?.id == R.id.homeFragment })

        // Only the graph and home are left on the back stack, so the onboarding screens were
        // popped, and back from home cannot return to them.
        assertEquals(listOf(R.id.main_nav_graph, R.id.homeFragment), nav.currentBackStack.value.map { it.destination.id })
        // isOnboardingShown is false once onboarding has reached home.
        assertFalse(get<OnboardingState>(OnboardingState::class.java).isOnboardingShown())
        assertTrue(get<TrackingPermissionCheck>(TrackingPermissionCheck::class.java).isTrackingPermitted())
        assertTrue(get<MeasurementRepo>(MeasurementRepo::class.java).isTrackingEnabled())

        val tabs = shell.findViewById<BottomNavigationView>(R.id.navigationView)!!
        // Each menu item id is also a destination id, which MainNavGraphTest checks. Home comes
        // last so the shell ends on the start destination.
        for (tab in listOf(R.id.applianceDashFragment, R.id.recipeWebAppFragment, R.id.discoverFragment, R.id.assistFragment, R.id.homeFragment)) {
            tabs.selectedItemId = tab
            // The message names the tab id that failed to become the current destination.
            assertTrue("tab $tab", until(shell) { nav.currentDestination?.id == tab })
        }

        val relogin = TestSubscriber<Boolean>()
        shell.viewModel.shouldRelogin().subscribe(relogin)
        // Nothing is emitted on subscribe, so the stored onboarding flag alone doesn't ask for a
        // relogin.
        relogin.assertNoValues()
        get<OnboardingStateWriter>(OnboardingStateWriter::class.java).setOnboardingShown(true)
        get<OnboardingStateWriter>(OnboardingStateWriter::class.java).setOnboardingShown(false)
        // Setting the flag true and then false yields exactly one value, true. assertValue fails
        // on no value and on more than one, so only the end of onboarding triggers the relogin.
        relogin.assertValue(true)

        val pushService = bootstrapper.remoteNotifications
        // Robolectric provides no Play services, so the status is NOT_AVAILABLE.
        assertEquals(RemoteNotificationServiceStatus.NOT_AVAILABLE, pushService.checkServiceStatus(app))
        // Registering anyway exercises the failing token request; the test passes as long as
        // register returns without throwing.
        pushService.register(app)
    }

    /** Idles the main looper and draws the screen, as a display's frames would, until [done]. */
    private fun until(shell: BottomNavigationActivity, done: () -> Boolean): Boolean {
        // An off-screen 360×640 canvas, matching a 360×640 dp screen, lets the decor view be drawn
        // each turn as a display's frames would draw it.
        val frame = Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888))
        val end = System.currentTimeMillis() + 20_000
        // done is checked before every turn, so a condition that already holds costs no drawing or
        // idling.
        while (!done() && System.currentTimeMillis() < end) {
            shell.window.decorView.draw(frame)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // A short real sleep gives other threads time to deliver results that the next looper
            // turn can pick up.
            Thread.sleep(10)
        }
        // done is evaluated once more, so a condition met during the last turn before the deadline
        // still counts.
        return done()
    }
}
