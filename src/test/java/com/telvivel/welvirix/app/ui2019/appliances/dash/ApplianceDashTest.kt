/*
 * Drives the app from its intro screen to the bottom-navigation shell against the backend from
 * startStandInBackend, then checks the dishwasher's dashboard by reading views and the appliance's
 * values in StandInAppliances. Every wait goes through until, which polls a lookup while drawing
 * the shell's window and idling the main looper. The steps must run in order, since each
 * navigation waits for the destination the next one starts from. tearDown resets the shared state
 * the test changes.
 */
package com.telvivel.welvirix.app.ui2019.appliances.dash

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.app_intro.activities.AppIntroActivity
import com.telvivel.welvirix.app.main.MainActivity
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.hcpservice.CommunicationProxy
import com.telvivel.welvirix.hcpservice.LibraryCommunicator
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Jobs 11 and 12 from the demo start: a home tile opens its appliance's dashboard with the key
 * visual (the cloud's LivingImage picture) and the navigation tiles; quick actions write their
 * value to the appliance, a running program gets the monitoring tile, and leaving the dashboard
 * destroys its view cleanly; a failed native library then shows the service-failure hint (job 26).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(
    // A phone's screen, on which home shows the appliance tiles and the dashboard its sections.
    qualifiers = "w360dp-h2400dp-xhdpi",
    // A sandbox of its own: this app starts as in a fresh process.
    instrumentedPackages = ["standin.i43"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class ApplianceDashTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = startStandInBackend()
    /**
     * Stays null during the intro phase, so until only idles there; once it is set to the shell,
     * until also draws its window.
     */
    private var onScreen: Activity? = null

    @After
    fun tearDown() {
        server.close()
        // StandInAppliances and LibraryCommunicator.loaded are shared static state, so both are
        // reset here and the false flag set below does not carry into later tests.
        StandInAppliances.clear()
        LibraryCommunicator.loaded = true
    }

    @Test
    fun aHomeTileOpensTheDashboardWhoseQuickActionsWriteToTheAppliance() {
        var shown: Activity = Robolectric.buildActivity(AppIntroActivity::class.java).setup().get()
        // Twenty rounds of 100 ms give the intro two seconds of main-looper time before its button
        // is clicked.
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        shown.findViewById<View>(R.id.app_intro_fragment_button)!!.performClick()
        // Follows the chain of started activities until MainActivity is up; each next intent comes
        // from the previous activity's shadow or, if the start went through the application
        // context, from the application's shadow.
        while (shown !is MainActivity) {
            val from = shown
            val next = until { shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            shown = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
                .setup().get()
        }
        // Written with commit, which writes synchronously, so the flag is already false when the
        // shell is built next.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("show_onboarding", false).commit()
        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        onScreen = shell
        val host = shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment
        fun screen() = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // Finds a TextView with exactly this text, then walks up its parents to the first
        // clickable view and clicks that; until retries while no such pair is found.
        fun tap(text: String) = until {
            views(screen()).firstOrNull { it is TextView && it.text.toString() == text }?.let { generateSequence(it) { v -> v.parent as? View }.firstOrNull { v -> v.isClickable } }
        }.performClick()

        until { host.navController.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        tap("Demo dishwasher")
        until { host.navController.currentDestination?.id?.takeIf { it == R.id.applianceDashFragment } }
        // The dashboard counts as loaded once its selector image has a drawable.
        until { views(screen()).firstOrNull { it.id == R.id.haSelectorItemImage && (it as ImageView).drawable != null } }
        until { views(screen()).firstOrNull { it is TextView && it.text.toString() == "Control" } }

        val dishwasher = StandInAppliances.get("DEMO-DISHWASHER-1")
        tap("Child lock")
        // takeIf turns false into null, so until keeps polling until the appliance reports true.
        until { dishwasher.get("BSH.Common.Setting.ChildLock").value.boolValue.takeIf { it } }
        tap("Power state")
        until { dishwasher.get("BSH.Common.Setting.PowerState").value.stringValue.takeIf { it == "BSH.Common.EnumType.PowerState.Standby" } }

        // Started off the test thread, so until can keep idling the main looper while the call is
        // in flight; the dashboard should then show the program's name.
        Thread { AppBootstrapper.getInstance().applianceManager.getModuleByHaId(dishwasher.haId)!!.homeApplianceModel.programApi.startProgram("Dishcare.Dishwasher.Program.Eco50", emptyMap()) }.start()
        until { views(screen()).firstOrNull { it is TextView && it.text.toString() == "Eco 50" } }

        host.navController.popBackStack()
        until { host.navController.currentDestination?.id?.takeIf { it != R.id.applianceDashFragment } }
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }

        // Job 26: a call that finds the native library failed (not loaded) shows the service-failure hint.
        LibraryCommunicator.loaded = false
        CommunicationProxy.getInstance().assignChainsToExistingEndpoints()
        val failure = app.getString(R.string.hcp_service_library_load_error_state_message)
        // The whole window is searched and isShown is required, so a hidden copy of the message
        // does not count.
        until { views(shell.window.decorView).firstOrNull { it is TextView && it.text.toString() == failure && it.isShown } }
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Polls find for up to 60 seconds; each round draws, idles the main looper for 100 ms and
     * sleeps 20 ms for background threads. A result already present returns before any drawing,
     * and one still null at the end throws AssertionError.
     */
    private fun <T> until(find: () -> T?): T {
        val end = System.currentTimeMillis() + 60_000
        var found = find()
        // 720 px is the 360dp screen width at xhdpi's scale of 2.
        val frame = Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888))
        while (found == null && System.currentTimeMillis() < end) {
            // Drawn as a device draws it, so the screens' lists lay out their items.
            onScreen?.window?.decorView?.draw(frame)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            found = find()
        }
        return found ?: throw AssertionError("timed out")
    }
}
