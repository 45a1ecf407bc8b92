/*
 * Drives the app under Robolectric from a first start to a finished appliance pairing, against the
 * backend that startStandInBackend returns for each test instance. The test brings up the
 * bottom-navigation shell once to get through the onboarding. It then registers an account with
 * two appliances over plain HTTP and logs the app in through its own containers. A second shell is
 * navigated to the hob's settings, and the pair button is clicked. The modal activity is built
 * from the intent the shell started, a listed appliance is added, and the test waits for the
 * success title before checking both appliances' paired sets in StandInAppliances.
 */
package com.telvivel.welvirix.app.modal_views.ha2ha

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import com.telvivel.welvirix.android.release.R
import com.telvivel.welvirix.app.AppBootstrapper
import com.telvivel.welvirix.app.AppContainer
import com.telvivel.welvirix.app.NavGraphDirections
import com.telvivel.welvirix.app.login.LoginManagerImpl
import com.telvivel.welvirix.app.main.texts
import com.telvivel.welvirix.app.main.until
import com.telvivel.welvirix.app.main.waitUntil
import com.telvivel.welvirix.app.modal_views.ModalViewActivity
import com.telvivel.welvirix.app.model.dao.Account
import com.telvivel.welvirix.app.startStandInBackend
import com.telvivel.welvirix.app.ui2019.navigation.BottomNavigationActivity
import com.telvivel.welvirix.hcpservice.ShadowCommunicationProxyLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowHomeApplianceLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowLibraryCommunicator
import com.telvivel.welvirix.hcpservice.ShadowMappingUtilitiesLibraryCommunicator
import com.telvivel.welvirix.hcpservice.StandInAppliances
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

/**
 * Job 22: the hob's settings offer to pair another appliance; the list offers the account's hood,
 * and pairing with it runs to its success: the two stand-in appliances are paired.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    instrumentedPackages = ["standin.i51b.ha2ha"],
    shadows = [
        ShadowLibraryCommunicator::class,
        ShadowCommunicationProxyLibraryCommunicator::class,
        ShadowMappingUtilitiesLibraryCommunicator::class,
        ShadowHomeApplianceLibraryCommunicator::class,
    ],
)
class HobHoodPairingTest {

    /**
     * Created with each instance of the class, and JUnit builds a new instance for every test
     * method, so each test gets its own backend; cloud() sends its calls to this server's baseUrl.
     */
    private val server = startStandInBackend()

    @After
    fun tearDown() {
        // Closing the server and clearing StandInAppliances both happen after each test;
        // StandInAppliances is reached through its class, not this instance, so its contents would
        // otherwise carry into later tests.
        server.close()
        StandInAppliances.clear()
    }

    @Test
    fun theHobPairsWithTheHoodFromItsSettings() {
        // As the platform does from the manifest: the process lifecycle follows the activities.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.telvivel.welvirix.android.release.androidx-startup")
        // This first shell only gets through the onboarding before the login and is not kept; the
        // shell used below comes from the second home() call after logInWith.
        home()
        // Each pair is an appliance id and its type; HA-HOB is the id navigated to below, and each
        // of the two ids is expected in the other's pairedWith set.
        logInWith("HA-HOB" to "Hob", "HA-HOOD" to "Hood")
        val shell = home()
        (shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).navController
            .navigate(NavGraphDirections.navigateToApplianceSettings("HA-HOB"))
        // until keeps polling while find returns null; find compares a TextView's whole text with
        // the resource string, so only an exact match counts.
        var pair = until { find(shell.window.decorView, shell.getString(R.string.settings_modules_pair_other_homeappliance_button_title)) }
        // The match is usually a label inside the button, so this climbs parents to the first
        // clickable view; a parent that is not a View would throw ClassCastException.
        while (!pair.isClickable) pair = pair.parent as View
        // Clicking before the button is enabled would have no effect, so the test waits for it.
        waitUntil { pair.isEnabled }
        pair.performClick()

        // The modal's start, past what the shell's first start opened before.
        val modal = Robolectric.buildActivity(ModalViewActivity::class.java, until {
            // nextStartedActivity returns null once the queue is empty, which ends
            // generateSequence; intents the shell started earlier, such as during the onboarding,
            // are popped and skipped, and until retries while no ModalViewActivity intent has
            // appeared.
            generateSequence { shadowOf(shell.application).nextStartedActivity }.firstOrNull { it.component?.className == ModalViewActivity::class.java.name }
        }).setup().get()
        // findViewById returns the first match in the tree, so this taps the add button of the
        // first list item that has one.
        until { modal.findViewById<View>(R.id.appliance_list_item_add_button) }.performClick()
        // The wait ends once the sync success title is among the texts collected from the modal's
        // view tree.
        waitUntil { texts(modal.window.decorView).contains(modal.getString(R.string.settings_homeappliance_homeappliance_pairing_sync_success_title)) }
        // Both sides must record the pairing: each appliance's pairedWith holds exactly the
        // other's id and nothing else.
        assertEquals(setOf("HA-HOOD"), StandInAppliances.get("HA-HOB").pairedWith)
        assertEquals(setOf("HA-HOB"), StandInAppliances.get("HA-HOOD").pairedWith)
    }

    /** The bottom-navigation shell, through the onboarding's steps and consents of a first start to the home screen. */
    private fun home(): BottomNavigationActivity {
        // setup() takes the activity through create, start, resume and becoming visible before it
        // is returned.
        val shell = Robolectric.buildActivity(BottomNavigationActivity::class.java).setup().get()
        val nav = (shell.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment).navController
        // An off-screen 360 by 640 ARGB bitmap gives draw() a surface to render into without a
        // display.
        val frame = Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888))
        // Each pass taps one onboarding control and then idles; the loop ends only when
        // homeFragment is reached, so a screen showing neither button makes until time out.
        while (nav.currentDestination?.id != R.id.homeFragment) {
            // Drawn as a display's frames would: the consents' screen shows once it is drawn.
            until { shell.window.decorView.draw(frame)
                // Once home is reached, the decor view is returned so that until ends, and the
                // click goes to the root view rather than a button.
                if (nav.currentDestination?.id == R.id.homeFragment) shell.window.decorView
                else shell.findViewById(R.id.fragmentOnboardingStepsNextButton) ?: shell.findViewById<View>(R.id.activateButton) }.performClick()
            // Ten idles of 100 ms move the main looper one simulated second ahead, so transitions
            // and posted work finish before the destination is checked again.
            repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        }
        return shell
    }

    /** An account with the appliances (id to type) on the cloud, logged in as the OAuth login's completion does. */
    private fun logInWith(vararg appliances: Pair<String, String>) {
        // Registration comes first because the login call below needs the account to exist.
        cloud("/account/register", null, "\"email\":\"ada@example.org\",\"password\":\"s3cret-pass\",\"firstname\":\"Ada\",\"lastname\":\"Lovelace\",\"country\":\"GB\",\"language\":\"en\"")
        // The token in data.token authorizes the appliance registrations that follow.
        val token = cloud("/account/login", null, "\"loginId\":\"ada@example.org\",\"password\":\"s3cret-pass\"").getJSONObject("data").getString("token")
        for ((haId, type) in appliances) {
            // Each appliance is sent with its id as identifier and its type in both name and type;
            // the other fields are fixed values sent as written.
            cloud("/account/registerHomeAppliance", token, "\"identifier\":\"$haId\",\"name\":\"My $type\",\"type\":\"$type\",\"brand\":\"SIEMENS\"," +
                "\"ddfversion\":1,\"ddfrevision\":0,\"aes.iv\":\"00\",\"aes.key\":\"00\"")
        }
        val container = AppContainer.getInstance()
        var account: Account? = null
        // The app's own REST service performs the login; done fires only on success, so a failed
        // login leaves account null and until times out.
        container.restService.requestStringPairFlag("ada@example.org", "s3cret-pass", true).done { account = it }
        // until returns the account once it is non-null, so the login type can be set before the
        // account is passed on.
        until { account }.setLoginType(Account.LoginType.REGISTERED_EMAIL)
        // The same account goes to both the login controller and the login manager, with false
        // passed as written.
        container.loginController.setUser(account)
        (AppBootstrapper.getInstance().loginManager as LoginManagerImpl).setAccount(account!!, false)
    }

    private fun cloud(path: String, token: String?, fields: String): JSONObject {
        // The body is fields wrapped in braces, so callers pass comma-separated JSON members
        // without the outer object.
        val connection = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        token?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.outputStream.use { it.write("{$fields}".toByteArray()) }
        // Reading inputStream throws IOException when the status is an HTTP error, so a refused
        // call fails the test at this point.
        return JSONObject(connection.inputStream.use { it.readBytes().decodeToString() })
    }

    /**
     * Depth-first search in child order: returns the first TextView whose whole text equals text,
     * or null when no view in the tree matches.
     */
    private fun find(view: View, text: String): View? = if (view is TextView && view.text.toString() == text) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
}
